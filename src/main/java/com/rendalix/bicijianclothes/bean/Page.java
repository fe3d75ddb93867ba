package com.rendalix.bicijianclothes.bean;

import java.util.List;

/**
 * 分页数据 {status, currentPage, totalPage, totalCount, data:[...]}
 */
public class Page<T> {
    private int status;
    private int currentPage;
    private int totalPage;
    private int totalCount;
    private List<T> data;

    public int getStatus() {
        return status;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<T> getData() {
        return data;
    }
}
