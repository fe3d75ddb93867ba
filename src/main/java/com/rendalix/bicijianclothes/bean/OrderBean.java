package com.rendalix.bicijianclothes.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 下单的一件商品; totalPrice是所有选中商品的总价
 */
public class OrderBean implements Parcelable {
    private int count;
    private String sku;
    private String goodsId;
    private String name;
    private String price;
    private String oprice;
    private String selectImaUrl;
    private String skuAttr;
    private String isonline;
    private String url;
    private float totalPrice;

    public OrderBean(int count, String sku, String goodsId, String name, String price, String oprice,
                     String selectImaUrl, String skuAttr, String isonline, String url, float totalPrice) {
        this.count = count;
        this.sku = sku;
        this.goodsId = goodsId;
        this.name = name;
        this.price = price;
        this.oprice = oprice;
        this.selectImaUrl = selectImaUrl;
        this.skuAttr = skuAttr;
        this.isonline = isonline;
        this.url = url;
        this.totalPrice = totalPrice;
    }

    protected OrderBean(Parcel in) {
        this(in.readInt(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readString(), in.readString(), in.readFloat());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        dest.writeString(sku);
        dest.writeString(goodsId);
        dest.writeString(name);
        dest.writeString(price);
        dest.writeString(oprice);
        dest.writeString(selectImaUrl);
        dest.writeString(skuAttr);
        dest.writeString(isonline);
        dest.writeString(url);
        dest.writeFloat(totalPrice);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OrderBean> CREATOR = new Creator<OrderBean>() {
        @Override
        public OrderBean createFromParcel(Parcel in) {
            return new OrderBean(in);
        }

        @Override
        public OrderBean[] newArray(int size) {
            return new OrderBean[size];
        }
    };

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getSelectImaUrl() {
        return selectImaUrl;
    }

    public String getSkuAttr() {
        return skuAttr;
    }

    public float getTotalPrice() {
        return totalPrice;
    }
}
