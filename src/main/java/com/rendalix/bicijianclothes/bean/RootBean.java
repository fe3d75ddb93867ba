package com.rendalix.bicijianclothes.bean;

/**
 * 接口返回的单个对象 {data:{...}}
 */
public class RootBean<T> {
    private T data;

    public T getData() {
        return data;
    }
}
