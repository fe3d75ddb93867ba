package com.rendalix.bicijianclothes.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.activity.WareDetailActivity;
import com.rendalix.bicijianclothes.bean.Collection;
import com.rendalix.bicijianclothes.bean.WareBean;
import com.rendalix.bicijianclothes.utils.JSONUtil;
import com.rendalix.bicijianclothes.utils.XUtil;
import com.rendalix.bicijianclothes.xutils.PCJApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.x;

/**
 * Purpose    收藏的 封装好的adapter
 */
public class CollectionAdapter extends SimpleAdapter<Collection> implements BaseAdapter.OnItemClickListener {

    /**
     * Opened here but not read in this class.
     */
    private DbManager.DaoConfig daoConfig = XUtil.getDaoConfig();
    private DbManager db = x.getDb(daoConfig);

    private TextView textView;
    private CheckBox checkBox;

    private boolean mIsNormal = true;

    private Context mContext;

    /**
     * The given box becomes the select-all control through setCheckBox.
     */
    public CollectionAdapter(Context context, List<Collection> datas, CheckBox checkBox) {
        super(context, R.layout.template_collection, datas);
        mContext = context;
        setCheckBox(checkBox);
        setOnItemClickListener(this);
    }

    //参数 viewHoder 对应一个 item 对应一个 收藏  对应一个 收藏实体类
    @Override
    protected void convert(BaseViewHolder viewHoder, final Collection item) {
        final SimpleDraweeView drawee_view = (SimpleDraweeView) viewHoder.getView(R.id.drawee_view);
        //fresco 加载
        drawee_view.setImageURI(Uri.parse("http://shop.example" + item.getImage()));

        CheckBox checkBox = (CheckBox) viewHoder.getView(R.id.checkbox);

        // In normal mode the row checkbox is hidden; in edit mode it is shown.
        if (mIsNormal) {
            //显示正常
            checkBox.setVisibility(View.GONE);
        } else {
            //显示编辑
            checkBox.setVisibility(View.VISIBLE);
        }

        //正常模式
        viewHoder.getTextView(R.id.text_title).setText(item.getName());
        viewHoder.getTextView(R.id.text_price).setText("￥" + item.getPrice());

        //先把 自己实体类中的 isChecked状态 初始化到UI上显示(不同步的话 滚动就会导致 错位)
        checkBox.setChecked(item.isChecked());
        //应该把 点击事件也放进去 因为可能滚到后面还要换 点击事件里面的东西，但是直接在内部传入最新参数太复杂，所以用 当前的 item  即可，  因为用 notifyDateChanged 的方法  当前的item 即是最新的 ****
        //跳转
        drawee_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WareBean wareBean = new WareBean();
                wareBean.setSmallthumb_img(item.getSmallthumb_img());
                wareBean.setThumb_img(item.getThumb_img());
                wareBean.setSource_img(item.getSource_img());
                wareBean.setClicks(item.getClicks());
                wareBean.setDissells(item.getImage());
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
                wareBean.setSmallthumb_img(item.getSmallthumb_img());
                wareBean.setThumb_img(item.getThumb_img());
                wareBean.setSource_img(item.getSource_img());
                wareBean.setClicks(item.getClicks());
                wareBean.setDissells(item.getImage());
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
    }



    /**
     * This is true when the list is non-empty.
     */
    private boolean hasItems() {
        return datas != null && datas.size() > 0;
    }

    //判断是否登录
    private boolean isLogin() {
        boolean result = false;

        if (PCJApplication.getInstance().getToken() != null) {
            //登录状态
            result = true;
        }
        return result;
    }

    @Override
    public void onItemClick(View view, int position) {
        // A tap toggles the item whether or not the checkbox is visible.
        Collection cart = getItem(position);
        cart.setIsChecked(!cart.isChecked());
        //刷新单个组件
        notifyItemChanged(position);
        //刷新总的
        checkListen();

    }

    /*
    * 监听 总控件 checkBox 的 状态
    * */
    private void checkListen() {
        int count = 0;
        //选中数量
        int checkNum = 0;

        if (datas != null) {
            count = datas.size();
            //每个子项 viewHolder 的 checkBox 全部选中，总的才全选
            for (Collection cart : datas) {
                if (!cart.isChecked()) {
                    //本子项 viewHolder 的 checkBox 未选中，那么总控件被取消

                    checkBox.setChecked(false);
                    break;
                } else {
                    checkNum++;
                }
            }

            // An empty list also satisfies this, since both counts are 0.
            if (count == checkNum) {
                checkBox.setChecked(true);
            }
        }
    }

    /*
    * 设置全选
     * 参数 就是点击事件的 binding ,
    * */
    public void checkAll_None(boolean isChecked) {
        if (hasItems()) {
            int j = 0;
            for (Collection cart : datas) {
                cart.setIsChecked(isChecked);
                notifyItemChanged(j);
                j++;
            }
        }
    }

    //设置编辑状态
    public void Edit(boolean b) {
        mIsNormal = b;
        // This touches whichever box the field currently holds before every row is rebound.
        checkBox.setVisibility(View.VISIBLE);
        notifyDataSetChanged();
    }

    //删除 数据源
    public void delCollection() {
        if (hasItems()) {
            //iterator 迭代器  在  foreach（增强型for） 里删除不安全 ，使用 iterator 能 remove 谒
            Iterator<Collection> iterator = datas.iterator();
            while (iterator.hasNext()) {
                Collection cart = iterator.next();
                if (cart.isChecked()) {
                    // The position is read before removal, so it matches the list after the
                    // earlier removals.
                    int position = datas.indexOf(cart);
                    iterator.remove();
                    notifyItemRemoved(position);
                }
            }
        }

    }

    /**
     * 收藏删除时传递goodsId
     */
    public String returnGoodsId() {
        // Returns a JSON array of the checked goods ids, or null when none are checked. datas must
        // not be null.
        List<String> goodsIdList = new ArrayList<>();
        Iterator<Collection> iterator = datas.iterator();
        while (iterator.hasNext()) {
            Collection collection = iterator.next();
            if (collection.isChecked()) {
                goodsIdList.add(collection.getGoodsId());
            }
        }
        return goodsIdList.size() == 0 ? null : JSONUtil.toJSON(goodsIdList);
    }

    /**
     * The listener applies the box's new checked state to every item.
     */
    public void setCheckBox(CheckBox ck) {
        this.checkBox = ck;
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAll_None(checkBox.isChecked());

            }
        });
    }
}
