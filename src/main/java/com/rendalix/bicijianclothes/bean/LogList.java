/*
 * Holds one buyer entry of six text fields and builds a list of them from a JSON array string.
 * newInstanceList reads each array element as an object and takes its values by the keys in the
 * nested Attr class. The results are collected in array order. A value missing from an object
 * becomes an empty string, because optString is used. A parse failure is printed, not thrown, and
 * whatever was collected before it is returned.
 */
package com.rendalix.bicijianclothes.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogList {

    private String buyer_id;
    private String buyer_name;
    private String buyer_type;
    private String buyer_avatar;
    private String time_text;
    private String type_text;

    /**
     * Leaves every field null; the six-argument constructor is the one newInstanceList uses.
     */
    public LogList() {

    }

    public LogList(String buyer_id, String buyer_name, String buyer_type, String buyer_avatar, String time_text, String type_text) {
        this.buyer_id = buyer_id;
        this.buyer_name = buyer_name;
        this.buyer_type = buyer_type;
        this.buyer_avatar = buyer_avatar;
        this.time_text = time_text;
        this.type_text = type_text;
    }

    /**
     * Never returns null: the list is created first and returned even when parsing fails.
     */
    public static ArrayList<LogList> newInstanceList(String data) {
        ArrayList<LogList> listCollectList = new ArrayList<>();
        JSONArray Jarry = null;
        try {
            Jarry = new JSONArray(data);
            int size = Jarry == null ? 0 : Jarry.length();
            for (int i = 0; i < size; i++) {
                // getJSONObject throws JSONException when an element is not an object. The loop
                // then stops, and the list keeps only the entries added before it. Example: if
                // element 2 is a number, entries 0 and 1 are returned.
                JSONObject obj = Jarry.getJSONObject(i);
                // optString gives "" for a missing key, so a missing field becomes an empty
                // string, not null.
                String buyer_id = obj.optString(Attr.BUYER_ID);
                String buyer_name = obj.optString(Attr.BUYER_NAME);
                String buyer_type = obj.optString(Attr.BUYER_TYPE);
                String buyer_avatar = obj.optString(Attr.BUYER_AVATAR);
                String time_text = obj.optString(Attr.TIME_TEXT);
                String type_text = obj.optString(Attr.TYPE_TEXT);

                LogList infolist = new LogList(buyer_id, buyer_name, buyer_type,
                        buyer_avatar, time_text, type_text);
                listCollectList.add(infolist);
            }

        } catch (JSONException e) {
            // The exception is only printed; callers cannot tell a failed parse from a short or
            // empty array except by the list's size.
            e.printStackTrace();
        }
        return listCollectList;
    }

    public String getBuyer_id() {
        return buyer_id;
    }

    public void setBuyer_id(String buyer_id) {
        this.buyer_id = buyer_id;
    }

    public String getBuyer_name() {
        return buyer_name;
    }

    public void setBuyer_name(String buyer_name) {
        this.buyer_name = buyer_name;
    }

    public String getBuyer_type() {
        return buyer_type;
    }

    public void setBuyer_type(String buyer_type) {
        this.buyer_type = buyer_type;
    }

    public String getBuyer_avatar() {
        return buyer_avatar;
    }

    public void setBuyer_avatar(String buyer_avatar) {
        this.buyer_avatar = buyer_avatar;
    }

    public String getTime_text() {
        return time_text;
    }

    public void setTime_text(String time_text) {
        this.time_text = time_text;
    }

    public String getType_text() {
        return type_text;
    }

    public void setType_text(String type_text) {
        this.type_text = type_text;
    }

    @Override
    public String toString() {
        // Fields that are still null print as "null".
        return "LogList [ buyer_id=" + buyer_id
                + ", buyer_name=" + buyer_name + ",buyer_type=" + buyer_type + ", buyer_avatar=" + buyer_avatar+
                ", time_text=" + time_text + ", type_text=" + type_text + "]";
    }

    /**
     * JSON key names read by newInstanceList; each constant's text matches the field it fills.
     */
    public static class Attr {
        public static final String BUYER_ID = "buyer_id";
        public static final String BUYER_NAME = "buyer_name";
        public static final String BUYER_TYPE = "buyer_type";
        public static final String BUYER_AVATAR = "buyer_avatar";
        public static final String TIME_TEXT = "time_text";
        public static final String TYPE_TEXT = "type_text";
    }
}
