package com.rendalix.bicijianclothes.bean;

/**
 * 购物车接口返回的一条商品
 */
public class CartBean {
    private String id;
    private String name;
    private String price;
    private String oprice;
    private String url;
    private String count;
    private String sku;
    private String selectImaUrl;
    private String skuAttr;
    private String isonline;
    private String ctime;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getOprice() {
        return oprice;
    }

    public String getUrl() {
        return url;
    }

    public String getCount() {
        return count;
    }

    public String getSku() {
        return sku;
    }

    public String getSelectImaUrl() {
        return selectImaUrl;
    }

    public String getSkuAttr() {
        return skuAttr;
    }

    public String getIsonline() {
        return isonline;
    }

    public String getCtime() {
        return ctime;
    }
}
