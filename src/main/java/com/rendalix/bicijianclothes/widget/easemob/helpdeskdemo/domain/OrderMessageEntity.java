package com.rendalix.bicijianclothes.widget.easemob.helpdeskdemo.domain;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客服消息中的订单/商品卡片 {"order":{title, order_title, price, desc, img_url, item_url}}
 */
public class OrderMessageEntity {
    private String title;
    private String orderTitle;
    private String price;
    private String desc;
    private String imgUrl;
    private String itemUrl;

    public OrderMessageEntity(int id, String title, String orderTitle, String price, String desc, String imgUrl, String itemUrl) {
        this.title = title;
        this.orderTitle = orderTitle;
        this.price = price;
        this.desc = desc;
        this.imgUrl = imgUrl;
        this.itemUrl = itemUrl;
    }

    public JSONObject getJSONObject() {
        JSONObject json = new JSONObject();
        try {
            JSONObject order = new JSONObject();
            order.put("title", title);
            order.put("order_title", orderTitle);
            order.put("price", price);
            order.put("desc", desc);
            order.put("img_url", imgUrl);
            order.put("item_url", itemUrl);
            json.put("order", order);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
