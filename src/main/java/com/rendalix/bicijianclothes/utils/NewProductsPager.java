package com.rendalix.bicijianclothes.utils;

//与Pager相同的分页逻辑
public class NewProductsPager extends Pager {

    private NewProductsPager(Builder builder) {
        super(builder);
    }

    public static Builder<NewProductsPager> newBuilder() {
        return new Builder<NewProductsPager>() {
            @Override
            protected NewProductsPager create() {
                return new NewProductsPager(this);
            }
        };
    }
}
