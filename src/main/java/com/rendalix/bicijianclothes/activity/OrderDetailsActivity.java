package com.rendalix.bicijianclothes.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.adapter.CreatOrderAdapter;
import com.rendalix.bicijianclothes.adapter.headerRecyclerView.decoration.WanItemDecoration;
import com.rendalix.bicijianclothes.bean.Addresses;
import com.rendalix.bicijianclothes.bean.ClassfyBean;
import com.rendalix.bicijianclothes.bean.EvenBusMessageBean;
import com.rendalix.bicijianclothes.bean.Order;
import com.rendalix.bicijianclothes.bean.OrderBean;
import com.rendalix.bicijianclothes.bean.OrderListBean;
import com.rendalix.bicijianclothes.bean.RePayBean;
import com.rendalix.bicijianclothes.bean.RootBean;
import com.rendalix.bicijianclothes.bean.UserBean;
import com.rendalix.bicijianclothes.bean.WareBean;
import com.rendalix.bicijianclothes.http.LoadingCallback;
import com.rendalix.bicijianclothes.http.OkHttpHelper;
import com.rendalix.bicijianclothes.utils.DialogHelper;
import com.rendalix.bicijianclothes.utils.ToastUtils;
import com.rendalix.bicijianclothes.widget.BCJianToolbar;
import com.rendalix.bicijianclothes.widget.BadgeView;
import com.rendalix.bicijianclothes.widget.ProgressView;
import com.rendalix.bicijianclothes.widget.easemob.helpdeskdemo.ui.Login;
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
 * 订单详情
 */
public class OrderDetailsActivity extends BaseActivity {
    @ViewInject(R.id.tv_address)
    private TextView mAddress;
    @ViewInject(R.id.tv_name_and_phone)
    private TextView mNameAndPhone;
    @ViewInject(R.id.rv_order_list)
    private RecyclerView mRecyclerView;
    private CreatOrderAdapter mAdapter;
    OkHttpHelper mOkHttpHelper = OkHttpHelper.getInstance();
    @ViewInject(R.id.tv_order_status)
    private TextView mOrderStatus;
    private ArrayList<OrderBean> mOrderList = new ArrayList<>();
    private RePayBean<Order> mData;
    @ViewInject(R.id.detail_toolbar)
    private BCJianToolbar mToolbar;
    private List<ProgressView.Model> mModels;
    private View header, foot;
    private TextView mTotalPrice, mPrderId, mMsg, mOrderTime;
    @ViewInject(R.id.btnDeleteOrder)
    private Button btnDeleteOrder;
    @ViewInject(R.id.btnPay)
    private Button btnPay;
    @ViewInject(R.id.btnCanOrder)
    private Button btnCanOrder;
    @ViewInject(R.id.btnRefundOrExchangeGoods)
    private Button btnRefundOrExchangeGoods;
    @ViewInject(R.id.btnContact)
    private Button btnContact;
    @ViewInject(R.id.btnCustomerService)
    private Button btnCustomerService;
    @ViewInject(R.id.btnLogistics)
    private Button btnLogistics;
    @ViewInject(R.id.btnConfirmReceipt)
    private Button btnConfirmReceipt;
    private String mOrderId;
    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        x.view().inject(this);
        mOrderId = getIntent().getStringExtra("orderId");
        mPosition = getIntent().getIntExtra("position", 2000);
        initToolbar();
        initData();
        getHeaderAndFoot();
        addHeaderAndFoot(header, foot);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private BadgeView badge;

