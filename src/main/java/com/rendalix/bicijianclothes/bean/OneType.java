package com.rendalix.bicijianclothes.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 商品分类 (class_list): gc_id, gc_name, image, text
 */
public class OneType {
    private String gc_id;
    private String gc_name;
    private String image;
    private String text;

    public OneType(String gc_id, String gc_name, String image, String text) {
        this.gc_id = gc_id;
        this.gc_name = gc_name;
        this.image = image;
        this.text = text;
    }

    public static ArrayList<OneType> newInstanceList(String json) {
        ArrayList<OneType> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                list.add(new OneType(obj.optString("gc_id"), obj.optString("gc_name"),
                        obj.optString("image"), obj.optString("text")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public String getGc_id() {
        return gc_id;
    }

    public String getGc_name() {
        return gc_name;
    }

    public String getImage() {
        return image;
    }
}
