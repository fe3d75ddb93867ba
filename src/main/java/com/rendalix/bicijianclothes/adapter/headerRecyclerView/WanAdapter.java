package com.rendalix.bicijianclothes.adapter.headerRecyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 带头部和尾部的 RecyclerView 适配器：头部在前，数据条目居中，尾部在后。
 */
public abstract class WanAdapter<T> extends RecyclerView.Adapter<WanViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1 << 20;
    private static final int TYPE_FOOTER = 2 << 20;

    protected Context mContext;
    protected List<T> mDatas;
    private final int mItemLayoutId;
    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();

    public WanAdapter(Context context, List<T> datas, int itemLayoutId) {
        mContext = context;
        mDatas = datas;
        mItemLayoutId = itemLayoutId;
    }

    public void addHeaderView(View view) {
        mHeaders.add(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        mFooters.add(view);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaders.size()) {
            return TYPE_HEADER + position;
        }
        int item = position - mHeaders.size();
        if (item < mDatas.size()) {
            return TYPE_ITEM;
        }
        return TYPE_FOOTER + item - mDatas.size();
    }

    @Override
    public WanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_FOOTER) {
            return new WanViewHolder(mFooters.get(viewType - TYPE_FOOTER));
        }
        if (viewType >= TYPE_HEADER) {
            return new WanViewHolder(mHeaders.get(viewType - TYPE_HEADER));
        }
        return new WanViewHolder(LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(WanViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            convert(holder, mDatas.get(position - mHeaders.size()));
        }
    }

    @Override
    public int getItemCount() {
        return mHeaders.size() + mDatas.size() + mFooters.size();
    }

    public abstract void convert(WanViewHolder holder, T item);
}
