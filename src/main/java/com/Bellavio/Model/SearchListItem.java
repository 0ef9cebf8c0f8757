/*
 * Holds one search result entry as a mutable bean: the constructor fills the contact, profile and
 * tagline strings, and getters and setters expose the display fields. The fields are
 * package-private, so classes in com.Bellavio.Model can read them directly, while code in other
 * packages reaches only the fields that have accessors.
 */
package com.Bellavio.Model;

public class SearchListItem {
    String Agentname;
    String email;
    String Image;
    String tagline;
    String distance;
    String mobileno;
    String profilepic;
    String companyname;
    String govtissue;
    String keys;
    String namecard;
    /**
     * key and imgResID are ints, so they read as 0 until their setters run; String fields the
     * constructor does not fill, such as Image and distance, read as null until set.
     */
    int key;
    int imgResID;

    /**
     * Arguments are stored by parameter, not by the field list: the third argument goes to
     * mobileno and the tenth to namecard, so callers must pass values in this exact positional
     * order.
     */
    public SearchListItem(String id, String agentname,String Mobileno,String  email	, String profilepic,String companyname,String govtissue,String keys,String tagline,String namecard) {
        this.Agentname = agentname;
        this.email=email;
        this.mobileno=Mobileno;
        this.profilepic=profilepic;
        this.companyname=companyname;
        this.govtissue=govtissue;
        this.keys=keys;
        this.namecard=namecard;
        this.tagline = tagline;
    }

    public String getAgentname() {
        return Agentname;
    }

    public void setAgentname(String somename) {
        this.Agentname = somename;
    }
    public String getemail() {
        return email;
    }

    public void setemail(String somename) {
        this.email = somename;
    }
    public String getImage() {
        return Image;
    }
    public void setImage(String somename){
        this.Image=somename;
    }
    public String getTagline() {
        return tagline;
    }
    public void setTagline(String somename){
        this.tagline=somename;
    }
    public int getKey() {
        return key;
    }
    public void setKey(int somename){
        this.key=somename;
    }
    public String getdistance() {
        return distance;
    }
    public void setdistance(String somename){
        this.distance=somename;
    }
    public int getImgResID() {
        return imgResID;
    }
    public void setImgResID(int imgResID) {
        this.imgResID = imgResID;
    }
}
