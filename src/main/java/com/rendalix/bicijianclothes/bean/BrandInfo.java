package com.rendalix.bicijianclothes.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 推荐品牌 (brand_list): brand_id, brand_name
 */
public class BrandInfo {
    private String brand_id;
    private String brand_name;

    public static ArrayList<BrandInfo> newInstanceList(String json) {
        ArrayList<BrandInfo> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                BrandInfo info = new BrandInfo();
                info.brand_id = obj.optString("brand_id");
                info.brand_name = obj.optString("brand_name");
                list.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static ArrayList<String> getTitles(String json) {
        ArrayList<String> titles = new ArrayList<>();
        for (BrandInfo info : newInstanceList(json)) {
            titles.add(info.brand_name);
        }
        return titles;
    }

    public static ArrayList<String> getID(String json) {
        ArrayList<String> ids = new ArrayList<>();
        for (BrandInfo info : newInstanceList(json)) {
            ids.add(info.brand_id);
        }
        return ids;
    }
}
