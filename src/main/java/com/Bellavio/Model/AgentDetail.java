/*
 * Holds one agent's profile data as strings plus three int flags for followed, blocked and muted,
 * with a getter and setter for each field. Two constructors fill different subsets. The long one
 * sets name, online status, key, country and home page along with the three flags. The short one
 * sets nickname instead. Any field its constructor skips stays null, or zero for the flags, until
 * a setter fills it. The key field has two getter/setter pairs that read and write the same value.
 */
package com.Bellavio.Model;

public class AgentDetail {
//    details for agent profile
    String agent_id,Profile_picture,name,online_status,key,tagline,name_card,company_name,country,govt_issue,home_page,nickname,distance,mobileno,email;
    /**
     * Left at zero when the short constructor is used; values are stored as given, with no range
     * check.
     */
    int followed_status,block_status,muted_status;

    /**
     * Parameter order differs from field order: distance comes fourth, and email and mobileno come
     * before company_name. Callers must match this signature position by position, since every
     * argument is a String apart from the last three.
     */
    public AgentDetail(String agent_id, String profile_picture, String name, String distance, String online_status, String tagline, String name_card, String email, String mobileno, String company_name, String country, String govt_issue, String home_page, String key, int followed_status, int block_status, int muted_status) {
        this.agent_id = agent_id;
        this.Profile_picture=profile_picture;
        this.name=name;
        this.distance=distance;
        this.online_status=online_status;
        this.key=key;
        this.tagline=tagline;

        this.name_card=name_card;
        this.email=email;
        this.mobileno=mobileno;
        this.name_card=name_card;
        this.company_name=company_name;
        this.country=country;
        this.govt_issue=govt_issue;
        this.home_page=home_page;
        this.followed_status=followed_status;
        this.block_status=block_status;
        this.muted_status=muted_status;


    }

    /**
     * Parameter order here differs again, with nickname fourth and distance fifth. Name, online
     * status, key, country, home page and the three flags are not set.
     */
    public AgentDetail(String agent_id,String Profile_picture,String tagline,String nickname,String distance,String name_card,String mobileno,String email,String govt_issue,String company_name){
        this.agent_id=agent_id;
        this. Profile_picture=Profile_picture;
        this.tagline=tagline;
        this.nickname=nickname;
        this.distance=distance;
        this.name_card=name_card;
        this.mobileno=mobileno;
        this.email=email;
        this.govt_issue=govt_issue;
        this.company_name=company_name;


    }

    public String getAgentid() {
        return agent_id;
    }

    public void setAgentid(String agent_id) {
        this.agent_id = agent_id;
    }

    public String getProfile_picture() {
        return Profile_picture;
    }

    public void setProfile_picture(String profile_picture) {
        this.Profile_picture = profile_picture;
    }

    public String getname() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getonline_status() {
        return online_status;
    }

    public void setOnline_status(String online_status) {
        this.online_status = online_status;
    }

    /**
     * Reads the same key field as getkey; the two pairs share it.
     */
    public String getKey_in_hand() {
        return key;
    }

    /**
     * Writes the same field as setKey.
     */
    public void setKey_in_hand(String key_in_hand) {
        this.key = key_in_hand;
    }

    public String getTagline() {
        return tagline;
    }

    public void setTagline(String tagline) {
        this.tagline = tagline;
    }

    public String getName_card() {
        return name_card;
    }

    public void setName_card(String name_card) {
        this.name_card = name_card;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getGovt_issue() {
        return govt_issue;
    }

    public void setGovt_issue(String govt_issue) {
        this.govt_issue = govt_issue;
    }

    public String getHome_page() {
        return home_page;
    }

    public void setHome_page(String home_page) {
        this.home_page = home_page;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getkey() {
        return key;
    }

    public void setKey(String key_in_hand) {
        this.key = key_in_hand;
    }

    public int getFollowed_status() {
        return followed_status;
    }

    public void setFollowed_status(int followed_status) {
        this.followed_status = followed_status;
    }

    public int getBlock_status() {
        return block_status;
    }

    public void setBlock_status(int block_status) {
        this.block_status = block_status;
    }

    public int getMuted_status() {
        return muted_status;
    }

    public void setMuted_status(int muted_status) {
        this.muted_status = muted_status;
    }
}
