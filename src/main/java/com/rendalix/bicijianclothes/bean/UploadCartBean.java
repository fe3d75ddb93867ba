package com.rendalix.bicijianclothes.bean;

/**
 * 上传到服务器购物车的一条商品
 */
public class UploadCartBean {
    private String sku;
    private int count;
    private String goodsId;
    private String ctime;

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }
}
