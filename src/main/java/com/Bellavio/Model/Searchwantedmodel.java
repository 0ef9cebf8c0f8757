/*
 * Carries one wanted post from the search results: ids, date, category, position, location, size,
 * commission, price, text, images and poster. Only the id, date, header, poster name and note id
 * have getters; the other fields are stored without being exposed here.
 */
package com.Bellavio.Model;

import org.json.JSONArray;

public class Searchwantedmodel {
    String wanted_id, wanted_date, category_type, longitude, latitude, location, builtuparea, commission, price, header, text,
            edit_type, agent_photo, name, agent_id, note_id;
    JSONArray multiple_images;
    Integer distance;

    /**
     * Eighteen parameters in a fixed order, most of them strings, with longitude before latitude;
     * swapping two strings still compiles, so callers must keep this order.
     */
    public Searchwantedmodel(String wanted_id, JSONArray multiple_images, Integer distance, String wanted_date, String category_type,
                             String longitude, String latitude, String location, String builtuparea, String commission, String price,
                             String header, String text, String edit_type, String agent_photo, String name, String agent_id, String note_id) {
        this.wanted_id = wanted_id;
        this.multiple_images = multiple_images;
        this.distance = distance;
        this.wanted_date = wanted_date;
        this.category_type = category_type;
        this.longitude = longitude;
        this.latitude = latitude;
        this.location = location;
        this.builtuparea = builtuparea;
        this.commission = commission;
        this.price = price;
        this.header = header;
        this.text = text;
        this.edit_type = edit_type;
        this.agent_photo = agent_photo;
        this.name = name;
        this.agent_id = agent_id;
        this.note_id = note_id;
    }

    public String getWanted_id() {
        return wanted_id;
    }

    public String getWanted_date() {
        return wanted_date;
    }

    public String getHeader() {
        return header;
    }

    public String getName() {
        return name;
    }

    public String getNote_id() {
        return note_id;
    }
}
