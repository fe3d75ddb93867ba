package com.rendalix.bicijianclothes.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 商品列表中的一件商品 (goods_list); 缺少的字段为空字符串
 */
public class GoodsList {
    private String goods_id;
    private String store_id;
    private String goods_name;
    private String goods_jingle;
    private String goods_price;
    private String goods_image_url;
    private String goods_salenum;
    private String goods_custom_salenum;
    private String is_custom_salenum;
    private String sole_flag;
    private String group_flag;
    private String xianshi_flag;
    private String is_appoint;
    private String is_fcode;
    private String is_presell;
    private String is_virtual;
    private String have_gift;
    private String is_own_shop;
    private String store_name;

    public GoodsList(JSONObject obj) {
        goods_id = obj.optString("goods_id");
        store_id = obj.optString("store_id");
        goods_name = obj.optString("goods_name");
        goods_jingle = obj.optString("goods_jingle");
        goods_price = obj.optString("goods_price");
        goods_image_url = obj.optString("goods_image_url");
        goods_salenum = obj.optString("goods_salenum");
        goods_custom_salenum = obj.optString("goods_custom_salenum");
        is_custom_salenum = obj.optString("is_custom_salenum");
        sole_flag = obj.optString("sole_flag");
        group_flag = obj.optString("group_flag");
        xianshi_flag = obj.optString("xianshi_flag");
        is_appoint = obj.optString("is_appoint");
        is_fcode = obj.optString("is_fcode");
        is_presell = obj.optString("is_presell");
        is_virtual = obj.optString("is_virtual");
        have_gift = obj.optString("have_gift");
        is_own_shop = obj.optString("is_own_shop");
        store_name = obj.optString("store_name");
    }

    public static ArrayList<GoodsList> newInstanceList(String json) {
        ArrayList<GoodsList> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(new GoodsList(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_jingle() {
        return goods_jingle;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_image_url() {
        return goods_image_url;
    }

    public String getGoods_salenum() {
        return goods_salenum;
    }

    public String getGoods_custom_salenum() {
        return goods_custom_salenum;
    }

    public String getIs_custom_salenum() {
        return is_custom_salenum;
    }

    public String getSole_flag() {
        return sole_flag;
    }

    public String getGroup_flag() {
        return group_flag;
    }

    public String getXianshi_flag() {
        return xianshi_flag;
    }

    public String getIs_appoint() {
        return is_appoint;
    }

    public String getIs_fcode() {
        return is_fcode;
    }

    public String getIs_presell() {
        return is_presell;
    }

    public String getIs_virtual() {
        return is_virtual;
    }

    public String getHave_gift() {
        return have_gift;
    }

    public String getIs_own_shop() {
        return is_own_shop;
    }

    public String getStore_name() {
        return store_name;
    }
}
