/*
 * Represents one like or comment entry on a post as eight strings filled by the constructor.
 * Getters and setters exist for most fields, but their names mix styles: get_user_name is paired
 * with setUser_name, and get_likecomment_id with setLike_comment_id. post_id has no accessor, so
 * only code in the same package can read it.
 */
package com.Bellavio.Model;

public class ViewComment {
    String user_id, user_name, profile_pic, post_id, like_comment_type, comment_text, like_comment_id,date;

    /**
     * The parameter order starts with like_comment_id, unlike the field list, so the first
     * argument is the entry id and the second is the user id.
     */
    public ViewComment(String like_comment_id, String user_id, String user_name, String profile_pic, String post_id, String like_comment_type, String comment_text, String date) {
        this.like_comment_id = like_comment_id;
        this.user_id = user_id;
        this.user_name = user_name;
        this.profile_pic = profile_pic;
        this.post_id = post_id;
        this.like_comment_type = like_comment_type;
        this.comment_text = comment_text;
        this.date=date;
    }

    public String get_likecomment_id() {
        return like_comment_id;
    }

    public void setLike_comment_id(String comment_id) {
        this.like_comment_id = comment_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String User_id) {
        this.user_id = User_id;
    }

    public String get_user_name() {
        return user_name;
    }

    public void setUser_name(String User_name) {
        this.user_name = User_name;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(String Profile) {
        this.profile_pic = Profile;
    }

    public String getLike_comment_type() {
        return like_comment_type;
    }

    public void setLike_comment_type(String Like_comment_type) {
        this.like_comment_type = Like_comment_type;
    }

    public String get_comment_text() {
        return comment_text;
    }

    public void setComment_text(String Comment_text) {
        this.comment_text = Comment_text;
    }

    /**
     * getComment_date and setComment_date read and write the field named date.
     */
    public String getComment_date() {
        return date;
    }

    public void setComment_date(String comment_date) {
        this.date = comment_date;
    }
}
