package com.rendalix.bicijianclothes.utils;

//与Pager相同的分页逻辑
public class Pager2 extends Pager {

    private Pager2(Builder builder) {
        super(builder);
    }

    public static Builder<Pager2> newBuilder() {
        return new Builder<Pager2>() {
            @Override
            protected Pager2 create() {
                return new Pager2(this);
            }
        };
    }
}
