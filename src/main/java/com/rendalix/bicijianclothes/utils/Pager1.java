package com.rendalix.bicijianclothes.utils;

//与Pager相同的分页逻辑
public class Pager1 extends Pager {

    private Pager1(Builder builder) {
        super(builder);
    }

    public static Builder<Pager1> newBuilder() {
        return new Builder<Pager1>() {
            @Override
            protected Pager1 create() {
                return new Pager1(this);
            }
        };
    }
}
