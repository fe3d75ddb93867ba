package com.rendalix.bicijianclothes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.bean.GoodsList;
import com.rendalix.bicijianclothes.common.AnimateFirstDisplayListener;
import com.rendalix.bicijianclothes.common.SystemHelper;

import java.util.ArrayList;

/**
 * 商品列表：listType 为 "grid" 时是竖排的格子（图在上），否则是横排的行（图在左）。
 */
public class GoodsListViewAdapter extends android.widget.BaseAdapter {
    private final LayoutInflater inflater;
    private final boolean grid;
    private ArrayList<GoodsList> goodsLists = new ArrayList<>();
    private final AnimateFirstDisplayListener animateFirstListener = new AnimateFirstDisplayListener();

    public GoodsListViewAdapter(Context context, String listType) {
        this.inflater = LayoutInflater.from(context);
        this.grid = "grid".equals(listType);
    }

    public void setGoodsLists(ArrayList<GoodsList> goodsLists) {
        this.goodsLists = goodsLists;
    }

    @Override
    public int getCount() {
        return goodsLists.size();
    }

    @Override
    public GoodsList getItem(int position) {
        return goodsLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.goods_list_item, parent, false);
            ((LinearLayout) convertView).setOrientation(grid ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        }
        GoodsList goods = getItem(position);
        ImageLoader.getInstance().displayImage(goods.getGoods_image_url(), (ImageView) convertView.findViewById(R.id.imageGoodsPic),
                SystemHelper.getDisplayImageOptions(), animateFirstListener);
        ((TextView) convertView.findViewById(R.id.textGoodsName)).setText(goods.getGoods_name());
        ((TextView) convertView.findViewById(R.id.textGoodsPrice)).setText("￥" + goods.getGoods_price());
        return convertView;
    }
}
