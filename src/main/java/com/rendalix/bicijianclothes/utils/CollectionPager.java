package com.rendalix.bicijianclothes.utils;

//与Pager相同的分页逻辑,请求带上access_token(收藏列表)
public class CollectionPager extends Pager {

    private CollectionPager(Builder builder) {
        super(builder);
    }

    public static Builder<CollectionPager> newBuilder() {
        return new Builder<CollectionPager>() {
            @Override
            protected CollectionPager create() {
                return new CollectionPager(this);
            }
        };
    }

    @Override
    protected String buildUrl(int page) {
        return super.buildUrl(page) + tokenParam();
    }
}
