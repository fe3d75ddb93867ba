package com.rendalix.bicijianclothes.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.rendalix.bicijianclothes.activity.BaseActivity;
import com.rendalix.bicijianclothes.bean.Page;
import com.rendalix.bicijianclothes.http.LoginCallback;
import com.rendalix.bicijianclothes.http.OkHttpHelper;
import com.rendalix.bicijianclothes.xutils.PCJApplication;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 分页加载:GET url?page=&page_size=,结果按build传入的Type解析成Page,
 * 第一次回调load,下拉回调refresh,上拉回调loadMore,并结束刷新控件的动画。
 * PopularProductsPager/NewProductsPager/CartPager/CollectionPager是各页面用的同一逻辑。
 */
public class Pager {
    private static final int STATE_NORMAL = 0;
    private static final int STATE_REFRESH = 1;
    private static final int STATE_MORE = 2;

    protected final Builder builder;
    private int state = STATE_NORMAL;
    private int pageIndex = 1;
    private int totalPage = 1;

    protected Pager(Builder builder) {
        this.builder = builder;
        initRefreshLayout();
    }

    public static Builder<? extends Pager> newBuilder() {
        return new Builder<Pager>() {
            @Override
            protected Pager create() {
                return new Pager(this);
            }
        };
    }

    public void request() {
        state = STATE_NORMAL;
        requestData(1);
    }

    private void initRefreshLayout() {
        builder.mRefreshLayout.setLoadMore(builder.canLoadMore);
        builder.mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                state = STATE_REFRESH;
                requestData(1);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                if (pageIndex < totalPage) {
                    state = STATE_MORE;
                    requestData(pageIndex + 1);
                } else {
                    Toast.makeText(builder.mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    materialRefreshLayout.finishRefreshLoadMore();
                }
            }
        });
    }

    protected String buildUrl(int page) {
        String url = builder.mUrl;
        return url + (url.contains("?") ? "&" : "?") + "page=" + page + "&page_size=" + builder.pageSize;
    }

    //CartPager、CollectionPager的接口属于登录用户
    protected String tokenParam() {
        String token = PCJApplication.getInstance().getToken();
        return "&access_token=" + Uri.encode(token == null ? "" : token);
    }

    private void requestData(final int page) {
        OkHttpHelper.getInstance().get(buildUrl(page), new LoginCallback<String>(builder.mContext) {
            @Override
            public void onSuccess(Response response, String json) {
                Page<?> result = null;
                try {
                    result = new Gson().fromJson(json, builder.mType);
                } catch (Exception e) {
                    onError(response, response.code(), e);
                    return;
                }
                if (result.getStatus() == 3) {
                    BaseActivity.renewToken(builder.mContext, new Runnable() {
                        @Override
                        public void run() {
                            requestData(page);
                        }
                    });
                    return;
                }
                List datas = result.getData() == null ? new ArrayList() : result.getData();
                pageIndex = result.getCurrentPage();
                totalPage = result.getTotalPage();
                showData(datas, result.getTotalPage(), result.getTotalCount());
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                super.onError(response, code, e);
                finishRefresh();
            }

            @Override
            public void onFailure(Request request, IOException e) {
                finishRefresh();
            }
        });
    }

    @SuppressWarnings("unchecked")
    protected void showData(List datas, int totalPage, int totalCount) {
        switch (state) {
            case STATE_NORMAL:
                builder.onPageListener.load(datas, totalPage, totalCount);
                break;
            case STATE_REFRESH:
                builder.onPageListener.refresh(datas, totalPage, totalCount);
                break;
            case STATE_MORE:
                builder.onPageListener.loadMore(datas, totalPage, totalCount);
                break;
        }
        finishRefresh();
    }

    private void finishRefresh() {
        if (state == STATE_REFRESH) {
            builder.mRefreshLayout.finishRefresh();
        } else if (state == STATE_MORE) {
            builder.mRefreshLayout.finishRefreshLoadMore();
        }
    }

    public interface OnPageListener<T> {
        void load(List<T> datas, int totalPage, int totalCount);

        void refresh(List<T> datas, int totalPage, int totalCount);

        void loadMore(List<T> datas, int totalPage, int totalCount);
    }

    public abstract static class Builder<P extends Pager> {
        private Context mContext;
        private Type mType;
        private String mUrl;
        private boolean canLoadMore;
        private MaterialRefreshLayout mRefreshLayout;
        OnPageListener onPageListener;
        private int pageSize = 10;

        public Builder<P> setUrl(String url) {
            this.mUrl = url;
            return this;
        }

        public Builder<P> setLoadMore(boolean loadMore) {
            this.canLoadMore = loadMore;
            return this;
        }

        public Builder<P> setOnPageListener(OnPageListener onPageListener) {
            this.onPageListener = onPageListener;
            return this;
        }

        public Builder<P> setRefreshLayout(MaterialRefreshLayout refreshLayout) {
            this.mRefreshLayout = refreshLayout;
            return this;
        }

        public Builder<P> setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public P build(Context context, Type type) {
            this.mContext = context;
            this.mType = type;
            return create();
        }

        protected abstract P create();
    }
}
