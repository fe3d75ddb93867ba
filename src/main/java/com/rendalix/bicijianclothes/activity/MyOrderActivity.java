package com.rendalix.bicijianclothes.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.adapter.OrderListdatper;
import com.rendalix.bicijianclothes.bean.EvenBusMessageBean;
import com.rendalix.bicijianclothes.bean.Order;
import com.rendalix.bicijianclothes.bean.OrderListBean;
import com.rendalix.bicijianclothes.bean.Page;
import com.rendalix.bicijianclothes.http.LoadingCallback;
import com.rendalix.bicijianclothes.http.OkHttpHelper;
import com.rendalix.bicijianclothes.widget.BCJianToolbar;
import com.rendalix.bicijianclothes.xutils.PCJApplication;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的订单：type 0全部 1待付款 2待发货 3待收货 4待评价
 */
public class MyOrderActivity extends BaseActivity {
    @ViewInject(R.id.toolbar)
    private BCJianToolbar mToolbar;
    @ViewInject(R.id.rv_order_list)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.tv_null)
    private TextView mTvNull;
    private TextView[] mTabs;
    private OrderListdatper mAdapter;
    private List<OrderListBean<Order>> mOrders = new ArrayList<>();
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        x.view().inject(this);
        mToolbar.setTitle("我的订单");
        setBackButton(mToolbar);
        mTabs = new TextView[]{(TextView) findViewById(R.id.tv_tab0), (TextView) findViewById(R.id.tv_tab1),
                (TextView) findViewById(R.id.tv_tab2), (TextView) findViewById(R.id.tv_tab3), (TextView) findViewById(R.id.tv_tab4)};
        mAdapter = new OrderListdatper(this, mOrders);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        EventBus.getDefault().register(this);
        selectType(getIntent().getIntExtra("type", 0));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Event({R.id.tv_tab0, R.id.tv_tab1, R.id.tv_tab2, R.id.tv_tab3, R.id.tv_tab4})
    private void onTab(View v) {
        for (int i = 0; i < mTabs.length; i++) {
            if (mTabs[i] == v) {
                selectType(i);
            }
        }
    }

    private void selectType(int type) {
        mType = type;
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setTextColor(i == type ? Color.parseColor("#FF3366") : Color.parseColor("#333333"));
        }
        loadOrders();
    }

    private void loadOrders() {
        HashMap<String, String> param = new HashMap<>();
        param.put("access_token", PCJApplication.getInstance().getToken());
        param.put("type", String.valueOf(mType));
        param.put("page", "1");
        param.put("page_size", "100");
        OkHttpHelper.getInstance().post("https://api.shop.example/Api/Vip/myOrder", param, new LoadingCallback<Page<OrderListBean<Order>>>(this) {
            @Override
            public void onSuccess(Response response, Page<OrderListBean<Order>> page) {
                super.onSuccess(response, page);
                if (page.getStatus() == 3) {
                    renewToken(MyOrderActivity.this, new Runnable() {
                        @Override
                        public void run() {
                            loadOrders();
                        }
                    });
                    return;
                }
                List<OrderListBean<Order>> list = page.getData() == null ? new ArrayList<OrderListBean<Order>>() : page.getData();
                mAdapter.refreshData(list);
                mTvNull.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderChanged(EvenBusMessageBean bean) {
        int position = bean.getPosition();
        if ("needRefDeletelorder".equals(bean.getMsg()) && position >= 0 && position < mOrders.size()) {
            mAdapter.removeItem(mOrders.get(position));
        } else if ("needRefCancelorder".equals(bean.getMsg()) && position >= 0 && position < mOrders.size()) {
            mOrders.get(position).setStatus(0);
            mAdapter.notifyItemChanged(position);
        } else if ("needReforder".equals(bean.getMsg())) {
            loadOrders();
        }
    }
}
