package com.rendalix.bicijianclothes.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.bean.WareBean;

import java.util.List;

/**
 * RecyclerView adapter for goods tiles; holds the caller's list directly, so changes made to it by
 * the caller show after a notify call.
 */
public class WareAdapter extends RecyclerView.Adapter<WareAdapter.ViewHolder> {

    private List<WareBean> mDatas;

    private LayoutInflater mInflater;

    public WareAdapter(List<WareBean> data) {
        mDatas = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created from the parent's context on first use and kept for later calls.
        mInflater = LayoutInflater.from(parent.getContext());
        // Inflated with a null parent, so the root's layout_* attributes from template_ware are
        // not applied.
        View view = mInflater.inflate(R.layout.template_ware, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,int position) {
        WareBean wareBeanDatas = getData(position);
        holder.tvDescription.setText(wareBeanDatas.getName());
        holder.tvSales.setText("销量:" + wareBeanDatas.getDissells());
        holder.tvPrice.setText("￥" + wareBeanDatas.getPrice());
        // The small thumbnail path is relative, so the API host is put in front of it.
        holder.draweeView.setImageURI(Uri.parse("http://api.shop.example" + wareBeanDatas.getSmallthumb_img()));
    }

    public WareBean getData(int position) {
        return mDatas.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView never calls getData on it.
        return (mDatas != null && mDatas.size() > 0) ? mDatas.size() : 0;
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView draweeView;
        TextView tvPrice;
        TextView tvSales;
        TextView tvDescription;

        public ViewHolder(View itemView) {
            super(itemView);

            draweeView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_product_ima);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvSales = (TextView) itemView.findViewById(R.id.tv_sales);
            tvDescription = (TextView) itemView.findViewById(R.id.tv_description);
        }
    }
}
