package com.rendalix.bicijianclothes.bean;

import java.io.Serializable;

/**
 * 收货地址,排序时默认地址在前
 */
public class Addresses implements Serializable, Comparable<Addresses> {
    private String id;
    private String name;
    private String mobile;
    private String sparePhone;
    private String area;
    private String address;
    private boolean isdefault;

    public Addresses(String id, String name, String mobile, String sparePhone, String area, String address, boolean isdefault) {
        this.id = id;
        this.name = name;
        this.mobile = mobile;
        this.sparePhone = sparePhone;
        this.area = area;
        this.address = address;
        this.isdefault = isdefault;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSparePhone() {
        return sparePhone;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }

    public boolean getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(boolean isdefault) {
        this.isdefault = isdefault;
    }

    @Override
    public int compareTo(Addresses another) {
        return isdefault == another.isdefault ? 0 : (isdefault ? -1 : 1);
    }
}
