/*
 * Holds one notification as six strings: its own id, a user id, another id, the message, the date
 * and a type, each with a getter and setter. The constructor fills all six in that order, and
 * nothing is parsed, so the date and type stay as the caller passes them.
 */
package com.Bellavio.Model;

public class Notification_model {
    /**
     * notification_id, userid and id are three separate string fields, each taken from its own
     * constructor argument and kept apart.
     */
    String notification_id, userid, id, notificationmsg, notificationdate;
    String notificationtype;

    /**
     * Arguments map in order onto the fields, with the sixth filling notificationtype; null
     * arguments are stored as null.
     */
    public Notification_model(String notification_id, String userid, String id, String notificationmsg, String notificationdate, String notifcation_type) {
        this.notification_id = notification_id;
        this.userid = userid;
        this.id = id;
        this.notificationmsg = notificationmsg;
        this.notificationdate = notificationdate;
        this.notificationtype = notifcation_type;
    }

    public String getNotificationtype() {
        return notificationtype;
    }

    public void setNotificationtype(String notificationtype) {
        this.notificationtype = notificationtype;
    }

    public String getNotification_id() {
        return notification_id;
    }

    public void setNotification_id(String notification_id) {
        this.notification_id = notification_id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNotificationmsg() {
        return notificationmsg;
    }

    public void setNotificationmsg(String notificationmsg) {
        this.notificationmsg = notificationmsg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNotificationdate() {
        return notificationdate;
    }

    public void setNotificationdate(String notificationdate) {
        this.notificationdate = notificationdate;
    }
}
