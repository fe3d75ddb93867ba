package com.rendalix.bicijianclothes.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.activity.AfterSalesActivity;
import com.rendalix.bicijianclothes.activity.EvaluationActivity;
import com.rendalix.bicijianclothes.activity.LogisticsInformationActivity;
import com.rendalix.bicijianclothes.activity.OrderDetailsActivity;
import com.rendalix.bicijianclothes.activity.RePaymentOrderActivity;
import com.rendalix.bicijianclothes.activity.WareDetailActivity;
import com.rendalix.bicijianclothes.bean.ClassfyBean;
import com.rendalix.bicijianclothes.bean.Order;
import com.rendalix.bicijianclothes.bean.OrderListBean;
import com.rendalix.bicijianclothes.bean.UserBean;
import com.rendalix.bicijianclothes.bean.WareBean;
import com.rendalix.bicijianclothes.http.LoadingCallback;
import com.rendalix.bicijianclothes.http.OkHttpHelper;
import com.rendalix.bicijianclothes.utils.DialogHelper;
import com.rendalix.bicijianclothes.utils.ToastUtils;
import com.rendalix.bicijianclothes.widget.easemob.helpdeskdemo.ui.Login;
import com.rendalix.bicijianclothes.xutils.PCJApplication;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter for the order list: each row shows one order with its child goods list, and the order
 * status decides which action buttons are visible.
 */
public class OrderListdatper extends SimpleAdapter<OrderListBean<Order>> implements View.OnClickListener {
    public static int CANCELORDER = 0;
    private CustomChildListAdapters customChildListAdapters;
    private OkHttpHelper mOkhttpHelper = OkHttpHelper.getInstance();

    /**
     * Every row is inflated from template_order_list; the click handlers below assume that layout
     * holds all eight action buttons.
     */
    public OrderListdatper(Context context, List<OrderListBean<Order>> datas) {
        super(context, R.layout.template_order_list, datas);
    }

