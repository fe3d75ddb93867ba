package com.rendalix.bicijianclothes.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.activity.WareDetailActivity;
import com.rendalix.bicijianclothes.bean.WareBean;

import java.util.List;

/**
 * Grid adapter for product cards: image, name, price with a yuan sign, and sales count.
 */
public class HWAdatper extends SimpleAdapter<WareBean> {
    public HWAdatper(final Context context, List<WareBean> datas) {
        super(context, R.layout.template_ware, datas);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                context.startActivity(new Intent(context, WareDetailActivity.class).putExtra("ware", getItem(position)));
            }
        });
    }

    @Override
    protected void convert(final BaseViewHolder viewHoder, WareBean item) {
        SimpleDraweeView draweeView = viewHoder.getView(R.id.sdv_product_ima);
        // Fixes the image to a 0.78 width-to-height ratio. For example, a 156 px wide card gets a
        // 200 px tall image.
        draweeView.setAspectRatio(0.78f);
        // The thumbnail path is appended to the shop host.
        draweeView.setImageURI(Uri.parse("http://pc.shop.example" + item.getThumb_img()));
        viewHoder.getTextView(R.id.tv_description).setText(item.getName());
        viewHoder.getTextView(R.id.tv_price).setText("￥" + item.getPrice());
        viewHoder.getTextView(R.id.tv_sales).setText("销量:" + item.getDissells());
    }

}