    /**
     * 初始化ToolBar
     */
    private void initToolbar() {
        mToolbar.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbar.getRightImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(OrderDetailsActivity.this, com.rendalix.bicijianclothes.widget.easemob.helpdeskdemo.ui.Login.class);
                startActivity(intent);
            }
        });
        if (badge == null) {
            badge = new BadgeView(this, mToolbar.getRightImage());
        }
    }

    @Override
    public void updateUnreadLabel() {
        int count = getUnreadMsgCountTotal();
        refMessage(count);
    }

    public void refMessage(int messageCount) {
        System.out.println("未读消息" + messageCount);
        if (messageCount > 0) {
            String unReadCount = String.valueOf(messageCount);
            badge.setText(unReadCount);
            badge.show();
        } else {
            badge.hide();
        }
    }

    /**
     * 获取HeaderAndFoot
     */
    private void getHeaderAndFoot() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        header = inflater.inflate(R.layout.header_details_order, null);
        foot = inflater.inflate(R.layout.foot_details_order, null);
        mTotalPrice = (TextView) foot.findViewById(R.id.tv_total_price);
        mPrderId = (TextView) foot.findViewById(R.id.tv_order_id);
        mMsg = (TextView) foot.findViewById(R.id.tv_msg);
        mOrderTime = (TextView) foot.findViewById(R.id.tv_order_time);

    }

    /**
     * 初始化数据
     */
    private void initData() {
        String url = "https://api.shop.example/Api/order/pay?id=" + mOrderId;
        mOkHttpHelper.get(url, new LoadingCallback<RootBean<RePayBean<Order>>>(this){
            @Override
            public void onSuccess(Response response, RootBean<RePayBean<Order>> rePayBeanRootBean) {
                super.onSuccess(response, rePayBeanRootBean);
                mData = rePayBeanRootBean.getData();
                showOrderStatus(Integer.parseInt(rePayBeanRootBean.getData().getStatus()));

                List<Order> orderList = rePayBeanRootBean.getData().getItems();
                // 重新加载时先清空，避免商品重复
                mOrderList.clear();
                for (int i = 0; i < orderList.size(); i++) {
                    OrderBean orderBean = new OrderBean(Integer.valueOf(orderList.get(i).getNum()), " ",
                            orderList.get(i).getGoodsid(), orderList.get(i).getName(),
                            orderList.get(i).getPrice(), " ", orderList.get(i).getPic(),
                            orderList.get(i).getSkuattr(), "", "", 10.0F);
                    mOrderList.add(orderBean);
                }
                mAdapter.notifyDataSetChanged();
                if (TextUtils.isEmpty(rePayBeanRootBean.getData().getVipnotemobile())) {
                    mNameAndPhone.setText("收货人："+rePayBeanRootBean.getData().getVipname() + "(" + rePayBeanRootBean.getData().getVipmobile() + ")");
                } else {
                    mNameAndPhone.setText("收货人："+rePayBeanRootBean.getData().getVipname() + "(" + rePayBeanRootBean.getData().getVipmobile() + ")"
                            + "(备用：" + rePayBeanRootBean.getData().getVipnotemobile() + ")");
                }
                mPrderId.setText(rePayBeanRootBean.getData().getOid());
                mAddress.setText(rePayBeanRootBean.getData().getVipaddress());
                mMsg.setText("备注：" + rePayBeanRootBean.getData().getMsg());
                mOrderTime.setText(rePayBeanRootBean.getData().getCtime());
                String id = "00";
                String address = rePayBeanRootBean.getData().getVipaddress();
                String notemobile = rePayBeanRootBean.getData().getVipnotemobile();
                String name = rePayBeanRootBean.getData().getVipname();
                Boolean isdefault = false;
                String mobile = rePayBeanRootBean.getData().getVipmobile();
                Addresses addresses = new Addresses(id, name, mobile, notemobile, "", address, isdefault);
                mTotalPrice.setText((rePayBeanRootBean.getData().getPayprice()) + "(已优惠" + (Float.valueOf(rePayBeanRootBean.getData().getTotalprice()) - Float.valueOf(rePayBeanRootBean.getData().getPayprice())) + "元" + ")");
            }
        });
    }

    /**
     * 添加header和foot
     */
    private void addHeaderAndFoot(View header, View foot) {
        mAdapter = new CreatOrderAdapter(this, mOrderList, R.layout.template_order);
        mAdapter.addHeaderView(header);
        mAdapter.addFooterView(foot);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        WanItemDecoration item = new WanItemDecoration(this, LinearLayoutManager.VERTICAL);
        item.setIsShowFirstItemDecoration(false);
        item.setMarginLeftDP(50);
        item.setMarginRightDP(50);
        mRecyclerView.addItemDecoration(item);
    }

    private void showOrderStatus(int status){
        switch (status) {
            case 0:
                mOrderStatus.setText("交易取消");
                List<View> views1 = new ArrayList<View>();
                views1.add(btnDeleteOrder);
                List<View> views11 = new ArrayList<View>();
                views11.add(btnCanOrder);
                views11.add(btnPay);
                views11.add(btnRefundOrExchangeGoods);
                views11.add(btnCustomerService);
                views11.add(btnContact);
                views11.add(btnConfirmReceipt);
                views11.add(btnLogistics);
                setBtn(views1, views11);
                break;
            case 1:
                mOrderStatus.setText("未付款");
                List<View> views2 = new ArrayList<View>();
                views2.add(btnCanOrder);
                views2.add(btnPay);
                List<View> views22 = new ArrayList<View>();
                views22.add(btnDeleteOrder);
                views22.add(btnRefundOrExchangeGoods);
                views22.add(btnCustomerService);
                views22.add(btnContact);
                views22.add(btnConfirmReceipt);
                views22.add(btnLogistics);
                setBtn(views2, views22);
                break;
            case 2:
                mOrderStatus.setText("待发货");
                if (Integer.valueOf(mData.getPaytype()) == 1) {
                    List<View> viewsa = new ArrayList<View>();
                    viewsa.add(btnCanOrder);
                    List<View> viewsaa = new ArrayList<View>();
                    viewsaa.add(btnPay);
                    viewsaa.add(btnDeleteOrder);
                    viewsaa.add(btnRefundOrExchangeGoods);
                    viewsaa.add(btnCustomerService);
                    viewsaa.add(btnContact);
                    viewsaa.add(btnConfirmReceipt);
                    viewsaa.add(btnLogistics);
                    setBtn(viewsa, viewsaa);
                } else {
                    List<View> viewsa = new ArrayList<View>();
                    viewsa.add(btnCustomerService);
                    List<View> viewsaa = new ArrayList<View>();
                    viewsaa.add(btnCanOrder);
                    viewsaa.add(btnPay);
                    viewsaa.add(btnDeleteOrder);
                    viewsaa.add(btnRefundOrExchangeGoods);
                    viewsaa.add(btnContact);
                    viewsaa.add(btnConfirmReceipt);
                    viewsaa.add(btnLogistics);
                    setBtn(viewsa, viewsaa);
                }

                break;
            case 3:
                mOrderStatus.setText("商城已发货");
                if (Integer.valueOf(mData.getPaytype()) == 1) {
                    List<View> views4 = new ArrayList<View>();
                    views4.add(btnCanOrder);
                    views4.add(btnLogistics);
                    List<View> views444 = new ArrayList<View>();
                    views444.add(btnPay);
                    views444.add(btnDeleteOrder);
                    views444.add(btnRefundOrExchangeGoods);
                    views444.add(btnCustomerService);
                    views444.add(btnContact);
                    views444.add(btnConfirmReceipt);
                    setBtn(views4, views444);
                } else {
                    List<View> views4 = new ArrayList<View>();
                    views4.add(btnCustomerService);
                    views4.add(btnLogistics);
                    List<View> views444 = new ArrayList<View>();
                    views444.add(btnCanOrder);
                    views444.add(btnPay);
                    views444.add(btnDeleteOrder);
                    views444.add(btnRefundOrExchangeGoods);
                    views444.add(btnContact);
                    views444.add(btnConfirmReceipt);
                    setBtn(views4, views444);
                }
                break;
            case 4:
                if (Integer.valueOf(mData.getTuihuoVerify()) == 0) {
                    mOrderStatus.setText("等待退货审核");
                    List<View> views5 = new ArrayList<View>();
                    views5.add(btnContact);
                    List<View> views55 = new ArrayList<View>();
                    views55.add(btnCustomerService);
                    views55.add(btnCanOrder);
                    views55.add(btnPay);
                    views55.add(btnDeleteOrder);
                    views55.add(btnRefundOrExchangeGoods);
                    views55.add(btnConfirmReceipt);
                    views55.add(btnLogistics);
                    setBtn(views5, views55);
                } else if (Integer.valueOf(mData.getTuihuoVerify()) == 1) {
                    mOrderStatus.setText("完成退货审核");
                    List<View> views5 = new ArrayList<View>();
                    views5.add(btnContact);
                    List<View> views55 = new ArrayList<View>();
                    views55.add(btnCustomerService);
                    views55.add(btnCanOrder);
                    views55.add(btnPay);
                    views55.add(btnDeleteOrder);
                    views55.add(btnRefundOrExchangeGoods);
                    views55.add(btnConfirmReceipt);
                    views55.add(btnLogistics);
                    setBtn(views5, views55);
                } else if (Integer.valueOf(mData.getTuihuoVerify()) == 2) {
                    mOrderStatus.setText("退货已经完成");
                    btn(btnDeleteOrder, btnRefundOrExchangeGoods, btnCustomerService, btnContact, btnCanOrder, btnPay, btnConfirmReceipt, btnLogistics);
                }
                break;
            case 5:
                mOrderStatus.setText("交易成功");
                List<View> views7 = new ArrayList<View>();
                List<View> views77 = new ArrayList<View>();
                views77.add(btnRefundOrExchangeGoods);
                views77.add(btnContact);
                views77.add(btnCustomerService);
                views77.add(btnCanOrder);
                views77.add(btnPay);
                views77.add(btnDeleteOrder);
                views77.add(btnConfirmReceipt);
                views77.add(btnLogistics);
                setBtn(views7, views77);
                break;
            case 6:
                mOrderStatus.setText("交易关闭");
                List<View> views9 = new ArrayList<View>();
                views9.add(btnDeleteOrder);
                List<View> views99 = new ArrayList<View>();
                views99.add(btnCanOrder);
                views99.add(btnPay);
                views99.add(btnRefundOrExchangeGoods);
                views99.add(btnCustomerService);
                views99.add(btnContact);
                views99.add(btnConfirmReceipt);
                views99.add(btnLogistics);
                setBtn(views9, views99);
                break;
        }
    }
    private void setBtn(List<View> shownViews, List<View> hiddenViews) {
        for (int i = 0; i < shownViews.size(); i++) {
            shownViews.get(i).setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < hiddenViews.size(); i++) {
            hiddenViews.get(i).setVisibility(View.GONE);
        }
    }
    private void btn(View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8) {
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
        view3.setVisibility(View.GONE);
        view4.setVisibility(View.GONE);
        view5.setVisibility(View.GONE);
        view6.setVisibility(View.GONE);
        view7.setVisibility(View.GONE);
        view8.setVisibility(View.GONE);
    }
    private void cancelOrder(View btnCanOrder, final String id, final OrderListBean<Order> item) {
        btnCanOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogHelper(OrderDetailsActivity.this, "确定取消订单") {
                    @Override
                    public void positive() {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("access_token", PCJApplication.getInstance().getToken());
                        params.put("order_id", id);
                        mOkHttpHelper.post("https://api.shop.example/Api/Vip/cancel_order", params, new LoadingCallback<ClassfyBean<UserBean>>(OrderDetailsActivity.this) {
                            @Override
                            public void onSuccess(Response response, ClassfyBean<UserBean> userBeanClassfyBean) {
                                super.onSuccess(response, userBeanClassfyBean);
                                initData();

                            }
                        });
                    }

                    @Override
                    public void negative() {
                        System.out.println("取消");
                    }
                };
            }
        });
    }
    @Event(value = {R.id.btnDeleteOrder, R.id.btnRefundOrExchangeGoods,
            R.id.btnContact, R.id.btnCustomerService, R.id.btnPay, R.id.btnCanOrder, R.id.btnConfirmReceipt, R.id.btnLogistics})
    private void setOnclickListener(View view) {
        switch (view.getId()) {
            case R.id.btnPay:
                Intent intent = new Intent(OrderDetailsActivity.this, RePaymentOrderActivity.class);
                intent.putExtra("orderId", mOrderId);
                startActivity(intent);
                break;
            case R.id.btnDeleteOrder:
                new DialogHelper(OrderDetailsActivity.this, "确定删除订单") {
                    @Override
                    public void positive() {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("access_token", PCJApplication.getInstance().getToken());
                        params.put("order_id", mOrderId);
                        params.put("action", "del");
                        mOkHttpHelper.post("https://api.shop.example/Api/Vip/handleOrder", params, new LoadingCallback<ClassfyBean<UserBean>>(OrderDetailsActivity.this) {
                            @Override
                            public void onSuccess(Response response, ClassfyBean<UserBean> userBeanClassfyBean) {
                                super.onSuccess(response, userBeanClassfyBean);
                                ToastUtils.show(OrderDetailsActivity.this, "订单已删除", 1000);
                                if (mPosition != 2000) {
                                    EventBus.getDefault().post(new EvenBusMessageBean("needRefDeletelorder", mPosition));
                                }
                                finish();
                            }
                        });
                    }
                    @Override
                    public void negative() {
                        System.out.println("取消");
                    }
                };
                break;
            case R.id.btnRefundOrExchangeGoods:
                Intent intents = new Intent(OrderDetailsActivity.this, AfterSalesActivity.class);
                intents.putExtra("orderId", mOrderId);
                startActivity(intents);
                break;
            case R.id.btnContact:
                WareBean mw = new WareBean();
                mw.setSmallthumb_img(null);
                mw.setUrl("");
                mw.setName("咨询订单");
                mw.setPrice(String.valueOf(mTotalPrice.getText()));
                mw.setId(mOrderId);
                Intent intent2 = new Intent();
                intent2.putExtra("trajectoryware", mw);
                intent2.putExtra("img_selected", 1);
                intent2.setClass(OrderDetailsActivity.this, com.rendalix.bicijianclothes.widget.easemob.helpdeskdemo.ui.Login.class);
                startActivity(intent2);
                break;
            case R.id.btnCustomerService:
                Intent intentsa = new Intent(OrderDetailsActivity.this, AfterSalesActivity.class);
                intentsa.putExtra("orderId", mOrderId);
                startActivity(intentsa);
                break;
            case R.id.btnLogistics:
                Intent intenta = new Intent(OrderDetailsActivity.this, LogisticsInformationActivity.class);
                intenta.putExtra("orderId", mOrderId);
                startActivity(intenta);
                break;
            case R.id.btnCanOrder:
                new DialogHelper(OrderDetailsActivity.this, "确定取消订单") {
                    @Override
                    public void positive() {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("access_token", PCJApplication.getInstance().getToken());
                        params.put("order_id", mOrderId);
                        mOkHttpHelper.post("https://api.shop.example/Api/Vip/cancel_order", params, new LoadingCallback<ClassfyBean<UserBean>>(OrderDetailsActivity.this) {
                            @Override
                            public void onSuccess(Response response, ClassfyBean<UserBean> userBeanClassfyBean) {
                                super.onSuccess(response, userBeanClassfyBean);
                                initData();
                                header = null;
                                foot = null;
                                getHeaderAndFoot();
                                addHeaderAndFoot(header, foot);
                                if (mPosition != 2000) {
                                    EventBus.getDefault().post(new EvenBusMessageBean("needRefCancelorder", mPosition));
                                }

                            }
                        });
                    }
                    @Override
                    public void negative() {

                    }
                };
                break;
        }
    }

    private void delectOrder(View view, final String orderId) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogHelper(OrderDetailsActivity.this, "确定删除订单") {
                    @Override
                    public void positive() {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("access_token", PCJApplication.getInstance().getToken());
                        params.put("order_id", orderId);
                        params.put("action", "del");
                        mOkHttpHelper.post("https://api.shop.example/Api/Vip/handleOrder", params, new LoadingCallback<ClassfyBean<UserBean>>(OrderDetailsActivity.this) {
                            @Override
                            public void onSuccess(Response response, ClassfyBean<UserBean> userBeanClassfyBean) {
                                super.onSuccess(response, userBeanClassfyBean);
                                ToastUtils.show(OrderDetailsActivity.this, "订单已删除", 1000);
                                finish();
                            }
                        });
                    }
                    @Override
                    public void negative() {
                        System.out.println("取消");
                    }
                };
            }
        });
    }

    private void goToPay(View btnPay, final String orderId) {
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderDetailsActivity.this, RePaymentOrderActivity.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
            }
        });
    }

    private void customerService(View btnCustomerService) {
        btnCustomerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intenta = new Intent(OrderDetailsActivity.this,AfterSalesActivity.class);
                startActivity(intenta);
            }
        });
    }

    private void contact(View btnContact,final String url,final String name,final String price,final String id) {
        btnContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WareBean mw = new WareBean();
                mw.setSmallthumb_img(null);
                mw.setUrl(url);
                mw.setName(name);
                mw.setPrice(price);
                mw.setId(id);
                Intent intent2 = new Intent();
                intent2.putExtra("trajectoryware", mw);
                intent2.putExtra("img_selected", 1);
                intent2.setClass(OrderDetailsActivity.this, com.rendalix.bicijianclothes.widget.easemob.helpdeskdemo.ui.Login.class);
                startActivity(intent2);
            }
        });
    }

    private void searchLogisticsInformation(View btnLogistics,final String orderId) {
        btnLogistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderDetailsActivity.this, LogisticsInformationActivity.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
            }
        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void afterSale(EvenBusMessageBean evenBusMessageBean) {
        if (evenBusMessageBean.getMsg().equals("needReforder")) {
            initData();
        }
    }
}
