/*
 * Stand-in for BRVAH 2.x BaseQuickAdapter (a library no registry serves here), written from the
 * app's callers: a RecyclerView adapter over a list that binds each row through convert(holder,
 * item), shows header views above the rows and a load-more footer below them. When the footer
 * comes into view it asks the RequestLoadMoreListener for the next page; the caller then reports
 * loadMoreComplete / loadMoreEnd / loadMoreFail (a tap on the failed footer asks again).
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int HEADER_VIEW = 0x111;
    private static final int LOADING_VIEW = 0x222;

    protected Context mContext;
    private List<T> mData;
    private LinearLayout mHeaderLayout;
    private LoadMoreView mLoadMoreView;
    private RequestLoadMoreListener mLoadMoreListener;
    private boolean mLoadMoreEnable;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        if (mLoadMoreView != null) {
            mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        }
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        mData.addAll(newData);
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderLayout.addView(header);
        notifyDataSetChanged();
    }

    public void removeAllHeaderView() {
        if (mHeaderLayout != null) {
            mHeaderLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mLoadMoreEnable = true;
        notifyDataSetChanged();
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        mLoadMoreView = loadMoreView;
        notifyDataSetChanged();
    }

    public void setEnableLoadMore(boolean enable) {
        mLoadMoreEnable = enable;
        if (enable && mLoadMoreView != null) {
            mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        }
        notifyDataSetChanged();
    }

    public void loadMoreComplete() {
        setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
    }

    public void loadMoreEnd(boolean gone) {
        if (mLoadMoreView != null) {
            mLoadMoreView.setLoadMoreEndGone(gone);
        }
        setLoadMoreStatus(LoadMoreView.STATUS_END);
    }

    public void loadMoreFail() {
        setLoadMoreStatus(LoadMoreView.STATUS_FAIL);
    }

    private void setLoadMoreStatus(int status) {
        if (mLoadMoreView != null) {
            mLoadMoreView.setLoadMoreStatus(status);
            notifyDataSetChanged();
        }
    }

    private int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    private int getLoadMoreViewCount() {
        if (mLoadMoreListener == null || !mLoadMoreEnable || mLoadMoreView == null || mData.isEmpty()) {
            return 0;
        }
        if (mLoadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_END && mLoadMoreView.isLoadEndGone()) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        return position - headers < mData.size() ? 0 : LOADING_VIEW;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == HEADER_VIEW) {
            if (mHeaderLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) mHeaderLayout.getParent()).removeView(mHeaderLayout);
            }
            return createHolder(mHeaderLayout);
        }
        if (viewType == LOADING_VIEW) {
            K holder = createHolder(LayoutInflater.from(mContext).inflate(mLoadMoreView.getLayoutId(), parent, false));
            View fail = holder.itemView.findViewById(mLoadMoreView.getFailViewId());
            if (fail != null) {
                fail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadMoreComplete();
                    }
                });
            }
            return holder;
        }
        return createBaseViewHolder(parent, viewType);
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    /** Every caller's holder type is BaseViewHolder itself. */
    @SuppressWarnings("unchecked")
    private K createHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == HEADER_VIEW) {
            return;
        }
        if (type == LOADING_VIEW) {
            if (mLoadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_DEFAULT) {
                mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
                final RequestLoadMoreListener listener = mLoadMoreListener;
                holder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoadMoreRequested();
                    }
                });
            }
            mLoadMoreView.convert(holder);
            return;
        }
        convert(holder, mData.get(position - getHeaderLayoutCount()));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == 0 ? 1 : grid.getSpanCount();
                }
            });
        }
    }
}
