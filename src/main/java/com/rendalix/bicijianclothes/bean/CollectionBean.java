package com.rendalix.bicijianclothes.bean;

/**
 * 收藏接口返回的一条商品
 */
public class CollectionBean {
    private String goodsid;
    private String name;
    private String price;
    private String oprice;
    private String url;
    private String image;
    private String isonline;

    public String getGoodsid() {
        return goodsid;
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

    public String getImage() {
        return image;
    }

    public String getIsonline() {
        return isonline;
    }
}
