package com.rendalix.bicijianclothes.utils;

import java.util.List;

//与Pager相同的分页逻辑,请求带上access_token(购物车),并告诉页面购物车是否为空
public class CartPager extends Pager {

    private CartPager(Builder builder) {
        super(builder);
    }

    public static Builder<CartPager> newBuilder() {
        return new Builder<CartPager>() {
            @Override
            protected CartPager create() {
                return new CartPager(this);
            }
        };
    }

    @Override
    protected String buildUrl(int page) {
        return super.buildUrl(page) + tokenParam();
    }

    @Override
    protected void showData(List datas, int totalPage, int totalCount) {
        super.showData(datas, totalPage, totalCount);
        OnPageListener listener = (OnPageListener) builder.onPageListener;
        if (totalCount == 0) {
            listener.showNull();
        } else {
            listener.haveWare();
        }
    }

    public interface OnPageListener<T> extends Pager.OnPageListener<T> {
        void showNull();

        void haveWare();
    }
}
