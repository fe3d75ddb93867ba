package com.rendalix.bicijianclothes.bean;

import java.util.List;

/**
 * 订单列表中的一个订单
 */
public class OrderListBean<T> {
    private String id;
    private String oid;
    private String payprice;
    private int status;
    private int paytype;
    private int tuihuoVerify;
    private List<T> items;

    public String getId() {
        return id;
    }

    public String getOid() {
        return oid;
    }

    public String getPayprice() {
        return payprice;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPaytype() {
        return paytype;
    }

    public int getTuihuoVerify() {
        return tuihuoVerify;
    }

    public List<T> getItems() {
        return items;
    }
}
