package com.rendalix.bicijianclothes.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 未登录时保存在本地数据库的收藏商品
 */
@Table(name = "CollectionDbBean")
public class CollectionDbBean {
    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "price")
    private String price;
    @Column(name = "name")
    private String name;
    @Column(name = "image")
    private String image;
    @Column(name = "isonline")
    private String isonline;
    @Column(name = "goodsId")
    private String goodsId;
    @Column(name = "url")
    private String url;

    public String getPrice() {
        return price;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getIsonline() {
        return isonline;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getUrl() {
        return url;
    }
}
