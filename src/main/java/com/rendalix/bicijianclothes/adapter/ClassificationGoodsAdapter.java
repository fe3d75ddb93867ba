/*
 * Binds favorite goods records into grid cells of one fixed layout, filling in name, price and
 * picture and wiring two kinds of taps. Tapping the cell opens the goods details screen, passing
 * the record's favorite id as the goods id. Taps on the delete area are only registered here;
 * whoever listens to the adapter's child clicks handles them.
 */
package com.rendalix.bicijianclothes.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.bean.FavoritesList;
import com.rendalix.bicijianclothes.common.AnimateFirstDisplayListener;
import com.rendalix.bicijianclothes.common.SystemHelper;
import com.rendalix.bicijianclothes.ui.type.GoodsDetailsActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * 类型适配器
 * 
 */
public class ClassificationGoodsAdapter extends BaseQuickAdapter<FavoritesList, BaseViewHolder> {
	/**
	 * Needed to build the intent and start the details activity from inside the click listener.
	 */
	Context context;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options = SystemHelper.getDisplayImageOptions();
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	public ClassificationGoodsAdapter(Context context, List<FavoritesList> goodsLists) {
		super(goodsLists);
		this.context = context;
	}

	@Override
	protected void convert(BaseViewHolder holder, FavoritesList item) {

		// Read once per bind and captured by the listener, so a tap uses the id of the record this
		// cell was last bound to.
		final String goodsId = item.getFav_id();

		holder.getView(R.id.llGoodsItem).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 点击商品后，进入商品详情
				Intent intent = new Intent(context, GoodsDetailsActivity.class);
				intent.putExtra("goods_id", goodsId);
				context.startActivity(intent);
			}
		});
		holder.setText(R.id.textGoodsName, item.getGoods_name() == null ? "" : item.getGoods_name());
		// A missing price shows as "￥0.00", and a price of "12.50" shows as "￥12.50".
		holder.setText(R.id.textGoodsPrice, "￥" + (item.getGoods_price()==null?"0.00":item.getGoods_price()));
		imageLoader.displayImage(item.getGoods_image_url(), (ImageView) holder.getView(R.id.imageGoodsPic), options, animateFirstListener);
		holder.addOnClickListener(R.id.rlFavGoodsDel);
	}

	@Override
	protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
		// The layoutResId passed in is ignored, so every holder uses the favorites grid cell
		// layout.
		return super.createBaseViewHolder(parent, R.layout.gridview_favorites_goods_item);
	}

	@Override
	public long getItemId(int position) {
		// The id is the list position, not the record's id, so it changes when items shift.
		return position;
	}

}
