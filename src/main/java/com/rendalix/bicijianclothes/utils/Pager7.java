package com.rendalix.bicijianclothes.utils;

//与Pager相同的分页逻辑,请求带上access_token(收藏列表)
public class Pager7 extends Pager {

    private Pager7(Builder builder) {
        super(builder);
    }

    public static Builder<Pager7> newBuilder() {
        return new Builder<Pager7>() {
            @Override
            protected Pager7 create() {
                return new Pager7(this);
            }
        };
    }

    @Override
    protected String buildUrl(int page) {
        return super.buildUrl(page) + tokenParam();
    }
}
