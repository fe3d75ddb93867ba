package com.rendalix.bicijianclothes.bean;

/**
 * 优惠券; kim_type 2 = 部分商品, type 2 = 已失效
 */
public class MyCoupons {
    private String name;
    private String money;
    private String usemoney;
    private String validctime;
    private String validetime;
    private int kim_type;
    private int type;

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }

    public String getUsemoney() {
        return usemoney;
    }

    public String getValidctime() {
        return validctime;
    }

    public String getValidetime() {
        return validetime;
    }

    public int getKim_type() {
        return kim_type;
    }

    public int getType() {
        return type;
    }
}
