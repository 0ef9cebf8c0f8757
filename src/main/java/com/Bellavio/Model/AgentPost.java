/*
 * Carries one agent post for display: text, author id, name, photo and online status, and images
 * as an org.json JSONArray. It also holds the time, like state and counts as strings, and an int
 * case value. Most fields are public and also reachable through getters and setters; onlinestatus
 * has neither, so callers read it directly.
 */
package com.Bellavio.Model;

import org.json.JSONArray;

public class AgentPost {
    public String postid,posttext,postagentid,postagentname,postagentphoto,onlinestatus;
    /**
     * Holds the JSONArray reference passed in; this class neither copies nor parses it.
     */
    public JSONArray postimage;
    public String time,liked_or_not,like,comment;
    /**
     * Package-private unlike the other fields, so code outside the package reaches it only through
     * getPostcase and setPostcase.
     */
    int postcase;

    public int getPostcase() {
        return postcase;
    }

    public void setPostcase(int postcase) {
        this.postcase = postcase;
    }

    /**
     * Parameter order differs from the field list: the image array is third, and the time, like
     * state, like count and comment count come after online status.
     */
    public AgentPost(String postid, String posttext, JSONArray postimage, String postagnet_id, String postagent_name, String postagent_profile, String onlinestatus, String posttime, String likeornot, String likes, String comments, int postcase){
       this.postid=postid;
       this.postimage=postimage;
        this.posttext=posttext;
        this.postagentid=postagnet_id;
        this.postagentname=postagent_name;
        this.postagentphoto=postagent_profile;
        this.time=posttime;
        this.liked_or_not=likeornot;
        this.like=likes;
        this.comment=comments;
        this.onlinestatus=onlinestatus;
        this.postcase=postcase;

   }
    public String getpostid() {
        return postid;
    }

    public void setPostid(String postid) {
        this.postid = postid;
    }

    public String getposttext() {
        return posttext;
    }

    public void setPosttext(String posttext) {
        this.posttext = posttext;
    }
    public String getagentid() {
        return postagentid;
    }

    public void setagentid(String agentid) {
        this.postagentid = agentid;
    }
    public String getagentname() {
        return postagentname;
    }

    public void setagentname(String agentname) {
        this.postagentname = agentname;
    }
    public String getagentphoto() {
        return postagentphoto;
    }

    /**
     * Writes the author photo field that getagentphoto reads.
     */
    public void setagnetphoto(String agnetphoto) {
        this.postagentphoto = agnetphoto;
    }

    public JSONArray getPostimage() {
        return postimage;
    }

    public void setPostimage(JSONArray label) {
        this.postimage = label;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
    public String getLikeornot() {
        return liked_or_not;
    }

    public void setLikeornot(String liked_or_not) {
        this.liked_or_not = liked_or_not;
    }

    public String getlike() {
        return like;
    }

    public void setlike(String like) {
        this.like = like;
    }

    public String getcomment() {
        return comment;
    }

    public void setcomment(String comment) {
        this.comment = comment;
    }

}
