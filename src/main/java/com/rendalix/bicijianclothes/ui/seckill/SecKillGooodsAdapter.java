/*
 * Binds SecGoodsList items into sec_goods_item rows, one row per item. Each row shows the image,
 * name, sale price, count sold and price cut, and it picks which action views to show from the
 * item's activity state and stock. Every action view opens GoodsDetailsActivity with the item's
 * goods_id. The rows come from the list passed to the constructor; the goodsLists field is kept
 * apart and is only read and written through its getter and setter.
 */
package com.rendalix.bicijianclothes.ui.seckill;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.common.AnimateFirstDisplayListener;
import com.rendalix.bicijianclothes.common.LoadImage;
import com.rendalix.bicijianclothes.common.SystemHelper;
import com.rendalix.bicijianclothes.ui.type.GoodsDetailsActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class SecKillGooodsAdapter extends BaseQuickAdapter<SecGoodsList,BaseViewHolder> {
    private LayoutInflater inflater;

    private ArrayList<SecGoodsList> goodsLists;

    private String listType;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options = SystemHelper.getDisplayImageOptions();
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    private Context context;

    public SecKillGooodsAdapter(Context context,ArrayList<SecGoodsList> goodsLists) {
        // The list becomes the adapter's data. goodsLists is not set here, so getGoodsLists
        // returns null until setGoodsLists is called.
        super(goodsLists);
        this.context = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, final SecGoodsList item) {
        // Final so the click listeners below can capture it.
        final String goods_id = item.getGoods_id();
        ImageView image = helper.getView(R.id.imageGoodsPic);
        LoadImage.loadImg(context, image, item.getImage_url_240());
        helper.setText(R.id.textGoodsName,item.getGoods_name());
        helper.setText(R.id.textGoodsPrice,item.getXianshi_price());
        helper.setText(R.id.goodSustomSalenum,item.getGoods_custom_salenum()+"已抢购");
        helper.setText(R.id.downPrice,"直降￥"+item.getDown_price());
        String goods_act_state = item.getGoods_act_state();
        // Example of the three cases: act state "1" with storage "0" shows seeMore and unHave; act
        // state "1" with any other storage shows goBuy; any other act state shows qidai. Each
        // branch sets all four views because holders are reused, and a row would otherwise keep
        // the last item's visibility. The null check comes before equals so a null state falls
        // into the last case.
        if (goods_act_state!=""&&goods_act_state!=null&&goods_act_state.equals("1")){
            if (item.getGoods_storage().equals("0")){
                helper.getView(R.id.goBuy).setVisibility(View.GONE);
                helper.getView(R.id.qidai).setVisibility(View.GONE);
                helper.getView(R.id.seeMore).setVisibility(View.VISIBLE);
                helper.getView(R.id.unHave).setVisibility(View.VISIBLE);
            }else {
                helper.getView(R.id.goBuy).setVisibility(View.VISIBLE);
                helper.getView(R.id.qidai).setVisibility(View.GONE);
                helper.getView(R.id.seeMore).setVisibility(View.GONE);
                helper.getView(R.id.unHave).setVisibility(View.GONE);
            }

        }else {
                helper.getView(R.id.goBuy).setVisibility(View.GONE);
                helper.getView(R.id.qidai).setVisibility(View.VISIBLE);
                helper.getView(R.id.seeMore).setVisibility(View.GONE);
                helper.getView(R.id.unHave).setVisibility(View.GONE);


        }
        helper.getView(R.id.goBuy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext is the library adapter's context. FLAG_ACTIVITY_NEW_TASK allows the
                // start even when that context is not an Activity.
                Intent intent = new Intent(mContext,GoodsDetailsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("goods_id",goods_id);
                mContext.startActivity(intent);
            }
        });
        helper.getView(R.id.qidai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,GoodsDetailsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("goods_id",goods_id);
                mContext.startActivity(intent);
            }
        });
        helper.getView(R.id.seeMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,GoodsDetailsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("goods_id",goods_id);
                mContext.startActivity(intent);
            }
        });
    }
    @Override
    protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
        // Passes the row layout in place of viewType, so every row is inflated from sec_goods_item
        // whatever type is asked for. The constructor gives the library no layout id.
        return super.createBaseViewHolder(parent, R.layout.sec_goods_item);
    }
    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow positions and shift when items are added
        // before others.
        return position;
    }

    /**
     * Changes only this field, not the rows that are shown.
     */
    public void setGoodsLists(ArrayList<SecGoodsList> goodsLists) {
        this.goodsLists = goodsLists;
    }
    public ArrayList<SecGoodsList> getGoodsLists() {
        return goodsLists;
    }

}
