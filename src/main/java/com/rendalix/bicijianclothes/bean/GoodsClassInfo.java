package com.rendalix.bicijianclothes.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 分类及其子分类 (class_list): gc_id, gc_name, child (子分类的JSON数组)
 */
public class GoodsClassInfo {
    private String gcId;
    private String gcName;
    private String child;

    public static ArrayList<GoodsClassInfo> newInstanceList(String json) {
        ArrayList<GoodsClassInfo> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                GoodsClassInfo info = new GoodsClassInfo();
                info.gcId = obj.optString("gc_id");
                info.gcName = obj.optString("gc_name");
                info.child = obj.optString("child");
                list.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public String getGcId() {
        return gcId;
    }

    public String getGcName() {
        return gcName;
    }

    public String getChild() {
        return child;
    }
}
