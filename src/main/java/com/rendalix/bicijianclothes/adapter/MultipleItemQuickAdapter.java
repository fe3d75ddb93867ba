/*
 * Drives the home page list, mixing two row kinds in one RecyclerView adapter: a group-buy goods
 * row and a special row. Each MultipleItem carries both a goods bean and a special bean, and the
 * row's view type decides which one convert reads. Goods rows show prices, sales count, picture
 * and up to two buyer avatars, and open the details screen when tapped. Special rows show a
 * description, open the special's web page when tapped, and host a horizontal nested list rebuilt
 * on each bind from the special's items through HomeBunnerAdapter.
 */
package com.rendalix.bicijianclothes.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.bean.HomeBunnerBean;
import com.rendalix.bicijianclothes.bean.HomeBunnerItemBean;
import com.rendalix.bicijianclothes.bean.HomeGoodsBean;
import com.rendalix.bicijianclothes.common.AnimateFirstDisplayListener;
import com.rendalix.bicijianclothes.common.CircleImageView;
import com.rendalix.bicijianclothes.common.MultipleItem;
import com.rendalix.bicijianclothes.common.SystemHelper;
import com.rendalix.bicijianclothes.ui.home.SubjectWebActivity;
import com.rendalix.bicijianclothes.ui.type.GoodsDetailsActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {
    Context context;
    /**
     * Overwritten on every special-row bind, so it holds only the manager of the last bound
     * special row.
     */
    private StaggeredGridLayoutManager layoutManager;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options = SystemHelper.getDisplayImageOptions();
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    /**
     * Only types 1 and 2 are registered here, and convert handles only these two.
     */
    public MultipleItemQuickAdapter(Context context, List data) {
        super(data);
        this.context = context;
        // 1: 商品条目, 2: 专题条目
        addItemType(1, R.layout.item_home_goods);
        addItemType(2, R.layout.item_home_bunner_goods);
    }

    @Override
    protected void convert(BaseViewHolder holder, final MultipleItem item) {
        // Both beans are fetched up front, but each branch reads only the one that matches its row
        // type.
        final HomeGoodsBean homeGoodsBean = item.getHomeGoodsBean();
        final HomeBunnerBean homeBunnerBean = item.getHomeBunnerBean();
        switch (holder.getItemViewType()) {
            case 1:
                holder.setText(R.id.tv_home_title, homeGoodsBean.getGoods_data().getGoods_jingle());
                holder.setText(R.id.tv_home_goodsName, homeGoodsBean.getGoods_data().getGoods_name());
                // The market price is labelled as the single-buy price and the group price is
                // shown as the main price; a market price of 99 and a group price of 59 show
                // "单价买￥99" and "￥59".
                holder.setText(R.id.tv_home_singlePrice, "单价买￥" + homeGoodsBean.getGoods_data().getGoods_marketprice());
                holder.setText(R.id.tv_home_price, "￥" + homeGoodsBean.getGoods_data().getPintuan_price());
                // A sale count of 120 shows "已团120件".
                holder.setText(R.id.tv_home_group_sales, "已团" + homeGoodsBean.getGoods_data().getGoods_custom_salenum() + "件");
                imageLoader.displayImage(homeGoodsBean.getGoods_data().getGoods_image_url(), (ImageView) holder.getView(R.id.iv_home_goods_picture), options, animateFirstListener);
                // A goods item with fewer than two buyers leaves the missing avatars empty.
                List<String> buyerAvatar = homeGoodsBean.getGoods_data().getBuyer_avatar();
                imageLoader.displayImage(buyerAvatar.size() > 0 ? buyerAvatar.get(0) : null, (CircleImageView) holder.getView(R.id.clv_home_ima1), options, animateFirstListener);
                imageLoader.displayImage(buyerAvatar.size() > 1 ? buyerAvatar.get(1) : null, (CircleImageView) holder.getView(R.id.clv_home_ima2), options, animateFirstListener);
                LinearLayout ll_home_goods_item = (LinearLayout) holder.getView(R.id.ll_home_goods_item);
                ll_home_goods_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, GoodsDetailsActivity.class);
                        // The goods id is read from the item when tapped, not when bound.
                        intent.putExtra("goods_id", item.getHomeGoodsBean().getGoods_data().getGoods_id());
                        context.startActivity(intent);
                    }
                });
                break;
            case 2:
                // The whole banner area is the tap target for opening the special's web page.
                RelativeLayout rt_home_bunner = (RelativeLayout) holder.getView(R.id.rt_home_bunner);
                rt_home_bunner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, SubjectWebActivity.class);
                        // Uses the same page format as the home icon grid uses for page type "1";
                        // a special id of 7 gives a URL ending in special_id=7&type=html.
                        intent.putExtra("data", "https://app.mall.example//index.php?act=index&op=special&special_id=" + item.getHomeBunnerBean().getSpecial_id() + "&type=html");
                        context.startActivity(intent);
                    }
                });
                holder.setText(R.id.tv_home_bunnerGoods_title, homeBunnerBean.getSpecial_desc());

                RecyclerView rl_home_bunner = (RecyclerView) holder.getView(R.id.rl_home_bunner);
                List<HomeBunnerBean.Special_item_list> special_item_lists = homeBunnerBean.getSpecial_item_list();
                List<HomeBunnerItemBean> homeBunnerItemBeans = new ArrayList<>();
                // Copies only id, image, name and promotion price of each special item into the
                // bean type HomeBunnerAdapter renders; an empty item list yields an empty nested
                // list.
                for (int i = 0; i < special_item_lists.size(); i++) {
                    HomeBunnerItemBean homeBunnerItemBean = new HomeBunnerItemBean();
                    homeBunnerItemBean.setGoods_id(special_item_lists.get(i).getGoods_id());
                    homeBunnerItemBean.setGoods_image(special_item_lists.get(i).getGoods_image());
                    homeBunnerItemBean.setGoods_name(special_item_lists.get(i).getGoods_name());
                    homeBunnerItemBean.setGoods_promotion_price(special_item_lists.get(i).getGoods_promotion_price());
                    homeBunnerItemBeans.add(homeBunnerItemBean);
                }

                // A new adapter and layout manager are created on every bind, replacing any left
                // on a recycled row, so the nested list always shows the current special's goods.
                HomeBunnerAdapter homeBunnerAdapter = new HomeBunnerAdapter(context, homeBunnerItemBeans);
                // One span in horizontal orientation gives a single row that scrolls sideways.
                layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);

                rl_home_bunner.setLayoutManager(layoutManager);
                rl_home_bunner.setAdapter(homeBunnerAdapter);
                break;
        }
    }
}
