package com.rendalix.bicijianclothes.bean;

/**
 * 订单中的一件商品; comment 1 = 待评价, 2 = 已评价, 3 = 不显示
 */
public class Order {
    private String goodsid;
    private String skuid;
    private String name;
    private String pic;
    private String skuattr;
    private String price;
    private String num;
    private String url;
    private int comment;

    public String getGoodsid() {
        return goodsid;
    }

    public String getSkuid() {
        return skuid;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getSkuattr() {
        return skuattr;
    }

    public String getPrice() {
        return price;
    }

    public String getNum() {
        return num;
    }

    public String getUrl() {
        return url;
    }

    public int getComment() {
        return comment;
    }
}
