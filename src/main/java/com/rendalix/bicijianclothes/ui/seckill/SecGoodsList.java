package com.rendalix.bicijianclothes.ui.seckill;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 秒杀商品 (goods_list); goods_act_state "1" = 进行中, goods_storage "0" = 已抢光
 */
public class SecGoodsList {
    private String goods_id;
    private String goods_name;
    private String image_url_240;
    private String xianshi_price;
    private String down_price;
    private String goods_custom_salenum;
    private String goods_act_state;
    private String goods_storage;

    public static ArrayList<SecGoodsList> newInstanceList(String json) {
        ArrayList<SecGoodsList> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                SecGoodsList item = new SecGoodsList();
                item.goods_id = obj.optString("goods_id");
                item.goods_name = obj.optString("goods_name");
                item.image_url_240 = obj.optString("image_url_240");
                item.xianshi_price = obj.optString("xianshi_price");
                item.down_price = obj.optString("down_price");
                item.goods_custom_salenum = obj.optString("goods_custom_salenum");
                item.goods_act_state = obj.optString("goods_act_state");
                item.goods_storage = obj.optString("goods_storage");
                list.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getImage_url_240() {
        return image_url_240;
    }

    public String getXianshi_price() {
        return xianshi_price;
    }

    public String getDown_price() {
        return down_price;
    }

    public String getGoods_custom_salenum() {
        return goods_custom_salenum;
    }

    public String getGoods_act_state() {
        return goods_act_state;
    }

    public String getGoods_storage() {
        return goods_storage;
    }
}
