package com.rendalix.bicijianclothes.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器基类：一种条目布局，数据列表按引用保存，增删改后通知刷新。
 */
public abstract class BaseAdapter<T, H extends BaseViewHolder> extends RecyclerView.Adapter<BaseViewHolder> {
    protected Context context;
    protected List<T> datas;
    protected int layoutResId;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public BaseAdapter(Context context, int layoutResId, List<T> datas) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        final BaseViewHolder holder = new BaseViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, holder.getLayoutPosition());
                }
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert((H) holder, getItem(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public List<T> getDatas() {
        return datas;
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        loadMoreData(list);
    }

    public void refreshData(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        datas.clear();
        datas.addAll(copy);
        notifyDataSetChanged();
    }

    public void loadMoreData(List<T> list) {
        int begin = datas.size();
        datas.addAll(list);
        notifyItemRangeInserted(begin, list.size());
    }

    public void refreshOneItem(T item) {
        notifyItemChanged(datas.indexOf(item));
    }

    public void removeItem(T item) {
        int position = datas.indexOf(item);
        datas.remove(position);
        notifyItemRemoved(position);
    }

    protected abstract void convert(H viewHoder, T item);
}
