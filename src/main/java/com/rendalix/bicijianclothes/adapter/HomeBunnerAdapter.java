/*
 * Renders the goods of one special as cards with name, promotion price and image, and opens the
 * goods details screen for a tapped card. MultipleItemQuickAdapter creates one of these on each
 * special-row bind and copies the special's items into the list passed to the constructor. The
 * constructor hands that list to the base adapter, which holds the data being shown.
 */
package com.rendalix.bicijianclothes.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.bean.HomeBunnerItemBean;
import com.rendalix.bicijianclothes.common.AnimateFirstDisplayListener;
import com.rendalix.bicijianclothes.common.SystemHelper;
import com.rendalix.bicijianclothes.ui.type.GoodsDetailsActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class HomeBunnerAdapter extends BaseQuickAdapter<HomeBunnerItemBean, BaseViewHolder> {
    /**
     * Used to build the intent and start the details activity when a card is tapped.
     */
    Context context;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options = SystemHelper.getDisplayImageOptions();
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private List<HomeBunnerItemBean> goodsLists;

    public HomeBunnerAdapter(Context context, List<HomeBunnerItemBean> goodsLists) {
        super(goodsLists);
        this.context = context;


    }

    @Override
    protected void convert(BaseViewHolder holder, final HomeBunnerItemBean item) {
        holder.setText(R.id.tv_bunneritem_name, item.getGoods_name());
        holder.setText(R.id.tv_bunneritem_price, item.getGoods_promotion_price());
        imageLoader.displayImage(item.getGoods_image(), (ImageView) holder.getView(R.id.iv_bunneritem_pic), options, animateFirstListener);
        LinearLayout ll_bunner_item = (LinearLayout) holder.getView(R.id.ll_home_bunner_item);
        // The listener is replaced on each bind and captures the final item, so a recycled card
        // always opens the goods it currently shows.
        ll_bunner_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetailsActivity.class);
                intent.putExtra("goods_id", item.getGoods_id());
                context.startActivity(intent);

            }
        });
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        // The layoutResId argument is ignored, so every card uses the home special goods item
        // layout.
        return super.createBaseViewHolder(parent, R.layout.listivew_homebunner_goods_item);
    }

    @Override
    public long getItemId(int position) {
        // Returns the position itself as the id, so ids follow order rather than goods.
        return position;
    }

    public List<HomeBunnerItemBean> getGoodsLists() {
        return goodsLists;
    }

    public void setGoodsLists(List<HomeBunnerItemBean> goodsLists) {
        this.goodsLists = goodsLists;
    }
}
