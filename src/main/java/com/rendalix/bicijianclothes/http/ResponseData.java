package com.rendalix.bicijianclothes.http;

/**
 * 接口返回 {code, datas, hasmore, page_total}
 */
public class ResponseData {
    private int code;
    private String json;
    private boolean hasMore;
    private long count;

    public ResponseData(int code, String json, boolean hasMore, long count) {
        this.code = code;
        this.json = json;
        this.hasMore = hasMore;
        this.count = count;
    }

    public int getCode() {
        return code;
    }

    /**
     * datas的JSON文本
     */
    public String getJson() {
        return json;
    }

    public String getDatas() {
        return json;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * 总页数 page_total
     */
    public long getCount() {
        return count;
    }
}
