/*
 * Holds fifteen string fields describing two notes: one set named for the user ("my") and one for
 * another person, plus wanted ids, an agent id, two profile pictures, a status and an edit type.
 * The constructor sets every field, and each field has a getter and a setter. Nothing is parsed or
 * checked, so ids and times stay in whatever string form the caller supplies.
 */
package com.Bellavio.Model;

public class Automatch_model {
    /**
     * Header and time fields come in pairs, one for each side; only the other person's side has a
     * name field.
     */
    String myheader, otherpersonheader;
    String mytime, otherpersonname;
    String otherstime;
    String image;
    String othernoteid;
    String autowantedid;
    String agent_id;
    String mywantedid;
    String wantedid;
    /**
     * my_note_status and mynoteid are separate fields: the status is the last constructor argument
     * and the id the ninth.
     */
    String my_note_status, mynoteid;
    /**
     * otherprofilepic is distinct from image; each has its own constructor argument, accessors and
     * value.
     */
    String edittype, otherprofilepic;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getOtherprofilepic() {
        return otherprofilepic;
    }

    public void setOtherprofilepic(String otherprofilepic) {
        this.otherprofilepic = otherprofilepic;
    }

    public String getOthernoteid() {
        return othernoteid;
    }

    public void setOthernoteid(String othernoteid) {
        this.othernoteid = othernoteid;
    }

    public String getMynoteid() {
        return mynoteid;
    }

    public void setMynoteid(String mynoteid) {
        this.mynoteid = mynoteid;
    }

    public String getAgent_id() {
        return agent_id;
    }

    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }

    public String getAutowantedid() {
        return autowantedid;
    }

    public void setAutowantedid(String autowantedid) {
        this.autowantedid = autowantedid;
    }

    public String getWantedid() {
        return wantedid;
    }

    public void setWantedid(String wantedid) {
        this.wantedid = wantedid;
    }

    public String getMywantedid() {
        return mywantedid;
    }

    public void setMywantedid(String mywantedid) {
        this.mywantedid = mywantedid;
    }

    public String getEdittype() {
        return edittype;
    }

    public void setEdittype(String edittype) {
        this.edittype = edittype;
    }

    /**
     * Parameter order does not follow field order: image and otherprofilepic are sixth and
     * seventh, mynoteid is ninth, wantedid comes before mywantedid, and my_note_status is last.
     * Because every argument is a String, a swapped position compiles and silently stores values
     * in the wrong fields.
     */
    public Automatch_model(String myheader, String otherpersonheader, String mytime,
                           String otherpersonname, String otherstime,
                           String image, String otherprofilepic, String othernoteid,
                           String mynoteid, String autowantedid, String agent_id,
                           String wantedid, String mywantedid, String edittype, String my_note_status) {
        this.myheader = myheader;
        this.otherpersonheader = otherpersonheader;
        this.mytime = mytime;
        this.otherpersonname = otherpersonname;
        this.otherstime = otherstime;
        this.image = image;
        this.othernoteid = othernoteid;
        this.autowantedid = autowantedid;
        this.agent_id = agent_id;
        this.mywantedid = mywantedid;
        this.wantedid = wantedid;
        this.my_note_status = my_note_status;
        this.mynoteid = mynoteid;
        this.edittype = edittype;
        this.otherprofilepic = otherprofilepic;
    }

    public String getMy_note_status() {
        return my_note_status;
    }

    public void setMy_note_status(String my_note_status) {
        this.my_note_status = my_note_status;
    }

    public String getOtherpersonheader() {
        return otherpersonheader;
    }

    public void setOtherpersonheader(String otherpersonheader) {
        this.otherpersonheader = otherpersonheader;
    }

    public String getOtherpersonname() {
        return otherpersonname;
    }

    public void setOtherpersonname(String otherpersonname) {
        this.otherpersonname = otherpersonname;
    }

    public String getMyheader() {
        return myheader;
    }

    public void setMyheader(String myheader) {
        this.myheader = myheader;
    }

    public String getMytime() {
        return mytime;
    }

    public void setMytime(String mytime) {
        this.mytime = mytime;
    }

    public String getOtherstime() {
        return otherstime;
    }

    public void setOtherstime(String otherstime) {
        this.otherstime = otherstime;
    }
}
