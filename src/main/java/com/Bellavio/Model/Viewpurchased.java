/*
 * Describes one purchase entry as twelve strings: name, purchase data, wanted price, contact
 * method, seriousness, purchase date, budget, location, vendor type, tenant type, registration
 * type and phone number. All twelve are passed to a single constructor and exposed through paired
 * getters and setters that store values unchanged.
 */
package com.Bellavio.Model;

public class Viewpurchased {
    String Name;
    String purchasedata;
    String pricewanted;
    String contactmethod;
    String seriousness;
    /**
     * purchased_date, budget and pricewanted are kept as text, and this class does no date or
     * number parsing.
     */
    String purchased_date;
    String budget;
    String location;
    String vendortype;
    String tenanttype;
    String registrationtype;
    String phonenum;

    /**
     * These accessors for registrationtype and phonenum come before the constructor; their
     * position in the class has no effect on behaviour.
     */
    public String getRegistrationtype() {
        return registrationtype;
    }

    public void setRegistrationtype(String registrationtype) {
        this.registrationtype = registrationtype;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    /**
     * The constructor takes twelve Strings in a fixed order, ending with registration_type and
     * then phonenum. Because every parameter is a String, two values passed in the wrong order
     * still compile and silently land in each other's fields, for example a location passed in the
     * budget slot.
     */
    public Viewpurchased(String name, String purchasedata, String pricewanted, String contactmethod, String seriousness, String purchased_date, String budget, String location, String vendortype, String tenanttype,String registration_type,String phonenum) {
        // Name is assigned without this. because the lowercase parameter name does not shadow the
        // capitalised field.
        Name = name;
        this.purchasedata = purchasedata;
        this.pricewanted = pricewanted;
        this.contactmethod = contactmethod;
        this.seriousness = seriousness;
        this.purchased_date = purchased_date;
        this.budget = budget;
        this.location = location;
        this.vendortype = vendortype;
        this.tenanttype = tenanttype;
        this.registrationtype=registration_type;
        this.phonenum=phonenum;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPurchasedata() {
        return purchasedata;
    }

    public void setPurchasedata(String purchasedata) {
        this.purchasedata = purchasedata;
    }

    public String getContactmethod() {
        return contactmethod;
    }

    public void setContactmethod(String contactmethod) {
        this.contactmethod = contactmethod;
    }

    public String getPricewanted() {
        return pricewanted;
    }

    public void setPricewanted(String pricewanted) {
        this.pricewanted = pricewanted;
    }

    public String getSeriousness() {
        return seriousness;
    }

    public void setSeriousness(String seriousness) {
        this.seriousness = seriousness;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getBudget() {
        return budget;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }

    public String getPurchased_date() {
        return purchased_date;
    }

    public void setPurchased_date(String purchased_date) {
        this.purchased_date = purchased_date;
    }

    public String getVendortype() {
        return vendortype;
    }

    public void setVendortype(String vendortype) {
        this.vendortype = vendortype;
    }

    public String getTenanttype() {
        return tenanttype;
    }

    public void setTenanttype(String tenanttype) {
        this.tenanttype = tenanttype;
    }
}