    @Override
    protected void convert(BaseViewHolder viewHoder, final OrderListBean<Order> item) {

        // Tapping the header opens the order details; "position" lets that screen report changes
        // back against this row.
        viewHoder.getView(R.id.rl_goto_orderdetails).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetailsActivity.class);
                intent.putExtra("orderId", item.getId());
                // The index is looked up at click time rather than captured, so it stays correct
                // after rows above were removed; it is -1 if the item is gone.
                intent.putExtra("position", getDatas().indexOf(item));
                context.startActivity(intent);
            }
        });

        viewHoder.getTextView(R.id.tvOrderNum).setText("订单编号： " + item.getOid());
        // A new child adapter is built on every bind, and the field keeps only the last one, so it
        // never refers to a particular row.
        customChildListAdapters = new CustomChildListAdapters(item.getItems(), context, item.getId()) {
            @Override
            public void changeState(int position, final List<Order> mListBeans) {
                Intent intent = new Intent(context, EvaluationActivity.class);
                intent.putExtra("goodsId", mListBeans.get(position).getGoodsid());
                intent.putExtra("skuId", mListBeans.get(position).getSkuid());
                intent.putExtra("orderId", item.getId());
                intent.putExtra("skuAttr", mListBeans.get(position).getSkuattr());
                intent.putExtra("index", position);
                intent.putExtra("imageUrl", mListBeans.get(position).getPic());
                intent.putExtra("wareName", mListBeans.get(position).getName());
                intent.putExtra("orderListIndex", getDatas().indexOf(item));

                context.startActivity(intent);
            }
        };
        viewHoder.getListView(R.id.rvChildListView).setAdapter(customChildListAdapters);
        // position here is the index within item.getItems(), so it must match the order the child
        // adapter shows the goods in.
        viewHoder.getListView(R.id.rvChildListView).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, WareDetailActivity.class);
                WareBean wareBean = new WareBean();
                String url = item.getItems().get(position).getUrl();
                String price = item.getItems().get(position).getPrice();
                String name = item.getItems().get(position).getName();
                String goodsid = item.getItems().get(position).getGoodsid();
                wareBean.setId(goodsid);
                wareBean.setPrice(price);
                wareBean.setUrl(url);
                wareBean.setName(name);
                intent.putExtra("ware", wareBean);
                context.startActivity(intent);

            }
        });
        //删除订单
        Button btnDeleteOrder = viewHoder.getButton(R.id.btnDeleteOrder);
        // Listeners are attached on every bind because rows are recycled; each bind rewires the
        // buttons to the current item.
        delectOrder(btnDeleteOrder, item);
        //售后服务
        Button btnRefundOrExchangeGoods = viewHoder.getButton(R.id.btnRefundOrExchangeGoods);

        Button btnCustomerService = viewHoder.getButton(R.id.btnCustomerService);
        customerService(btnCustomerService, item.getId());

        Button btnContact = viewHoder.getButton(R.id.btnContact);
        // The order id is passed in the url slot and the order number in the id slot of contact(),
        // so the consult screen receives them under those WareBean fields.
        contact(btnContact, item.getId(), "咨询订单", item.getPayprice(), item.getOid());
        //取消订单
        Button btnCanOrder = viewHoder.getButton(R.id.btnCanOrder);
        cancelOrder(btnCanOrder, item.getId(), item);
        //去支付
        Button btnPay = viewHoder.getButton(R.id.btnPay);
        goToPay(btnPay, item.getId());
        Button btnConfirmReceipt = viewHoder.getButton(R.id.btnConfirmReceipt);

        //查看物流信息
        Button btnLogistics = viewHoder.getButton(R.id.btnLogistics);
        searchLogisticsInformation(btnLogistics, item.getId());

        //状态(订单交易状态  0交易取消  1未付款  2待发货  3商城已发货 4待退货审核 5交易成功 6交易关闭)
        switch (item.getStatus()) {
            // Status 0: only deleting the cancelled order is offered.
            case 0:
                viewHoder.getTextView(R.id.tvOrderStatus).setText("交易取消");
                List<View> list7 = new ArrayList<>();
                list7.add(btnDeleteOrder);
                List<View> list8 = new ArrayList<>();
                list8.add(btnCanOrder);
                list8.add(btnPay);
                list8.add(btnRefundOrExchangeGoods);
                list8.add(btnCustomerService);
                list8.add(btnContact);
                list8.add(btnConfirmReceipt);
                list8.add(btnLogistics);
                setBtn(list7, list8);
                break;
            case 1:
                viewHoder.getTextView(R.id.tvOrderStatus).setText("未付款");
                List<View> list1 = new ArrayList<>();
                list1.add(btnCanOrder);
                list1.add(btnPay);
                List<View> list2 = new ArrayList<>();
                list2.add(btnDeleteOrder);
                list2.add(btnRefundOrExchangeGoods);
                list2.add(btnCustomerService);
                list2.add(btnContact);
                list2.add(btnConfirmReceipt);
                list2.add(btnLogistics);
                setBtn(list1, list2);
                break;
            case 2:
                viewHoder.getTextView(R.id.tvOrderStatus).setText("待发货");
                // A paytype of 1 allows cancelling while still unshipped; any other paytype offers
                // only btnCustomerService.
                if (item.getPaytype() == 1) {
                    List<View> list3 = new ArrayList<>();
                    list3.add(btnCanOrder);
                    List<View> list4 = new ArrayList<>();
                    list4.add(btnPay);
                    list4.add(btnDeleteOrder);
                    list4.add(btnRefundOrExchangeGoods);
                    list4.add(btnCustomerService);
                    list4.add(btnContact);
                    list4.add(btnConfirmReceipt);
                    list4.add(btnLogistics);
                    setBtn(list3, list4);
                } else {
                    List<View> list3 = new ArrayList<>();
                    list3.add(btnCustomerService);
                    List<View> list4 = new ArrayList<>();
                    list4.add(btnCanOrder);
                    list4.add(btnPay);
                    list4.add(btnDeleteOrder);
                    list4.add(btnRefundOrExchangeGoods);
                    list4.add(btnContact);
                    list4.add(btnConfirmReceipt);
                    list4.add(btnLogistics);
                    setBtn(list3, list4);
                }
                break;
            case 3:
                viewHoder.getTextView(R.id.tvOrderStatus).setText("商城已发货");
                // After shipping, logistics is shown for both paytypes; the paytype only decides
                // between cancelling and customer service.
                if (item.getPaytype() == 1) {
                    List<View> list3 = new ArrayList<>();
                    list3.add(btnCanOrder);
                    list3.add(btnLogistics);
                    List<View> list4 = new ArrayList<>();
                    list4.add(btnPay);
                    list4.add(btnDeleteOrder);
                    list4.add(btnRefundOrExchangeGoods);
                    list4.add(btnCustomerService);
                    list4.add(btnContact);
                    list4.add(btnConfirmReceipt);
                    setBtn(list3, list4);
                } else {
                    List<View> list3 = new ArrayList<>();
                    list3.add(btnCustomerService);
                    list3.add(btnLogistics);
                    List<View> list4 = new ArrayList<>();
                    list4.add(btnCanOrder);
                    list4.add(btnPay);
                    list4.add(btnDeleteOrder);
                    list4.add(btnRefundOrExchangeGoods);
                    list4.add(btnContact);
                    list4.add(btnConfirmReceipt);
                    setBtn(list3, list4);
                }
                break;
            case 4:
                // A tuihuoVerify value other than 0, 1 or 2 sets neither the status text nor the
                // buttons, so the row shows whatever a recycled view held.
                if (item.getTuihuoVerify() == 0) {
                    viewHoder.getTextView(R.id.tvOrderStatus).setText("等待退货审核");
                    List<View> list3 = new ArrayList<>();
                    list3.add(btnContact);
                    List<View> list4 = new ArrayList<>();
                    list4.add(btnCustomerService);
                    list4.add(btnCanOrder);
                    list4.add(btnPay);
                    list4.add(btnDeleteOrder);
                    list4.add(btnRefundOrExchangeGoods);
                    list4.add(btnConfirmReceipt);
                    list4.add(btnLogistics);
                    setBtn(list3, list4);
                } else if (item.getTuihuoVerify() == 1) {
                    viewHoder.getTextView(R.id.tvOrderStatus).setText("完成退货审核");
                    List<View> list3 = new ArrayList<>();
                    list3.add(btnContact);
                    List<View> list4 = new ArrayList<>();
                    list4.add(btnCustomerService);
                    list4.add(btnCanOrder);
                    list4.add(btnPay);
                    list4.add(btnDeleteOrder);
                    list4.add(btnRefundOrExchangeGoods);
                    list4.add(btnConfirmReceipt);
                    list4.add(btnLogistics);
                    setBtn(list3, list4);
                } else if (item.getTuihuoVerify() == 2) {
                    viewHoder.getTextView(R.id.tvOrderStatus).setText("退货已经完成");
                    // Hides all eight buttons directly instead of going through setBtn.
                    btn(btnDeleteOrder, btnRefundOrExchangeGoods, btnCustomerService, btnContact, btnCanOrder,
                            btnPay, btnConfirmReceipt, btnLogistics);
                }

                break;
            case 5:
                viewHoder.getTextView(R.id.tvOrderStatus).setText("交易成功");
                // The visible list is empty, so a finished order shows no actions at all.
                List<View> targetBtns = new ArrayList<>();

                List<View> hideBtns = new ArrayList<>();
                hideBtns.add(btnRefundOrExchangeGoods);
                hideBtns.add(btnContact);
                hideBtns.add(btnCustomerService);
                hideBtns.add(btnCanOrder);
                hideBtns.add(btnPay);
                hideBtns.add(btnDeleteOrder);
                hideBtns.add(btnConfirmReceipt);
                hideBtns.add(btnLogistics);
                setBtn(targetBtns, hideBtns);
                break;
            // Status 6 matches status 0: deletion only.
            case 6:
                viewHoder.getTextView(R.id.tvOrderStatus).setText("交易关闭");
                List<View> list5 = new ArrayList<>();
                list5.add(btnDeleteOrder);
                List<View> list6 = new ArrayList<>();
                list6.add(btnCanOrder);
                list6.add(btnPay);
                list6.add(btnRefundOrExchangeGoods);
                list6.add(btnCustomerService);
                list6.add(btnContact);
                list6.add(btnConfirmReceipt);
                list6.add(btnLogistics);
                setBtn(list5, list6);
                break;
        }

    }

    /**
     * Handler keyed on CANCELORDER as the view tag; the tag must be an Integer or the cast throws.
     * The rows wire their own listeners and never register this one.
     */
    @Override
    public void onClick(View v) {

        int tag = (int) v.getTag();

        if (tag == CANCELORDER) {
            new DialogHelper(context, "确定取消订单") {
                @Override
                public void positive() {
                    System.out.println("确定");
                }

                @Override
                public void negative() {
                    System.out.println("取消");
                }
            };
        }

    }

    /**
     * Cancels the order on the server after confirmation, then marks the row as status 0 locally
     * so it redraws with the cancelled buttons.
     */
    private void cancelOrder(View v, final String id, final OrderListBean<Order> item) {
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new DialogHelper(context, "确定取消订单") {
                    @Override
                    public void positive() {
                        HashMap<String, String> param = new HashMap<>();
                        param.put("access_token", PCJApplication.getInstance().getToken());
                        param.put("order_id", id);

                        mOkhttpHelper.post("https://api.shop.example/Api/Vip/cancel_order", param, new LoadingCallback<ClassfyBean<UserBean>>(context) {
                            @Override
                            public void onSuccess(Response response, ClassfyBean<UserBean> userBeanClassfyBean) {
                                super.onSuccess(response, userBeanClassfyBean);
                                if (userBeanClassfyBean.getStatus() != 1) {
                                    ToastUtils.show(context, userBeanClassfyBean.getMsg());
                                    return;
                                }
                                List<OrderListBean<Order>> datas = getDatas();
                                // indexOf relies on OrderListBean equality; a row removed or
                                // reloaded meanwhile is no longer in the list and is left alone.
                                if (datas.contains(item)) {
                                    datas.get(datas.indexOf(item)).setStatus(0);
                                    refreshOneItem(item);
                                }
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

    /**
     * Deletes the order on the server after confirmation and drops the row from the list only once
     * the request succeeds.
     */
    private void delectOrder(View v, final OrderListBean<Order> item) {
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new DialogHelper(context, "确定删除订单") {
                    @Override
                    public void positive() {
                        HashMap<String, String> param = new HashMap<>();
                        param.put("access_token", PCJApplication.getInstance().getToken());
                        param.put("order_id", item.getId());
                        // The "del" action sent to handleOrder selects deletion.
                        param.put("action", "del");

                        mOkhttpHelper.post("https://api.shop.example/Api/Vip/handleOrder", param, new LoadingCallback<ClassfyBean<UserBean>>(context) {
                            @Override
                            public void onSuccess(Response response, ClassfyBean<UserBean> userBeanClassfyBean) {
                                super.onSuccess(response, userBeanClassfyBean);
                                if (userBeanClassfyBean.getStatus() != 1) {
                                    ToastUtils.show(context, userBeanClassfyBean.getMsg());
                                    return;
                                }
                                System.out.println("成功删除订单");
                                System.out.println("成功删除订单" + datas.indexOf(item));
                                if (datas.contains(item)) {
                                    removeItem(item);
                                }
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
                Intent intent = new Intent(context, RePaymentOrderActivity.class);
                intent.putExtra("orderId", orderId);
                context.startActivity(intent);


            }
        });
    }

    private void customerService(View v, final String orderId) {
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AfterSalesActivity.class);
                intent.putExtra("orderId", orderId);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Opens the chat login screen carrying a WareBean built from the order; its fields are filled
     * positionally, so callers must keep the argument order.
     */
    private void contact(View v, final String url, final String name, final String price, final String id) {
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WareBean ware = new WareBean();
                ware.setSmallthumb_img(null);
                ware.setUrl(url);
                ware.setName(name);
                ware.setPrice(price);
                ware.setId(id);
                Intent intent = new Intent();
                intent.putExtra("trajectoryware", ware);
                // A value of 1 for "img_selected" is passed as is to the Login screen.
                intent.putExtra("img_selected", 1);
                intent.setClass(context, Login.class);
                context.startActivity(intent);
            }
        });
    }

    private void searchLogisticsInformation(View v, final String orderId) {
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LogisticsInformationActivity.class);
                intent.putExtra("orderId", orderId);
                context.startActivity(intent);
            }
        });

    }


    /**
     * Hides all eight given views; used where no button stays visible.
     */
    private void btn(View v1, View v2, View v3, View v4, View v5, View v6, View v7, View v8) {


        v1.setVisibility(View.GONE);
        v2.setVisibility(View.GONE);
        v3.setVisibility(View.GONE);
        v4.setVisibility(View.GONE);
        v5.setVisibility(View.GONE);
        v6.setVisibility(View.GONE);
        v7.setVisibility(View.GONE);
        v8.setVisibility(View.GONE);


    }

    /**
     * Shows targetBtns first, then hides hideBtns, so a view in both lists ends up hidden. Either
     * list may be empty.
     */
    private void setBtn(List<View> targetBtns, List<View> hideBtns) {

        for (int i = 0; i < targetBtns.size(); i++) {
            targetBtns.get(i).setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < hideBtns.size(); i++) {
            hideBtns.get(i).setVisibility(View.GONE);
        }

    }

}
