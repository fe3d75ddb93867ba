package com.rendalix.bicijianclothes.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 未登录时保存在本地数据库的购物车商品
 */
@Table(name = "CartDbBean")
public class CartDbBean {
    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "sku")
    private String sku;
    @Column(name = "skuAttr")
    private String skuAttr;
    @Column(name = "selectImaUrl")
    private String selectImaUrl;
    @Column(name = "count")
    private int count;
    @Column(name = "price")
    private String price;
    @Column(name = "oprice")
    private String oprice;
    @Column(name = "url")
    private String url;
    @Column(name = "goodsId")
    private String goodsId;
    @Column(name = "isonline")
    private String isonline;
    @Column(name = "name")
    private String name;

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getSkuAttr() {
        return skuAttr;
    }

    public void setSkuAttr(String skuAttr) {
        this.skuAttr = skuAttr;
    }

    public String getSelectImaUrl() {
        return selectImaUrl;
    }

    public void setSelectImaUrl(String selectImaUrl) {
        this.selectImaUrl = selectImaUrl;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setOprice(String oprice) {
        this.oprice = oprice;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getIsonline() {
        return isonline;
    }

    public void setIsonline(String isonline) {
        this.isonline = isonline;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
