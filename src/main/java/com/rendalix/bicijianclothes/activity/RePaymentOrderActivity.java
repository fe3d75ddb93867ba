package com.rendalix.bicijianclothes.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.adapter.CreatOrderAdapter;
import com.rendalix.bicijianclothes.adapter.headerRecyclerView.decoration.WanItemDecoration;
import com.rendalix.bicijianclothes.bean.Addresses;
import com.rendalix.bicijianclothes.bean.CbPayBean;
import com.rendalix.bicijianclothes.bean.ClassfyBean;
import com.rendalix.bicijianclothes.bean.Order;
import com.rendalix.bicijianclothes.bean.OrderBean;
import com.rendalix.bicijianclothes.bean.PayResultBean;
import com.rendalix.bicijianclothes.bean.RePayBean;
import com.rendalix.bicijianclothes.bean.RootBean;
import com.rendalix.bicijianclothes.bean.TokenBean;
import com.rendalix.bicijianclothes.http.LoadingCallback;
import com.rendalix.bicijianclothes.http.LoginCallback;
import com.rendalix.bicijianclothes.http.OkHttpHelper;
import com.rendalix.bicijianclothes.utils.JSONUtil;
import com.rendalix.bicijianclothes.utils.PayResult;
import com.rendalix.bicijianclothes.utils.Sign;
import com.rendalix.bicijianclothes.utils.StreamUtils;
import com.rendalix.bicijianclothes.utils.ToastUtils;
import com.rendalix.bicijianclothes.utils.UseDatabase;
import com.rendalix.bicijianclothes.widget.BCJianToolbar;
import com.rendalix.bicijianclothes.xutils.PCJApplication;
import com.squareup.okhttp.Response;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RePaymentOrderActivity extends BaseActivity {
    @ViewInject(R.id.rv_order_list)
    private RecyclerView mRecyclerView;

    private CreatOrderAdapter mAdapter;

    @ViewInject(R.id.toolbar)
    private BCJianToolbar mToolbar;

    @ViewInject(R.id.txt_total)
    private TextView mTvTotalPrice;

    private static int ADDRESS = 1;

    private static int SELECTADDRE = 2;

    private View mRlAddr;

    private TextView mTvPhoneAndName;

    private TextView mTvAddress;

    private View header;

    private View foot;

    private CheckBox mCbWeixin;

    private CheckBox mCbAlipay;

    private CheckBox mCbCash;

    private EditText mEtMessage;

    private LinearLayout mNoAddress;

    OkHttpHelper mOkHttpHelper = OkHttpHelper.getInstance();

    private int mPaytype = 4;

    private String mName = null;

    private String mAddress = null;

    private String mMobile;

    private String mSparePhone = null;

    private String mCardid = "1";

    private String mMessage = null;

    private String mOrderId;

    private ArrayList<OrderBean> mOrderList = new ArrayList<OrderBean>();
    private UseDatabase mUseDatabase = new UseDatabase(this);

    private String token = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repay_order);
        x.view().inject(this);
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        api.registerApp(APP_ID);

        initToobar();
        getData();
        getHeaderAndFoot();
        init();
        addHeaderAndFoot(header, foot);
        selectPayType();
    }

    private void initToobar() {
        mToolbar.getLeftButton().setVisibility(View.VISIBLE);
        mToolbar.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //选择支付方式
    private void selectPayType() {
        mCbAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCbAlipay.isChecked()) {
                    mCbWeixin.setChecked(false);
                    mCbCash.setChecked(false);
                }
            }
        });
        mCbWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCbWeixin.isChecked()) {
                    mCbAlipay.setChecked(false);
                    mCbCash.setChecked(false);
                }
            }
        });
        mCbCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCbCash.isChecked()) {
                    mCbWeixin.setChecked(false);
                    mCbAlipay.setChecked(false);
                }
            }
        });
    }


    private void getHeaderAndFoot() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        header = inflater.inflate(R.layout.header_order, null);
        mRlAddr = header.findViewById(R.id.rl_addr);
        mTvPhoneAndName = (TextView) header.findViewById(R.id.tv_phone);
        mTvAddress = (TextView) header.findViewById(R.id.tv_address);
        mNoAddress = (LinearLayout) header.findViewById(R.id.ll_noaddress);
        mCbWeixin = (CheckBox) header.findViewById(R.id.rb_webchat);
        mCbAlipay = (CheckBox) header.findViewById(R.id.rb_alipay);
        mCbCash = (CheckBox) header.findViewById(R.id.rb_cash);
        foot = inflater.inflate(R.layout.foot_order, null);
        mEtMessage = (EditText) foot.findViewById(R.id.ed_message);
    }

    private void addHeaderAndFoot(View header, View foot) {
        mAdapter = new CreatOrderAdapter(RePaymentOrderActivity.this, mOrderList, R.layout.template_order);
        mAdapter.addHeaderView(header);
        mAdapter.addFooterView(foot);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        WanItemDecoration item = new WanItemDecoration(RePaymentOrderActivity.this, LinearLayoutManager.VERTICAL);
        item.setIsShowFirstItemDecoration(false);
        item.setMarginLeftDP(50);
        item.setMarginRightDP(50);
        mRecyclerView.addItemDecoration(item);
    }

    private void getData() {
        mOrderId = getIntent().getStringExtra("orderId");
        String url = "https://pc.shop.example/Api/order/pay?id=" + mOrderId;
        mOkHttpHelper.get(url, new LoadingCallback<RootBean<RePayBean<Order>>>(this) {
            @Override
            public void onSuccess(com.squareup.okhttp.Response response, RootBean<RePayBean<Order>> rePayBeanRootBean) {
                super.onSuccess(response, rePayBeanRootBean);
                List<Order> orderList = rePayBeanRootBean.getData().getItems();
                for (int i = 0; i < orderList.size(); i++) {
                    OrderBean orderBean = new OrderBean(Integer.valueOf(orderList.get(i).getNum()),
                            " ",
                            orderList.get(i).getGoodsid(),
                            orderList.get(i).getName(),
                            orderList.get(i).getPrice(),
                            " ",
                            orderList.get(i).getPic(),
                            orderList.get(i).getSkuattr(),
                            "",
                            "",
                            10.0F);
                    mOrderList.add(orderBean);
                }
                mAdapter.notifyDataSetChanged();
                String id = "00";
                String address = rePayBeanRootBean.getData().getVipaddress();
                String sparePhone = rePayBeanRootBean.getData().getVipnotemobile();
                String name = rePayBeanRootBean.getData().getVipname();
                Boolean isdefault = false;
                String mobile = rePayBeanRootBean.getData().getVipmobile();
                Addresses addresses = new Addresses(id, name, mobile, sparePhone, "", address, isdefault);
                showDefaultAddress(addresses);
                mTvTotalPrice.setText(rePayBeanRootBean.getData().getPayprice() + "(已优惠" +
                        (Float.valueOf(rePayBeanRootBean.getData().getTotalprice()) - Float.valueOf(rePayBeanRootBean.getData().getPayprice())) + "元)");
            }
        });
    }

    private void init() {

    }

    private void showDefaultAddress(Addresses addresses) {
        if (addresses != null) {
            mAddress = addresses.getAddress().replace(" ", "");
            System.out.println("ceecece" + mAddress);
            mMobile = addresses.getMobile();
            System.out.println("ceecece" + mMobile);
            mName = addresses.getName();
            System.out.println("ceecece" + mName);
            mSparePhone = addresses.getSparePhone();
            mRlAddr.setVisibility(View.VISIBLE);
            mNoAddress.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(addresses.getSparePhone())) {
                mTvPhoneAndName.setText(addresses.getName() + "(" + addresses.getMobile() + ")" + "(备用：" + addresses.getSparePhone() + ")");
            } else {
                mTvPhoneAndName.setText(addresses.getName() + "(" + addresses.getMobile() + ")");
            }
            System.out.println("备注电话" + addresses.getSparePhone());
            mTvAddress.setText(addresses.getArea() + addresses.getAddress());
            mRlAddr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToAddtLocation();
                }
            });
        } else {
            mNoAddress.setVisibility(View.VISIBLE);
            mRlAddr.setVisibility(View.GONE);
            mNoAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToSelectLocation();
                }
            });
        }
    }

    //前往添加地址
    private void goToSelectLocation() {
        Intent intent = new Intent(this, AddressAddActivity.class);
        startActivityForResult(intent, SELECTADDRE);
    }

    //前往地址列表
    private void goToAddtLocation() {
        Intent intent = new Intent(this, AddressListActivity.class);
        startActivityForResult(intent, ADDRESS);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADDRESS && resultCode == 2) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String sparePhone = bundle.getString("sparePhone");
                String mobile = bundle.getString("mobile");
                String name = bundle.getString("name");
                String address = bundle.getString("address");
                if (!TextUtils.isEmpty(sparePhone)) {
                    mTvPhoneAndName.setText(name + "(" + mobile + ")" + "(备用：" + sparePhone + ")");
                } else {
                    mTvPhoneAndName.setText(name + "(" + mobile + ")");
                }
                mTvAddress.setText(address);
            }
        }

        if (requestCode == SELECTADDRE && resultCode == 3) {
            mRlAddr.setVisibility(View.VISIBLE);
            mNoAddress.setVisibility(View.GONE);
            mRlAddr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToAddtLocation();
                }
            });
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String sparePhone = bundle.getString("sparePhone");
                String mobile = bundle.getString("mobile");
                String name = bundle.getString("name");
                String address = bundle.getString("address");
                if (!TextUtils.isEmpty(sparePhone)) {
                    mTvPhoneAndName.setText(name + "(" + mobile + ")" + "(备用：" + sparePhone + ")");
                } else {
                    mTvPhoneAndName.setText(name + "(" + mobile + ")");
                }
                mTvAddress.setText(address);
            }
        }
    }

    //检测
    private boolean check() {
        boolean flag = true;
        if (TextUtils.isEmpty(mTvPhoneAndName.getText())) {
            ToastUtils.show(this, "请输入收货人姓名和地址信息", 1500);
            flag = false;
        }
        return flag;
    }

    @Event(value = R.id.sbmt_order)
    private void pay(View view) {
        mPaytype = 4;
        if (mCbAlipay.isChecked()) {
            mPaytype = 3;
        } else if (mCbWeixin.isChecked()) {
            mPaytype = 1;
        } else if (mCbCash.isChecked()) {
            mPaytype = 2;
        }
        if (mPaytype == 4) {
            ToastUtils.show(this, "请选择支付方式", 1500);
            return;
        }

        JSONUtil.toJSON(mOrderList);
        if (check()) {
            //支付宝支付
            if (mPaytype == 3) {
                String url = "https://pc.shop.example/Api/Alipay/pay?id=" + mOrderId;
                System.out.println("订单88" + url);
                mOkHttpHelper.get(url, new LoadingCallback<ClassfyBean<CbPayBean>>(this) {
                    @Override
                    public void onSuccess(com.squareup.okhttp.Response response, ClassfyBean<CbPayBean> cbPayBeanClassfyBean) {
                        super.onSuccess(response, cbPayBeanClassfyBean);
                        if (cbPayBeanClassfyBean.getStatus() == 1) {
                            CbPayBean cbPayBean = cbPayBeanClassfyBean.getData().get(0);
                            String sign = cbPayBean.getSign();
                            try {
                                sign = URLEncoder.encode(sign, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            String orderInfo = getOrderInfo(cbPayBean.getSeller_id(), cbPayBean.getOut_trade_no(), cbPayBean.getSubject(), cbPayBean.getBody(), cbPayBean.getTotal_fee(), cbPayBean.getNotify_url(), cbPayBean.getIt_b_pay(), cbPayBean.getReturn_url());
                            final String payInfo = orderInfo + "&sign=\"" + sign + "\"" + "&" + getSignType();
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {

                                    PayTask alipay = new PayTask(RePaymentOrderActivity.this);
                                    String result = alipay.pay(payInfo, true);

                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } else {
                            ToastUtils.show(RePaymentOrderActivity.this, cbPayBeanClassfyBean.getMsg());
                        }
                    }
                });

            }
            //微信支付
            else if (mPaytype == 1) {
                new Thread() {
                    public void run() {
                        Message msg = Message.obtain();
                        HttpURLConnection conn = null;
                        try {
                            URL wxUrl = new URL("https://pc.shop.example/Api/Wxpay/prepay_get?id=" + mOrderId);
                            System.out.println("网络返回" + wxUrl);
                            conn = (HttpURLConnection) wxUrl.openConnection();
                            conn.setRequestMethod("GET");
                            conn.setConnectTimeout(5000);
                            conn.setReadTimeout(5000);
                            conn.connect();
                            if (conn.getResponseCode() == 200) {
                                InputStream in = conn.getInputStream();
                                String json = StreamUtils.streamToString(in);
                                System.out.println("网络返回:" + json);
                                JSONObject jsonObject = new JSONObject(json);
                                JSONArray list = jsonObject.getJSONArray("data");
                                PayReq req = new PayReq();
                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject object = list.getJSONObject(i);

                                    System.out.println("appidauuu" + object.getString("appid"));


                                    req.appId = APP_ID;
                                    req.partnerId = object.getString("partnerid");
                                    req.prepayId = object.getString("prepayid");
                                    req.nonceStr = object.getString("noncestr");
                                    req.timeStamp = object.getString("timestamp");
                                    req.packageValue = object.getString("package");
                                    req.sign = object.getString("sign");
                                    req.extData = "app data";
                                    api.sendReq(req);
                                }
                            }
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            if (conn != null) {
                                conn.disconnect();
                            }
                        }

                    }

                    ;
                }.start();

            } else if (mPaytype == 2) {

            }


        }
    }

    ;


    private static final int SDK_PAY_FLAG = 1;

    private IWXAPI api;
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String PARTNER = "YOUR_ALIPAY_PARTNER_ID";

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    System.out.println("kaishishishi55");
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        String url = "https://pc.shop.example/Api/Order/isOk?id=" + mOrderId;
                        mOkHttpHelper.get(url, new LoginCallback<RootBean<PayResultBean>>(RePaymentOrderActivity.this) {
                            @Override
                            public void onSuccess(com.squareup.okhttp.Response response, RootBean<PayResultBean> payResultBeanRootBean) {
                                super.onSuccess(response, payResultBeanRootBean);
                                if (Integer.valueOf(payResultBeanRootBean.getData().getStatus()) == 2 && Integer.valueOf(payResultBeanRootBean.getData().getIspay()) == 1) {
                                    Intent intent = new Intent(RePaymentOrderActivity.this, PayResultActivity.class);
                                    intent.putExtra("orderId", mOrderId);
                                    startActivity(intent);
                                }
                            }
                        });

                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(RePaymentOrderActivity.this, "支付结果确认中",
                                    Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(RePaymentOrderActivity.this, "支付失败",
                                    Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    /**
     * create the order info. 创建订单信息
     */
    private String getOrderInfo(String SELLER, String out_trade_no, String subject, String body, String price, String notifyUrl, String payTime, String returl) {
        // 合作者身份ID
        String orderInfo = "partner=" + "\"" + PARTNER + "\"";
        System.out.println("887889885partner" + PARTNER);
        // 卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + SELLER + "\"";
        System.out.println("887889885seller_id:" + SELLER);
        //商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + out_trade_no + "\"";
        System.out.println("887889885out_trade_no:" + out_trade_no);
        //商品名称
        orderInfo += "&subject=" + "\"" + subject + "\"";
        System.out.println("887889885subject:" + subject);
        //商品详情
        orderInfo += "&body=" + "\"" + body + "\"";
        System.out.println("887889885body:" + body);
        //商品金额
        orderInfo += "&total_fee=" + "\"" + price + "\"";
        System.out.println("887889885total_fee:" + price);
        //服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + notifyUrl + "\"";
        System.out.println("887889885notify_url:" + notifyUrl);
        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        System.out.println("887889885service:" + "mobile.securitypay.pay");
        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";
        System.out.println("887889885payment_type:" + "1");
        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"" + "utf-8" + "\"";
        System.out.println("887889885_input_charset:" + "utf-8");
        //设置未付款交易的超时时间
        orderInfo += "&it_b_pay=" + "\"" + payTime + "\"";
        System.out.println("887889885it_b_pay:" + "30m");
        //客户端支付失败返回地址
        orderInfo += "&return_url=" + "\"" + returl + "\"";
        System.out.println("887889885return_url:" + "m.alipay .com");
        return orderInfo;
    }

    private String getSignType() {
        return "sign_type=\"RSA\"";
    }


    //更新token
    public void updateAccessToken() {
        final PCJApplication pcjApplication = PCJApplication.getInstance();
        final Sign sign = new Sign(this);
        String muid = sign.getMuid(this);
        String url = "https://pc.shop.example/Api/Auth/update_token?access_token=" + token + "&muid=" + muid;
        mOkHttpHelper.get(url, new LoginCallback<ClassfyBean<TokenBean>>(this) {
            @Override
            public void onSuccess(Response response, ClassfyBean<TokenBean> tokenBeanClassfyBean) {
                super.onSuccess(response, tokenBeanClassfyBean);
                if (tokenBeanClassfyBean.getStatus() != 1) {
                    return;
                }
                token = (tokenBeanClassfyBean.getData().get(0).getAccess_token());
                pcjApplication.putToken(token);
                init();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                super.onError(response, code, e);
            }
        });
    }
}
