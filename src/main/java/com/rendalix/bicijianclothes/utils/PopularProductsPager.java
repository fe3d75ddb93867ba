package com.rendalix.bicijianclothes.utils;

//与Pager相同的分页逻辑
public class PopularProductsPager extends Pager {

    private PopularProductsPager(Builder builder) {
        super(builder);
    }

    public static Builder<PopularProductsPager> newBuilder() {
        return new Builder<PopularProductsPager>() {
            @Override
            protected PopularProductsPager create() {
                return new PopularProductsPager(this);
            }
        };
    }
}
