/*
 * Holds one wanted listing: eighteen constructor values, including a JSONArray of images, are
 * stored in mostly public fields that also have getters and setters. Several fields have two
 * accessor pairs under different names, such as getText and gettext, getNote_id and getNote_idr,
 * and getDate and getwanted_time. Each pair reads or writes the same field, so a change made
 * through one is visible through the other.
 */
package com.Bellavio.Model;

import org.json.JSONArray;

public class WantedList {
    public String text;
    public String wanted_id;
    public String note_id;
    public String header;
    public String agent_id;
    public String date;
    public String edit_type;
    public String builtupparea;
    public String category_type;
    public String wanted_date;
    public String edit_status;
    /**
     * Unlike the other fields, multipleimages is package-private, so code outside the package
     * reaches it only through getMultipleimages and setMultipleimages. The array is held by
     * reference, so changes made to it elsewhere show up here.
     */
    JSONArray multipleimages;
    public String getNote_id() {
        return note_id;
    }

    public JSONArray getMultipleimages() {
        return multipleimages;
    }

    public void setMultipleimages(JSONArray multipleimages) {
        this.multipleimages = multipleimages;
    }

    public String getEdit_status() {
        return edit_status;
    }

    public void setEdit_status(String edit_status) {
        this.edit_status = edit_status;
    }

    public String getWanted_date() {
        return wanted_date;
    }

    public void setWanted_date(String wanted_date) {
        this.wanted_date = wanted_date;
    }

    public String getCategory_type() {
        return category_type;
    }

    public void setCategory_type(String category_type) {
        this.category_type = category_type;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getBuiltupparea() {
        return builtupparea;
    }

    public void setBuiltupparea(String builtupparea) {
        this.builtupparea = builtupparea;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getEdit_type() {
        return edit_type;
    }

    public void setEdit_type(String edit_type) {
        this.edit_type = edit_type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * These public fields are declared after the accessors that use them; Java resolves fields
     * regardless of where they appear in the class.
     */
    public String price;
    public String commission;
    public String location;
    public String latitude;
    public String longitude;
    public String categoryname;
    /**
     * The parameter builtuparea is stored in builtupparea, and lati is stored in latitude. The
     * argument order differs from the field order, for example price comes after date and before
     * commission, so callers must follow this signature rather than the declaration list.
     */
    public  WantedList(String wanted_id,String note_id, String agent_id, String edit_type, String text, String header, String date, String price, String commission, String builtuparea,String location,String category_type,String wanted_date,String edit_status,JSONArray multipleimages,String lati,String longitude,String categoryname) {
    this.wanted_id=wanted_id;
    this.note_id = note_id;
    this.agent_id=agent_id;
    this.edit_type = edit_type;
    this.text=text;
    this.header=header;
    this.date=date;
    this.builtupparea=builtuparea;
    this.category_type=category_type;
    this.wanted_date=wanted_date;
    this.edit_status=edit_status;
    this.multipleimages=multipleimages;
    this.price=price;
    this.commission=commission;
    this.location=location;
    this.latitude=lati;
    this.longitude=longitude;
    this.categoryname=categoryname;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }
    /**
     * gettext and settext are aliases of getText and setText and act on the same text field.
     */
    public String gettext() {
        return text;
    }

    public void settext(String value) {
        this.text = value;
    }

    /**
     * Returns note_id, the same value that getNote_id returns.
     */
    public String getNote_idr() {
        return note_id;
    }

    public void setNote_id(String value) {
        this.note_id = value;
    }

    /**
     * getheader and setheader mirror getHeader and setHeader on the same header field.
     */
    public String getheader() {
        return header;
    }

    public void setheader(String value) {
        this. header=value;
    }

    public String getAgent_id() {
        return agent_id;
    }

    public void setAgent_id(String value) {
        this.agent_id=value;
    }
    public String getWanted_id(){
        return wanted_id;
    }
    public void setWanted_id(String value) {
        this.wanted_id=value;
    }

    /**
     * getwanted_time returns date, not wanted_date, so it gives the same value as getDate; to read
     * wanted_date, use getWanted_date.
     */
    public String getwanted_time() {
        return date;
    }

    /**
     * setwnted_time overwrites date, the same field that setDate writes.
     */
    public void setwnted_time(String dates) {
        this.date=dates;
    }


}
