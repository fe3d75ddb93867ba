package com.rendalix.bicijianclothes.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.bean.WareBean;

import java.util.List;

/**
 * 首页“热门爆款”列表：图片、名称、价格、销量。
 */
public class HotExplosionModelsAdapter extends android.widget.BaseAdapter {
    private final List<WareBean> datas;
    private final LayoutInflater inflater;

    public HotExplosionModelsAdapter(List<WareBean> datas, Context context) {
        this.datas = datas;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public WareBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.template_hot_ware, parent, false);
        }
        WareBean item = getItem(position);
        ((SimpleDraweeView) convertView.findViewById(R.id.sdv_hot_ima)).setImageURI(Uri.parse("http://pc.shop.example" + item.getThumb_img()));
        ((TextView) convertView.findViewById(R.id.tv_hot_name)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.tv_hot_price)).setText("￥" + item.getPrice());
        ((TextView) convertView.findViewById(R.id.tv_hot_sales)).setText("销量:" + item.getDissells());
        return convertView;
    }
}
