/*
 * Holds one list row as a mutable bean. The constructor fills the name, tagline, distance text, an
 * int key and an int image resource id, and the Image string is filled only through setImage.
 */
package com.Bellavio.Model;

public class VendoeListItem {
    String Agentname;
    String Image;
    String tagline;
    String distance;
    int key;
    int imgResID;

    /**
     * The argument order is name, image resource id, tagline, key, distance. Because both middle
     * ints share a type, swapping them still compiles, so only callers keep this order correct.
     */
    public VendoeListItem(String somename, int imgResID, String tagline, int key, String distance) {
        this.Agentname = somename;
        this.imgResID = imgResID;
        this.tagline = tagline;
        this.key = key;
        this.distance = distance;
    }

    public String getAgentname() {
        return Agentname;
    }

    public void setAgentname(String somename) {
        this.Agentname = somename;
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
