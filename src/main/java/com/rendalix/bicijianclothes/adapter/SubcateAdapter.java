package com.rendalix.bicijianclothes.adapter;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.bean.TotalClassfyiBean;

import java.util.List;

public class SubcateAdapter extends SimpleAdapter<TotalClassfyiBean>{

    public SubcateAdapter(Context context, List<TotalClassfyiBean> datas) {

        super(context, R.layout.template_subcate, datas);
    }

    @Override
    protected void convert(BaseViewHolder viewHoder, TotalClassfyiBean item) {
        viewHoder.getTextView(R.id.tv_classfy_name).setText(item.getName());
        SimpleDraweeView draweeView = (SimpleDraweeView) viewHoder.getView(R.id.sdv_subIma);
        draweeView.setImageURI(Uri.parse("http://api.shop.example" + item.getThumb_img()));

    }
}
