package com.rendalix.bicijianclothes.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 收藏列表中的一件商品 (favorites_list); fav_id就是商品id
 */
public class FavoritesList {
    private String fav_id;
    private String goods_name;
    private String goods_price;
    private String goods_image_url;

    public static ArrayList<FavoritesList> newInstanceList(String json) {
        ArrayList<FavoritesList> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                FavoritesList item = new FavoritesList();
                item.fav_id = obj.optString("fav_id");
                item.goods_name = obj.optString("goods_name");
                item.goods_price = obj.optString("goods_price");
                item.goods_image_url = obj.optString("goods_image_url");
                list.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public String getFav_id() {
        return fav_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_image_url() {
        return goods_image_url;
    }
}
