/*
 * Groups twelve vendor profile strings that are set once through the constructor. There are no
 * accessors, so only code in com.Bellavio.Model can read these package-private fields.
 */
package com.Bellavio.Model;

public class Vendordetails {
    /**
     * All twelve are Strings, including budget and distance, so any code that uses them as numbers
     * has to parse them.
     */
    String id, nickname, mobileno, email, profilepic, seriousness, location, budget, tenant_type, vendor_type, loginstatus, distance;

    public Vendordetails(String id, String nickname, String mobileno, String email, String profilepic, String seriousness, String location, String budget, String tenant_type, String vendor_type, String loginstatus, String distance) {
        this.id = id;
        this.nickname = nickname;
        this.mobileno = mobileno;
        this.email = email;
        this.profilepic = profilepic;
        this.seriousness = seriousness;
        this.location = location;
        this.budget = budget;
        this.tenant_type = tenant_type;
        this.vendor_type = vendor_type;
        this.loginstatus = loginstatus;
        this.distance = distance;

    }
}
