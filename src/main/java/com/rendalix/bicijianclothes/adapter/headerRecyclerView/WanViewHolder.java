package com.rendalix.bicijianclothes.adapter.headerRecyclerView;

import android.view.View;
import android.widget.TextView;

import com.rendalix.bicijianclothes.adapter.BaseViewHolder;

public class WanViewHolder extends BaseViewHolder {

    public WanViewHolder(View itemView) {
        super(itemView);
    }

    public void setText(int id, String text) {
        TextView tv = getView(id);
        tv.setText(text);
    }
}
