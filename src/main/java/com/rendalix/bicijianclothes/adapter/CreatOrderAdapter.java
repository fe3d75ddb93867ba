package com.rendalix.bicijianclothes.adapter;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.adapter.headerRecyclerView.WanAdapter;
import com.rendalix.bicijianclothes.adapter.headerRecyclerView.WanViewHolder;
import com.rendalix.bicijianclothes.bean.OrderBean;

import java.util.List;

/**
 * Shows each product line of an order being created: image, title, SKU attributes, price and
 * quantity.
 */
public class CreatOrderAdapter extends WanAdapter<OrderBean> {


    public CreatOrderAdapter(Context context, List<OrderBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(WanViewHolder holder, OrderBean item) {
        SimpleDraweeView draweeView = holder.getView(R.id.drawee_view);
        // The bean holds only an image path. It is appended to the shop host, so the path must
        // begin with a slash.
        draweeView.setImageURI(Uri.parse("http://pc.shop.example" + item.getSelectImaUrl()));
        holder.setText(R.id.text_title, item.getName());
        holder.setText(R.id.text_sku, item.getSkuAttr());
        holder.setText(R.id.text_price, item.getPrice());
        // Quantity is shown as "X" plus the count, for example "X2件".
        holder.setText(R.id.text_num, "X" + item.getCount() + "件");

    }
}
