package com.rendalix.bicijianclothes.bean;

import java.util.List;

/**
 * 收藏/取消收藏接口的返回 {status, msg, data:[...]}
 */
public class FavoritesBean<T> {
    private int status;
    private List<T> data;

    public int getStatus() {
        return status;
    }
}
