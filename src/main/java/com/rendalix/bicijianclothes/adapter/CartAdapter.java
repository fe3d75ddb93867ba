package com.rendalix.bicijianclothes.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.activity.WareDetailActivity;
import com.rendalix.bicijianclothes.bean.CartDbBean;
import com.rendalix.bicijianclothes.bean.OrderBean;
import com.rendalix.bicijianclothes.bean.ShoppingCart;
import com.rendalix.bicijianclothes.bean.UploadCartBean;
import com.rendalix.bicijianclothes.bean.WareBean;
import com.rendalix.bicijianclothes.utils.CartProvider;
import com.rendalix.bicijianclothes.utils.JSONUtil;
import com.rendalix.bicijianclothes.utils.PreferencesUtils;
import com.rendalix.bicijianclothes.utils.XUtil;
import com.rendalix.bicijianclothes.widget.NumberAddSubView;
import com.rendalix.bicijianclothes.xutils.PCJApplication;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * Purpose    购物车的 封装好的adapter
 */
public class CartAdapter extends SimpleAdapter<ShoppingCart> implements BaseAdapter.OnItemClickListener {
    public static final String TAG = "CartAdapter";
    /**
     * Opens the local cart database, used by editCart when no user is logged in.
     */
    private DbManager.DaoConfig daoConfig = XUtil.getDaoConfig();
    private DbManager db = x.getDb(daoConfig);

    private TextView textView;
    private CheckBox checkBox;

    private CartProvider cartProvider;

    private boolean mIsNormal = true;

    private Context mContext;

    /**
     * The order matters. setCheckBox and setTextView must run before showTotalPrice, which writes
     * into the text view.
     */
    public CartAdapter(Context context, List<ShoppingCart> datas, CheckBox checkBox, TextView textview) {
        super(context, R.layout.template_cart, datas);
        mContext = context;
        setCheckBox(checkBox);
        setTextView(textview);
        cartProvider = new CartProvider(context);
        setOnItemClickListener(this);

        // 初始化 底部结算
        showTotalPrice();
    }

