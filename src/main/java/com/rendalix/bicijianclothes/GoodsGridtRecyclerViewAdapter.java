/*
 * Fills each cell of a list, inflated from gridview_goods_item, with one GoodsList item: its
 * image, name, slogan, price, sales count, one promotion badge, and the gift and own-shop markers.
 * For items from other stores, tapping the store-name button shows a panel inside the same cell
 * and fetches that store's credit scores over HTTP. The reply is written into the panel through
 * setStoreCredit, which sets one score value and its colored level label. Tapping the store name
 * opens the store screen; tapping the item body or its picture opens goods details. Each of these
 * screens gets an id as an Intent extra.
 */
package com.rendalix.bicijianclothes;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rendalix.bicijianclothes.bean.GoodsList;
import com.rendalix.bicijianclothes.common.LoadImage;
import com.rendalix.bicijianclothes.common.LogHelper;
import com.rendalix.bicijianclothes.http.RemoteDataHandler;
import com.rendalix.bicijianclothes.http.ResponseData;
import com.rendalix.bicijianclothes.ui.store.newStoreInFoActivity;
import com.rendalix.bicijianclothes.ui.type.GoodsDetailsActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class GoodsGridtRecyclerViewAdapter  extends BaseQuickAdapter<GoodsList, BaseViewHolder> {
    /**
     * Holds the same list reference that the constructor hands to the base adapter.
     */
    private List<GoodsList> mGoodsLists;
    Context context;

    /**
     * super(data) is called without a layout id, so createBaseViewHolder supplies the cell layout
     * instead.
     */
    public GoodsGridtRecyclerViewAdapter(Context context,int layoutResId, List<GoodsList> data) {
        super(data);
        this.context = context;
        this.mGoodsLists = data;
        System.out.println("data是:"+this.mGoodsLists);
    }

    /**
     * Ignores viewType and passes the fixed item layout as the layout argument, so every row,
     * whatever its type, uses gridview_goods_item.
     */
    @Override
    protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
        //第一步：parent参数为该布局对应的recycleView，第二个参数是指定该视图布局方式的模板（样式）

        //第二步：对视图进行解析（页面）和跟viewHolder关联（数据）
        return super.createBaseViewHolder(parent, R.layout.gridview_goods_item);
    }

    private  int type = 0;
    public  void setTAB(int type)  {
        this.type = type;
    }
    @Override
    protected void convert(BaseViewHolder holder, GoodsList item) {

        // Declared final because the click listeners below capture it. It keeps the id of the item
        // bound at this moment, not of whatever the view shows later.
        final String goods_id = item.getGoods_id();
        final String store_id = item.getStore_id();
        String goods_commonid = item.getGoods_id();


        // Hides the credit panel on every bind. A recycled cell whose panel was open for an
        // earlier item therefore starts closed.
        holder.setVisible(R.id.llStoreInfo,false);

        //第三步：绑定视图模板，设定模板view和数据（如何适配模板）
        LoadImage.loadImg(context, (ImageView) holder.getView(R.id.imageGoodsPic), item.getGoods_image_url());
        holder.setText(R.id.textGoodsName, item.getGoods_name());
        holder.setText(R.id.textGoodsJingle,item.getGoods_jingle());
        holder.setText(R.id.textGoodsPrice, "￥" + item.getGoods_price());
        // The flag is compared with the string "1", and equals is called on it directly. For
        // example, with is_custom_salenum "1" the custom count is shown; any other value shows the
        // real goods_salenum.
        if(item.getIs_custom_salenum().equals("1")){
            holder.setText(R.id.tvGoodsSalenum, "已团:" +item.getGoods_custom_salenum());
        }
        else{
            holder.setText(R.id.tvGoodsSalenum, "已团:" +item.getGoods_salenum());
        }
        // Boolean.valueOf(String) is true only for "true" (any letter case), so a flag of "1"
        // counts as false here. The flags below are checked in a fixed order and only the first
        // match sets the badge. For example, an item with group_flag "true" and is_presell "1"
        // shows the group-buy badge.
        if (Boolean.valueOf(item.getSole_flag())) {
            // The sole-price case clears and hides the badge but still gives it the mobile-price
            // background.
            holder.setText(R.id.textGoodsType, "");
            holder.setVisible(R.id.textGoodsType, false);
            holder.setText(R.id.textGoodsName, item.getGoods_name());
            holder.setBackgroundRes(R.id.textGoodsType, R.drawable.nc_icon_mobile_price);
        } else if (Boolean.valueOf(item.getGroup_flag())) {
            holder.setText(R.id.textGoodsType, context.getString(R.string.text_groupbuy));
            holder.setVisible(R.id.textGoodsType, true);
            holder.setBackgroundRes(R.id.textGoodsType, R.color.text_tuangou);
        } else if (Boolean.valueOf(item.getXianshi_flag())) {
            holder.setText(R.id.textGoodsType, context.getString(R.string.text_xianshi));
            holder.setVisible(R.id.textGoodsType, true);
            holder.setBackgroundRes(R.id.textGoodsType, R.color.text_xianshi);
        } else if(item.getIs_appoint().equals("1")){
            holder.setText(R.id.textGoodsType, context.getString(R.string.text_appoint));
            holder.setVisible(R.id.textGoodsType, true);
            holder.setBackgroundRes(R.id.textGoodsType, R.color.text_yuyue);
        } else if(item.getIs_fcode().equals("1")){
            holder.setText(R.id.textGoodsType, context.getString(R.string.text_fcode));
            holder.setVisible(R.id.textGoodsType, true);
            holder.setBackgroundRes(R.id.textGoodsType, R.color.text_Fcode);
        } else if(item.getIs_presell().equals("1")){
            holder.setText(R.id.textGoodsType, context.getString(R.string.text_presell));
            holder.setVisible(R.id.textGoodsType, true);
            holder.setBackgroundRes(R.id.textGoodsType, R.color.text_yushou);
        } else if(item.getIs_virtual().equals("1")){
            holder.setText(R.id.textGoodsType, context.getString(R.string.text_virtual));
            holder.setVisible(R.id.textGoodsType, true);
            holder.setBackgroundRes(R.id.textGoodsType, R.color.text_xuni);
        }
        else {
            // No flag matched, so the badge is hidden. Without this, a recycled cell would keep
            // the previous item's badge.
            holder.setVisible(R.id.textGoodsType, false);
        }
        // Every path sets the gift marker's visibility, so recycled cells never carry a stale
        // marker.
        if(item.getHave_gift().equals("1")){
            holder.setVisible(R.id.textZengPin,true);
        }
        else {

            holder.setVisible(R.id.textZengPin,false);
        }
        // Own-shop items show the own-shop label instead of the store button. In that case no
        // click listener is attached to the button here.
        if(item.getIs_own_shop().equals("1")){
            //系统自营
            holder.setVisible(R.id.tvOwnShop, true);
            holder.setVisible(R.id.btnStoreName, false);
        }
        else
        {
            holder.setVisible(R.id.tvOwnShop, false);
            holder.setVisible(R.id.btnStoreName, true);
            holder.setText(R.id.btnStoreName, item.getStore_name());
            // Stores the holder position at bind time as the button's tag. The click handler reads
            // it back to tell whether the cell still shows the same item when the reply arrives.
            holder.setTag(R.id.btnStoreName,holder.getPosition());
            holder.getView(R.id.btnStoreName).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Reads the tag when the click happens, so it can be compared with the tag the
                    // view holds once the request completes.
                    final Object shown = v.getTag();
                    // The panel opens before the request is sent. It is closed again if the
                    // request or parsing fails.
                    holder.setVisible(R.id.llStoreInfo,true);
                    // The store id used in the URL is the one captured when this item was bound.
                    String url = "https://app.mall.example//index.php?act=store&op=store_credit&store_id="+store_id;
                    RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
                        @Override
                        public void dataLoaded(ResponseData responseData) {
                            LogHelper.e("wj","点击了"+holder.getPosition());
                            // The callback captures this holder, so if the view has been recycled
                            // for another item before the reply arrives, the scores are dropped.
                            if (!shown.equals(v.getTag())) {
                                return;
                            }
                            // Only a 200 reply is parsed; any other code closes the panel.
                            if (responseData.getCode() == 200) {
                                String result = responseData.getJson();
                                try {
                                    // The credit data is nested. store_credit is read as a string
                                    // and parsed again, and so is each of its three parts. Each
                                    // part must contain "credit" and "text".
                                    JSONObject json = new JSONObject(result);
                                    //商家信息
                                    String store_credit = json.getString("store_credit");
                                    JSONObject allPoint = new JSONObject(store_credit);
                                    //商家描述信息
                                    String store_descCredit = allPoint.getString("store_desccredit");
                                    // Description score goes to the first pair of TextViews. If a
                                    // later key is missing, the exception closes the panel, but
                                    // scores already written remain in the views.
                                    JSONObject storeDescCredit = new JSONObject(store_descCredit);
                                    setStoreCredit(storeDescCredit.getString("credit"),
                                            storeDescCredit.getString("text"),
                                            ((TextView) holder.getView(R.id.tvStoreDescPoint)),
                                            ((TextView) holder.getView(R.id.tvStoreDescText)));
                                    //服务态度信息
                                    String store_serviceCredit = allPoint.getString("store_servicecredit");
                                    // Service-attitude score goes to the second pair of TextViews.
                                    JSONObject storeServiceCredit = new JSONObject(store_serviceCredit);
                                    setStoreCredit(storeServiceCredit.getString("credit"),
                                            storeServiceCredit.getString("text"),
                                            ((TextView) holder.getView(R.id.tvStoreServicePoint)),
                                            ((TextView) holder.getView(R.id.tvStoreServiceText)));
                                    //配送速度信息
                                    String store_deliverCredit = allPoint.getString("store_deliverycredit");
                                    // Delivery-speed score goes to the third pair of TextViews.
                                    JSONObject storeDeliverCredit = new JSONObject(store_deliverCredit);
                                    setStoreCredit(storeDeliverCredit.getString("credit"),
                                            storeDeliverCredit.getString("text"),
                                            ((TextView) holder.getView(R.id.tvStoreDeliveryPoint)),
                                            ((TextView) holder.getView(R.id.tvStoreDeliveryText)));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // Any missing key or malformed JSON hides the panel instead of
                                    // leaving it half filled.
                                    holder.setVisible(R.id.llStoreInfo,false);
                                }
                            }
                            else
                            {
                                holder.setVisible(R.id.llStoreInfo,false);
                            }

                        }
                    });
                }
            });
        }
        // The store name is set in this view for every item, own-shop or not.
        holder.setText(R.id.tvStoreName, item.getStore_name());
        // Opens the store screen with the store id captured at bind time.
        holder.getView(R.id.tvStoreName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, newStoreInFoActivity.class);
                intent.putExtra("store_id", store_id);
                context.startActivity(intent);
            }
        });
        // Tapping the evaluation area closes the credit panel. The panel is reopened only by
        // tapping the store button again.
        holder.getView(R.id.llStoreEval).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.setVisible(R.id.llStoreInfo,false);
            }
        });
        // The item body and its picture both open the same details screen with the same goods id.
        holder.getView(R.id.llGoodsItem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, GoodsDetailsActivity.class);
                intent.putExtra("goods_id", goods_id);
                context.startActivity(intent);
            }
        });
        holder.getView(R.id.imageGoodsPic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetailsActivity.class);
                intent.putExtra("goods_id", goods_id);
                context.startActivity(intent);
            }
        });

    }
    /**
     * 动态设置商家信誉
     * @param credit 信用数值
     * @param creditClass 信用等级
     * @param tvPoint 信用数值TextView
     * @param tvText  信用等级TextView
     */
    final void setStoreCredit(String credit, String creditClass, TextView tvPoint, TextView tvText){
        // The score text is always written. The color and level label change only for "low",
        // "equal" or "high". Any other class leaves whatever color and label the recycled views
        // had before. For example, "low" gives green text with the label 低, while "equal" and
        // "high" both use red, labeled 平 and 高. The three checks are separate ifs, but the values
        // are distinct, so at most one applies.
        tvPoint.setText(credit);
        if(creditClass.equals("low"))
        {
            tvPoint.setTextColor(context.getResources().getColor(R.color.nc_green));
            tvText.setText("低");
            tvText.setBackgroundColor(context.getResources().getColor(R.color.nc_green));
        }
        if (creditClass.equals("equal"))
        {
            tvPoint.setTextColor(context.getResources().getColor(R.color.nc_red));
            tvText.setText("平");
            tvText.setBackgroundColor(context.getResources().getColor(R.color.nc_red));
        }
        if (creditClass.equals("high"))
        {
            tvPoint.setTextColor(context.getResources().getColor(R.color.nc_red));
            tvText.setText("高");
            tvText.setBackgroundColor(context.getResources().getColor(R.color.nc_red));
        }
    }
}
