package com.rendalix.bicijianclothes.bean;

import java.util.List;

/**
 * 接口返回的通用格式 {status, msg, data:[...]}
 */
public class ClassfyBean<T> {
    private int status;
    private String msg;
    private List<T> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getData() {
        return data;
    }
}
