/*
 * Holds one member entry of six text fields and builds it from a JSON object string. The static
 * newInstanceList parses the string and reads each value with optString, using the keys in the
 * nested Attr class, which are the same six key strings that LogList.Attr uses. A key missing from
 * the object gives an empty string. When the text is not a valid JSON object, the error is printed
 * and the method returns null instead of throwing.
 */
package com.rendalix.bicijianclothes.bean;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * Member info of a group-buy (pintuan)
 */
public class MemberPintuanInfo {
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

    /**
     * Leaves every field null until the setters are called.
     */
    public MemberPintuanInfo() {

    }

    public MemberPintuanInfo(String buyer_id, String buyer_name, String buyer_type, String buyer_avatar,
                             String time_text, String type_text) {

        this.buyer_id = buyer_id;
        this.buyer_name = buyer_name;
        this.buyer_type = buyer_type;
        this.buyer_avatar = buyer_avatar;
        this.time_text = time_text;
        this.type_text = type_text;
    }

    /**
     * Despite its name, it parses a single JSON object and returns one instance, not a list.
     */
    public static MemberPintuanInfo newInstanceList(String data) {
        // Stays null unless the whole parse succeeds, so callers must check the result for null.
        MemberPintuanInfo memberPintuanInfo = null;
        JSONObject obj = null;
        try {
            // Throws JSONException when the text is not a JSON object, for example a JSON array.
            // Control then goes to the catch block without building an instance.
            obj = new JSONObject(data);
            // optString returns "" for a missing key, so the new instance never holds null for
            // these six fields.
            String buyer_id = obj.optString(MemberPintuanInfo.Attr.BUYER_ID);
            String buyer_name = obj.optString(MemberPintuanInfo.Attr.BUYER_NAME);
            String buyer_type = obj.optString(MemberPintuanInfo.Attr.BUYER_TYPE);
            String buyer_avatar = obj.optString(MemberPintuanInfo.Attr.BUYER_AVATAR);
            String time_text = obj.optString(MemberPintuanInfo.Attr.TIME_TEXT);
            String type_text = obj.optString(MemberPintuanInfo.Attr.TYPE_TEXT);
            memberPintuanInfo = new MemberPintuanInfo(buyer_id, buyer_name, buyer_type,
                    buyer_avatar, time_text, type_text);
        } catch (JSONException e) {
            // The failure is only printed; the null return is the caller's only sign of it.
            e.printStackTrace();
        }
        return memberPintuanInfo;
    }

    private String buyer_id;
    private String buyer_name;
    private String buyer_type;
    private String buyer_avatar;
    private String time_text;
    private String type_text;

    public void setBuyer_id(String buyer_id) {
        this.buyer_id = buyer_id;
    }

    public String getBuyer_id() {
        return buyer_id;
    }

    public void setBuyer_name(String buyer_name) {
        this.buyer_name = buyer_name;
    }

    public String getBuyer_name() {
        return buyer_name;
    }

    public String getBuyer_type() {
        return buyer_type;
    }

    public void setBuyer_type(String buyer_type) {
        this.buyer_type = buyer_type;
    }

    public void setBuyer_avatar(String buyer_avatar) {
        this.buyer_avatar = buyer_avatar;
    }

    public String getBuyer_avatar() {
        return buyer_avatar;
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
        // Each value is wrapped in single quotes; a field that is still null prints as 'null'.
        return "MemberPintuanInfo{" +
                "buyer_id='" + buyer_id + '\'' +
                ", buyer_name='" + buyer_name + '\'' +
                ", buyer_type='" + buyer_type + '\'' +
                ", buyer_avatar='" + buyer_avatar + '\'' +
                ", time_text='" + time_text + '\'' +
                ", type_text='" + type_text + '\'' +
                '}';
    }
}
