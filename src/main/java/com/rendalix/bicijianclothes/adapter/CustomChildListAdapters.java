package com.rendalix.bicijianclothes.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.bean.EventBean;
import com.rendalix.bicijianclothes.bean.Order;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * List adapter for the goods inside one order. Subclasses decide in changeState what the evaluate
 * button does.
 */
public abstract class CustomChildListAdapters extends android.widget.BaseAdapter {
    private List<Order> mListBeans;
    private Context mContext;
    private ListView mListView;
    private String orderId;
    /**
     * Holds only the evaluate button of the last row inflated, not of any row in particular.
     */
    private Button mBtEvaluate;

    public CustomChildListAdapters(List<Order> mListBeans, Context context, String orderId) {
        this.mListBeans = mListBeans;
        this.mContext = context;
        this.orderId=orderId;
    }

    /**
     * 设置数据列表
     *
     * @param listBeans
     */
    public void setList(ArrayList<Order> listBeans) {
        this.mListBeans = listBeans;

    }

    @Override
    public int getCount() {
        return this.mListBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mListBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the item's hashCode, so two equal items get the same id.
        return this.mListBeans.get(position).hashCode();
    }

    public void setListView(ListView lisv) {
        this.mListView = lisv;

    }

    abstract public void changeState(int position, List<Order> mListBeans);
    class MyViewHolder {
        public SimpleDraweeView iv;
        public TextView tvTitle, tvSku, tvPrice, tvNum;
        public Button btEvaluate, btnAlreadyEvaluated;
        public RelativeLayout rlEvaluate;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        if (convertView == null) {
            holder = new MyViewHolder();
            // Inflated without a parent, so layout parameters of the row's root are not applied.
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.template_order, null);
            holder.iv = (SimpleDraweeView) convertView.findViewById(R.id.drawee_view);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.text_title);
            holder.tvSku = (TextView) convertView.findViewById(R.id.text_sku);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.text_price);
            holder.tvNum = (TextView) convertView.findViewById(R.id.text_num);
            holder.rlEvaluate = (RelativeLayout) convertView.findViewById(R.id.rlEvaluate);
            holder.btEvaluate = (Button) convertView.findViewById(R.id.btnEvaluate);
            mBtEvaluate=holder.btEvaluate;
            holder.btnAlreadyEvaluated = (Button) convertView.findViewById(R.id.btnAlreadyEvaluated);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        /**
         * 商品是否需要评价点击监听（每次绑定时设置，以便复用的视图使用当前位置）
         */
        holder.btEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeState(position, mListBeans);
            }
        });

        /**
         * 商品的标题 图片，SKU属性 ，价格。数量
         */
        holder.tvTitle.setText(mListBeans.get(position).getName());
        holder.iv.setImageURI(Uri.parse("http://pc.shop.example" + mListBeans.get(position).getPic()));
        holder.tvSku.setText(mListBeans.get(position).getSkuattr());
        holder.tvPrice.setText(mListBeans.get(position).getPrice());
        holder.tvNum.setText("X" + mListBeans.get(position).getNum());
        /**
         * 商品是否需要评价按钮的显示与隐藏
         */
        if(mListBeans.get(position).getComment()==1){
            holder.rlEvaluate.setVisibility(View.VISIBLE);
            holder.btEvaluate.setVisibility(View.VISIBLE);
            holder.btnAlreadyEvaluated.setVisibility(View.GONE);
        }
        if (mListBeans.get(position).getComment()==2){
            holder.rlEvaluate.setVisibility(View.VISIBLE);
            holder.btEvaluate.setVisibility(View.GONE);
            holder.btnAlreadyEvaluated.setVisibility(View.VISIBLE);
        }
        if (mListBeans.get(position).getComment()==3){
            holder.rlEvaluate.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * eventbus接收返回结果
     * @param b
     */
    @Subscribe(threadMode =ThreadMode.MAIN)
    public void onEventMainThread(EventBean b) {
        System.out.println("885885996fgh");
        notifyDataSetChanged();
    }
}
