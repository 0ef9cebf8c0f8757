/*
 * Holds one result row with the same shape as a contact row: agent name, tagline, distance text,
 * an int image resource id and an int key, each with a getter and setter. The constructor sets all
 * but Image, which stays null until setImage fills it.
 */
package com.Bellavio.Model;

public class ResultListItem {
    String Image;
    String Agentname;
    String tagline;
    int imgResID,key;
    String distance;

    /**
     * The second argument fills imgResID, not the string Image field; distance is the last
     * argument.
     */
    public ResultListItem(String Agentname, int imgResId, String agenttagline, int key, String distance) {
        this.Agentname=Agentname;
        this.imgResID=imgResId;
        this.tagline=agenttagline;
        this.key=key;
        this.distance=distance;
    }


    public String getAgentname() {
        return Agentname;
    }

    public void setAgentname(String name) {
        this.Agentname = name;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        this.Image= image;
    }

    public String getTagline() {
        return tagline;
    }

    public void setTagline(String agenttagline) {
        this.tagline = agenttagline;
    }
    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getdistance() {
        return distance;
    }

    public void setdistance(String distance) {
        this.distance = distance;
    }

    public int getImgResID() {
        return imgResID;
    }

    public void setImgResID(int imgResID) {
        this.imgResID = imgResID;
    }
}
