package com.rendalix.bicijianclothes.bean;

/**
 * 热门搜索/搜索提示的分类 {cid, name}
 */
public class HotSearchBean {
    private String cid;
    private String name;

    public String getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }
}