    //参数 viewHoder 对应一个 item 对应一个 购物车  对应一个 购物车实体类
    @Override
    protected void convert(BaseViewHolder viewHoder, final ShoppingCart item) {
        final SimpleDraweeView drawee_view = (SimpleDraweeView) viewHoder.getView(R.id.drawee_view);
        //fresco 加载
        drawee_view.setImageURI(Uri.parse("http://shop.example" + item.getSelectImaUrl()));

        //get 到切换显示 的 两个布局
        LinearLayout ll_normal = (LinearLayout) viewHoder.getView(R.id.ll_normal);
        LinearLayout ll_edit = (LinearLayout) viewHoder.getView(R.id.ll_edit);
        // mIsNormal true shows the normal layout and hides the edit layout; false does the
        // reverse. Every row follows the flag set by Edit.
        if (mIsNormal) {
            //显示正常
            ll_normal.setVisibility(View.VISIBLE);
            ll_edit.setVisibility(View.GONE);
        } else {
            //显示编辑
            ll_edit.setVisibility(View.VISIBLE);
            ll_normal.setVisibility(View.GONE);
        }

        //正常模式
        viewHoder.getTextView(R.id.text_title).setText(item.getName());
        viewHoder.getTextView(R.id.text_price).setText("￥" + item.getPrice());
        viewHoder.getTextView(R.id.text_sku).setText(item.getSkuAttr());
        viewHoder.getTextView(R.id.text_num).setText("X" + item.getCount());
        //编辑模式
        viewHoder.getTextView(R.id.tv_sku).setText(item.getSkuAttr());

        // Rows are recycled, so the box is reset from the item on each bind. Otherwise a reused
        // view keeps another row's state.
        final CheckBox myCheckBox = (CheckBox) viewHoder.getView(R.id.checkbox);
        //先把 自己实体类中的 isChecked状态 初始化到UI上显示(不同步的话 滚动就会导致 错位)
        myCheckBox.setChecked(item.isChecked());
        final NumberAddSubView numberAddSubView = (NumberAddSubView) viewHoder.getView(R.id.num_control);
        // The counter starts at the stored count. Its callbacks pass the new value, which is
        // written back to the item.
        numberAddSubView.setValue(item.getCount());

        //应该把 点击事件也放进去 因为可能滚到后面还要换 点击事件里面的东西，但是直接在内部传入最新参数太复杂，所以用 当前的 item  即可，  因为用 notifyDateChanged 的方法  当前的item 即是最新的 ****
        //跳转
        drawee_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WareBean wareBean = new WareBean();
                wareBean.setSmallthumb_img(item.getSelectImaUrl());
                wareBean.setThumb_img(item.getThumb_img());
                wareBean.setSource_img(item.getSource_img());
                wareBean.setClicks(item.getClicks());
                wareBean.setDissells(item.getSelectImaUrl());
                wareBean.setUrl(item.getUrl());
                wareBean.setId(item.getId());
                wareBean.setIsmy(item.getIsmy());
                wareBean.setItem_number(item.getItem_number());
                wareBean.setName(item.getName());
                wareBean.setNum(item.getNum());
                wareBean.setIssells(item.getIssells());
                wareBean.setOprice(item.getOprice());
                wareBean.setPrice(item.getPrice());
                wareBean.setSells(item.getSells());
                wareBean.setDissells(item.getDissells());
                wareBean.setSorts(item.getSorts());
                wareBean.setStatus(item.getStatus());

                Intent intent = new Intent(mContext, WareDetailActivity.class);
                intent.putExtra("ware", wareBean);
                mContext.startActivity(intent);
            }
        });
        viewHoder.getTextView(R.id.text_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WareBean wareBean = new WareBean();
                wareBean.setSmallthumb_img(item.getSelectImaUrl());
                wareBean.setThumb_img(item.getThumb_img());
                wareBean.setSource_img(item.getSource_img());
                wareBean.setClicks(item.getClicks());
                wareBean.setDissells(item.getSelectImaUrl());
                wareBean.setUrl(item.getUrl());
                wareBean.setId(item.getId());
                wareBean.setIsmy(item.getIsmy());
                wareBean.setItem_number(item.getItem_number());
                wareBean.setName(item.getName());
                wareBean.setNum(item.getNum());
                wareBean.setIssells(item.getIssells());
                wareBean.setOprice(item.getOprice());
                wareBean.setPrice(item.getPrice());
                wareBean.setSells(item.getSells());
                wareBean.setDissells(item.getDissells());
                wareBean.setSorts(item.getSorts());
                wareBean.setStatus(item.getStatus());

                Intent intent = new Intent(mContext, WareDetailActivity.class);
                intent.putExtra("ware", wareBean);
                mContext.startActivity(intent);
            }
        });
        // Add and subtract do the same thing: store the value, save it, then refresh the total.
        numberAddSubView.setOnButtonClickListener(new NumberAddSubView.OnButtonClickListener() {
            @Override
            public void onButtonAddClick(View view, int value) {
                //先改 实体类
                item.setCount(value);
                //更新进 DB
                //一定要用接口回调的最新 数字 ，因为 item 这个死数据 UI上是 滚动动的
                editCart(item);
                //底部结算 更新 UI上显示（跟新进取 跟新就可以了，不用重新 setAdapter 这样来顺畅）
                showTotalPrice();
            }

            @Override
            public void onButtonSubClick(View view, int value) {
                //先改 实体类
                item.setCount(value);
                //更新进 DB
                //一定要用接口回调的最新 数字 ，因为 item 这个死数据 UI上是 滚动动的
                editCart(item);
                //底部结算 更新 UI上显示（跟新进取 跟新就可以了，不用重新 setAdapter 这样来顺畅）
                showTotalPrice();
            }
        });
    }

    /**
     * With no login token, the local row with the same sku gets only its count column updated;
     * if there is no such row, nothing changes. With a token, an entry is added to the "needLoad"
     * JSON list on every call.
     */
    public void editCart(ShoppingCart item) {
        if (!isLogin()) {
            try {
                CartDbBean bean = db.selector(CartDbBean.class).where("sku", "=", item.getSku()).findFirst();
                if (bean != null) {
                    bean.setCount(item.getCount());
                    // Only the "count" column is written, so other stored fields stay as they are.
                    db.update(bean, WhereBuilder.b("sku", "=", item.getSku()).toString(), "count");
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else {
            //登录状态 ，存储在UploadCartBeanJSON  里面
            List<UploadCartBean> uploadCartBeanList = new ArrayList<>();
            // This is null when nothing has been stored yet. A new one-item list is then saved
            // instead of parsing.
            String str = PreferencesUtils.getString(mContext, "needLoad");
            if (str != null) {
                //json 解析成 数组
                uploadCartBeanList = JSONUtil.fromJson(str, new TypeToken<List<UploadCartBean>>() {
                }.getType());
                //加新的一个 bean
                uploadCartBeanList.add(beanToBean(item));
                //把List数组 转成 json 转成json 字符串 保存到要登陆时 再上传服务器的SharedPreferences
                PreferencesUtils.putString(mContext, "needLoad", JSONUtil.toJSON(uploadCartBeanList));
            } else {
                uploadCartBeanList.add(beanToBean(item));
                PreferencesUtils.putString(mContext, "needLoad", JSONUtil.toJSON(uploadCartBeanList));
            }
        }
    }

    public void showNormal(BaseViewHolder viewHoder, final ShoppingCart item) {
        //正常模式
        viewHoder.getTextView(R.id.text_title).setText(item.getName());
        viewHoder.getTextView(R.id.text_price).setText("￥" + item.getPrice());
        viewHoder.getTextView(R.id.text_sku).setText(item.getSkuAttr());
        viewHoder.getTextView(R.id.text_num).setText("X" + item.getCount());
    }


    /**
     * The total covers checked items only: count times the parsed price. For example, 2 × "19.9"
     * gives 39.8. A price string that is not a number throws NumberFormatException.
     */
    public float getTotalPrice() {
        BigDecimal result = BigDecimal.ZERO;
        if (hasItems()) {
            for (ShoppingCart shoppingCart : datas) {
                if (shoppingCart.isChecked()) {
                    result = result.add(new BigDecimal(shoppingCart.getPrice()).multiply(BigDecimal.valueOf(shoppingCart.getCount())));
                }
            }
        }

        return result.floatValue();
    }

    //显示总价
    public void showTotalPrice() {
        float price = getTotalPrice();
        // The amount is shown inside HTML font markup, so it appears as styled text.
        textView.setText(Html.fromHtml("合计 ￥<font color='#ff3366'>" + price + "</font>"), TextView.BufferType.SPANNABLE);

    }

    /**
     * This is true when the list is non-empty. Callers use it as a guard before
     * iterating.
     */
    public boolean hasItems() {
        return datas != null && datas.size() > 0;
    }

    //判断是否登录
    private boolean isLogin() {
        boolean result = false;

        // Any non-null token counts as logged in.
        if (PCJApplication.getInstance().getToken() != null) {
            //登录状态
            result = true;
        }
        return result;
    }

    /**
     * A row tap toggles its checked state. Then the row, the select-all box and the total are
     * refreshed in that order.
     */
    @Override
    public void onItemClick(View view, int position) {
        ShoppingCart cart = getItem(position);
        cart.setIsChecked(!cart.isChecked());
        //刷新单个组件
        notifyItemChanged(position);
        //刷新总的
        checkListen();
        //总价钱更新
        showTotalPrice();
    }

    /*
    * 监听 总控件 checkBox 的 状态
    * */
    private void checkListen() {
        // The select-all box is cleared at the first unchecked item and set only when every item
        // is checked.
        int count = 0;
        //选中数量
        int checkNum = 0;

        if (datas != null) {
            count = datas.size();
            //每个子项 viewHolder 的 checkBox 全部选中，总的才全选
            for (ShoppingCart cart : datas) {
                if (!cart.isChecked()) {
                    //本子项 viewHolder 的 checkBox 未选中，那么总控件被取消

                    checkBox.setChecked(false);
                    break;
                } else {
                    checkNum++;
                }
            }

            // An empty list also makes count equal checkNum at 0, so the box ends up checked.
            if (count == checkNum) {
                checkBox.setChecked(true);
            }
        }
    }

    /*
    * 设置全选
    * */
    public void checkAll_None(boolean isChecked) {
        // This only updates the items and rows. The caller refreshes the total.
        if (hasItems()) {
            int j = 0;
            for (ShoppingCart cart : datas) {
                cart.setIsChecked(isChecked);
                notifyItemChanged(j);
                j++;
            }
        }
    }

    //设置编辑状态
    public void Edit(boolean b) {
        // true means normal mode and false means edit mode. A full refresh is needed because every
        // row switches layout.
        mIsNormal = b;
        notifyDataSetChanged();
    }

    //删除 数据源 且 notifyItemRemoved
    public void delCart() {
        if (hasItems()) {
            //iterator 迭代器  在  foreach（增强型for） 里删除不安全 ，使用 iterator 能 remove 谒
            Iterator<ShoppingCart> iterator = datas.iterator();
            while (iterator.hasNext()) {
                ShoppingCart cart = iterator.next();
                if (cart.isChecked()) {
                    // The index is taken just before removal, so it is the position in the list as
                    // it is now. This keeps each removal notice in step with the earlier removals.
                    int position = datas.indexOf(cart);
                    iterator.remove();

                    notifyItemRemoved(position);
                }
            }
        }

    }

    /**
     * Returns a JSON array of the checked SKUs, or null when none are checked. There is no
     * empty-list guard, so datas must not be null.
     */
    public String returnSku() {
        List<String> skuList = new ArrayList<>();
        Iterator<ShoppingCart> iterator = datas.iterator();
        while (iterator.hasNext()) {
            ShoppingCart cart = iterator.next();
            if (cart.isChecked()) {
                skuList.add(cart.getSku());
            }
        }
        return skuList.size() == 0 ? null : JSONUtil.toJSON(skuList);
    }

    //传递订单
    public List<OrderBean> returnOrderList() {
        List<OrderBean> orderBeanList = new ArrayList<>();
        if (hasItems()) {
            Iterator<ShoppingCart> iterator = datas.iterator();
            while (iterator.hasNext()) {
                ShoppingCart cart = iterator.next();
                if (cart.isChecked()) {
                    // Each order carries the total of all checked items, not the total for its own
                    // line.
                    OrderBean orderBean = new OrderBean(cart.getCount(), cart.getSku(), cart.getId(), cart.getName(), cart.getPrice(), cart.getOprice(), cart.getSelectImaUrl(), cart.getSkuAttr(),
                            cart.getIsonline(), cart.getUrl(), getTotalPrice());
                    orderBeanList.add(orderBean);
                }

            }
        }
        return orderBeanList;
    }

    public void setTextView(TextView textview) {
        this.textView = textview;
    }

    /**
     * The click has already toggled the box, so isChecked() gives the new state to apply to all
     * items.
     */
    public void setCheckBox(CheckBox ck) {
        this.checkBox = ck;
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAll_None(checkBox.isChecked());
                showTotalPrice();
            }
        });
    }

    private UploadCartBean beanToBean(ShoppingCart item) {
        UploadCartBean bean = new UploadCartBean();
        bean.setCount(item.getCount());
        bean.setSku(item.getSku());
        bean.setGoodsId(item.getId());
        // Every uploaded entry gets the same fixed ctime value.
        bean.setCtime("000");
        return bean;
    }
}
