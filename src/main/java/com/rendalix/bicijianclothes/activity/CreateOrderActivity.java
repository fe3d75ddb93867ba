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
import com.rendalix.bicijianclothes.bean.EvenBusMessageBean;
import com.rendalix.bicijianclothes.bean.OrderBean;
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
import com.rendalix.bicijianclothes.widget.BadgeView;
import com.rendalix.bicijianclothes.widget.easemob.helpdeskdemo.ui.Login;
import com.rendalix.bicijianclothes.xutils.PCJApplication;
import com.squareup.okhttp.Response;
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
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Checkout screen: shows the items passed in the "orderList" extra, loads the delivery address and
 * sends the order using the chosen payment method.
 */
public class CreateOrderActivity extends BaseActivity {
    private ArrayList<OrderBean> data = new ArrayList<OrderBean>();
    private View mRlAddr;
    private TextView mTvPhoneAndName;
    private TextView mTvAddress;
    private CheckBox mCbWeixin;
    private CheckBox mCbAlipay;
    private CheckBox mCbCash;
    private EditText mEtMessage;
    @ViewInject(R.id.rv_order_list)
    private RecyclerView mRecyclerView;
    private ArrayList<OrderBean> mOrderList;
    @ViewInject(R.id.txt_total)
    private TextView mTvTotalPrice;
    private LinearLayout mNoAddress;
    OkHttpHelper mOkHttpHelper = OkHttpHelper.getInstance();
    private CreatOrderAdapter mAdapter;
    /**
     * 4 means no payment method chosen yet. pay() sets 3 for Alipay, 1 for WeChat and 2 for cash
     * on delivery, and refuses to submit while the value is still 4.
     */
    private int mPaytype = 4;
    private String mName = null;
    private String mAddress = null;
    private String mSparePhone = null;
    /**
     * Always sent as "cardid" with the order. Nothing in this class ever changes it.
     */
    private String mCardid = "1";
    private String mMobile = null;
    private String mMessage = null;
    @ViewInject(R.id.toolbar)
    private BCJianToolbar mToolbar;
    private BadgeView badge;
    private IWXAPI api;
    private UseDatabase mUseDatabase = new UseDatabase(this);
    private View header;
    private View foot;
    /**
     * Request code for opening the address list. onActivityResult expects that screen to answer
     * with SELECTADDRE (2) as its result code.
     */
    private static int ADDRESS = 1;
    /**
     * Request code for adding an address. The result code it must come back with is SELECTADDRE +
     * 1 (3).
     */
    private static int SELECTADDRE = 2;
    private String token = null;
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The cash-on-delivery thread also sends its Message here. That Message from
                // Message.obtain() has what = 0, so it matches no case and is ignored.
                case SDK_PAY_FLAG: {
                    System.out.println("kaishishishi55");
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only "9000" shows success, "8000" shows pending, and any other status,
                    // including a user cancel, shows failure.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(CreateOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(CreateOrderActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(CreateOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_order);
        x.view().inject(this);
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // 将该app注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
        // The order matters. getData() fills the total TextView injected above. The header views
        // must be inflated before init() and addHeaderAndFoot() use them. selectPayType() needs
        // the checkboxes that live in the header.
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
        mToolbar.getRightImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreateOrderActivity.this, Login.class);
                startActivity(intent);
            }
        });
        // The guard keeps a second badge from being attached to the same toolbar image if this
        // runs again.
        if (badge == null) {
            badge = new BadgeView(this, mToolbar.getRightImage());
        }
    }


    @Override
    public void updateUnreadLabel() {
        int count = getUnreadMsgCountTotal();
        refMessage(count);
    }

    // 刷新未读消息
    public void refMessage(int messageCount) {
        System.out.println("未读消息" + messageCount);
        // A count of zero or less hides the badge instead of showing "0".
        if (messageCount > 0) {
            String count = String.valueOf(messageCount);
            badge.setText(count);
            badge.show();
        } else {
            badge.hide();
        }
    }

    /**
     * The three checkboxes act like a radio group: checking one clears the other two. Unchecking
     * the current one leaves none checked, and pay() then treats that as no choice.
     */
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
        // The header and footer are inflated without a parent. The adapter adds them to the list
        // as separate rows.
        header = inflater.inflate(R.layout.header_order, null);
        /*收货人电话及地址*/
        mRlAddr = header.findViewById(R.id.rl_addr);
        mTvPhoneAndName = (TextView) header.findViewById(R.id.tv_phone);
        mTvAddress = (TextView) header.findViewById(R.id.tv_address);
        mNoAddress = (LinearLayout) header.findViewById(R.id.ll_noaddress);
        /*支付方式*/
        mCbWeixin = (CheckBox) header.findViewById(R.id.rb_webchat);
        mCbAlipay = (CheckBox) header.findViewById(R.id.rb_alipay);
        mCbCash = (CheckBox) header.findViewById(R.id.rb_cash);
        /*备注信息*/
        foot = inflater.inflate(R.layout.foot_order, null);
        mEtMessage = (EditText) foot.findViewById(R.id.ed_message);/*备注信息*/
    }

    private void addHeaderAndFoot(View header, View foot) {
        mAdapter = new CreatOrderAdapter(this, data, R.layout.template_order);
        mAdapter.addHeaderView(header);
        mAdapter.addFooterView(foot);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The first item's divider is suppressed, so no line is drawn right under the header.
        WanItemDecoration item = new WanItemDecoration(CreateOrderActivity.this, LinearLayoutManager.VERTICAL);
        item.setIsShowFirstItemDecoration(false);
        item.setMarginLeftDP(50);
        item.setMarginRightDP(50);
        mRecyclerView.addItemDecoration(item);
    }

    private void getData() {
        // Throws if the activity was started without extras, or with an empty list. The total is
        // read from the first item only, so every item is expected to carry the same order total.
        mOrderList = getIntent().getExtras().getParcelableArrayList("orderList");
        // data and mOrderList point to the same list, and the adapter built later shows exactly
        // what pay() serialises.
        data = mOrderList;
        String totalPrice = String.valueOf(data.get(0).getTotalPrice());
        mTvTotalPrice.setText(totalPrice);
    }


    private void init() {
        token = PCJApplication.getInstance().getToken();
        // When no one is logged in, the default address comes from the local database. Otherwise
        // it is fetched from the server with the access token.
        if (token == null) {
            Addresses addresses = mUseDatabase.queryDefault();
            if (addresses != null) {
                // Area comes before address here, while the server branch joins address + area.
                // showDefaultAddress() then rebuilds mAddress as area + address with spaces
                // removed, so these values are overwritten anyway.
                String add = addresses.getArea() + addresses.getAddress();
                mAddress = add.trim();
                System.out.println("ceecece" + mAddress);
                mMobile = addresses.getMobile();
                System.out.println("ceecece" + mMobile);
                mName = addresses.getName();
                System.out.println("ceecece" + mName);
            }
            showDefaultAddress(addresses);
        } else {

            String url = "https://shop.example/Api/Vip/myDefault";
            System.out.println("URL" + url);
            HashMap<String, String> param = new HashMap<>(1);
            param.put("access_token", token);
            mOkHttpHelper.post(url, param, new LoginCallback<ClassfyBean<Addresses>>(this) {


                @Override
                public void onSuccess(Response response, ClassfyBean<Addresses> addressesClassfyBean) {
                    super.onSuccess(response, addressesClassfyBean);
                    int status = addressesClassfyBean.getStatus();
                    // Status 1 means a default address exists. Status 2 means none, so the "no
                    // address" prompt is shown. Status 3 means the token has expired: it is
                    // refreshed, and updateAccessToken() calls init() again.
                    switch (status) {
                        case 1:
                            // Only the first entry of the returned list is used.
                            String id = addressesClassfyBean.getData().get(0).getId();
                            String address = addressesClassfyBean.getData().get(0).getAddress();
                            String sparePhone = addressesClassfyBean.getData().get(0).getSparePhone();
                            String name = addressesClassfyBean.getData().get(0).getName();
                            String area = addressesClassfyBean.getData().get(0).getArea();
                            Boolean isdefault = addressesClassfyBean.getData().get(0).getIsdefault();
                            String mobile = addressesClassfyBean.getData().get(0).getMobile();
                            Addresses addresses = new Addresses(id, name, mobile, sparePhone, area, address, isdefault);
                            String add = address + area;
                            mAddress = add.trim();
                            System.out.println("ceecece" + mAddress);
                            mMobile = mobile;
                            System.out.println("ceecece" + mMobile);
                            mName = name;
                            System.out.println("ceecece" + mName);
                            showDefaultAddress(addresses);
                            break;
                        case 2:
                            showDefaultAddress(null);
                            break;
                        case 3:
                            updateAccessToken();
                            break;
                        default:
                            break;
                    }
                }

            });
        }

    }

    /**
     * A null address switches the header to the "add address" prompt. Otherwise the recipient
     * fields used by pay() are filled in and the address row is shown.
     */
    private void showDefaultAddress(Addresses addresses) {
        if (addresses != null) {
            // Every space is stripped. For example, area "A B" plus address " C" becomes "ABC".
            mAddress = (addresses.getArea() + addresses.getAddress()).replace(" ", "");
            System.out.println("ceecece" + mAddress);
            mMobile = addresses.getMobile();
            System.out.println("ceecece" + mMobile);
            mName = addresses.getName();
            System.out.println("ceecece" + mName);
            mSparePhone = addresses.getSparePhone();
            mRlAddr.setVisibility(View.VISIBLE);
            mNoAddress.setVisibility(View.GONE);
            // The spare phone is shown in a third bracket only when it is not empty.
            if (!TextUtils.isEmpty(addresses.getSparePhone())) {
                mTvPhoneAndName.setText(addresses.getName() + "(" + addresses.getMobile() + ")(备用：" + addresses.getSparePhone() + ")");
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


    private void goToSelectLocation() {
        Intent intent = new Intent(CreateOrderActivity.this, AddressAddActivity.class);
        startActivityForResult(intent, SELECTADDRE);
    }

    private void goToAddtLocation() {
        Intent intent = new Intent(CreateOrderActivity.this, AddressListActivity.class);
        startActivityForResult(intent, ADDRESS);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pick from the address list (or a new address) becomes the address pay() sends.
        if (requestCode == ADDRESS && resultCode == SELECTADDRE) {
            // data.getExtras() is reached only when the result codes match, and a matching result
            // is expected to carry an Intent.
            Bundle extras = data.getExtras();
            if (extras != null) {
                String sparePhone = extras.getString("sparePhone");
                String mobile = extras.getString("mobile");
                String name = extras.getString("name");
                String address = extras.getString("address");
                mName = name;
                mMobile = mobile;
                mSparePhone = sparePhone;
                mAddress = address.replace(" ", "");
                if (!TextUtils.isEmpty(sparePhone)){
                    mTvPhoneAndName.setText(name + "(" + mobile + ")" + "(备用：" + sparePhone + ")");
                }else {
                    mTvPhoneAndName.setText(name + "(" + mobile + ")" );
                }

                mTvAddress.setText(address);

            }

        }
        // A newly added address swaps the prompt for the address row. After that, tapping the row
        // opens the address list instead of the add screen.
        if (requestCode == SELECTADDRE && resultCode == SELECTADDRE + 1) {
            mRlAddr.setVisibility(View.VISIBLE);
            mNoAddress.setVisibility(View.GONE);
            mRlAddr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToAddtLocation();
                }
            });
            Bundle extras = data.getExtras();
            if (extras != null) {
                String sparePhone = extras.getString("sparePhone");
                String mobile = extras.getString("mobile");
                String name = extras.getString("name");
                String address = extras.getString("address");
                mName = name;
                mMobile = mobile;
                mSparePhone = sparePhone;
                mAddress = address.replace(" ", "");
                if (!TextUtils.isEmpty(sparePhone)){
                    mTvPhoneAndName.setText(name + "(" + mobile + ")"+ "(备用：" + sparePhone + ")" );
                }else {
                    mTvPhoneAndName.setText(name + "(" + mobile + ")" );
                }
                mTvAddress.setText(address);

            }
        }

    }

    /**
     * The name/phone TextView is the only thing checked. It stays empty until some address has
     * been shown.
     */
    private boolean check() {
        boolean flag = true;
        if (TextUtils.isEmpty(mTvPhoneAndName.getText())) {
            ToastUtils.show(this, "请输入收货人姓名和地址信息", 1500);
            flag = false;
        }
        return flag;
    }

    @Event(value = R.id.txt_submit)
    private void pay(View view) {
        mPaytype = 4;
        // The checks go in order Alipay, WeChat, cash. If several boxes were somehow checked at
        // once, the first one in that order wins.
        if (mCbAlipay.isChecked()) {
            mPaytype = 3;
        } else if (mCbWeixin.isChecked()) {
            mPaytype = 1;
        } else if (mCbCash.isChecked()) {
            mPaytype = 2;
        }
        if (mPaytype == 4) {
            ToastUtils.show(this, "请选择支付方式", 1500);
        } else {
            String orderJson = JSONUtil.toJSON(mOrderList);
            System.out.println("da7878978" + orderJson);
            System.out.println("zhetiaojson" + orderJson);
            /*传过去数据 订单列表 支付方式 地址*/
            HashMap<String, String> param = new HashMap<>(8);
            param.put("access_token", token);
            param.put("orderlist", orderJson);/*下单商品的json*/
            param.put("paytype", String.valueOf(mPaytype));/*支付方式int*/
            param.put("message", String.valueOf(mEtMessage.getText()));/*备注信息*/
            param.put("address", mAddress);
            param.put("name", mName);
            param.put("phone", mMobile);
            param.put("sparephone", mSparePhone);
            param.put("cardid", mCardid);
            System.out.println("ceecece888" + mAddress);
            // Every pay type posts the order to confirm_order; only Alipay then starts a payment.
            if (check()) {
                if (mPaytype != 4) {
                    mOkHttpHelper.post("https://shop.example/Api/Order/confirm_order", param, new LoadingCallback<ClassfyBean<CbPayBean>>(CreateOrderActivity.this) {
                        @Override
                        public void onSuccess(Response response, ClassfyBean<CbPayBean> cbPayBeanClassfyBean) {
                            super.onSuccess(response, cbPayBeanClassfyBean);
                            // Asks other screens to refresh as soon as the server replies, even if
                            // the reply status is not 1.
                            EventBus.getDefault().post(new EvenBusMessageBean("needRef"));
                            /*支付宝支付
                          * */
                            System.out.println("kaishishishimsg" + cbPayBeanClassfyBean.getMsg());
                            if (cbPayBeanClassfyBean.getStatus() == 1 && mPaytype != 3) {
                                ToastUtils.show(CreateOrderActivity.this, "下单成功");
                                finish();
                            } else if (cbPayBeanClassfyBean.getStatus() == 1) {
                                final CbPayBean cbPayBean = cbPayBeanClassfyBean.getData().get(0);
                                System.out.println("kaishishishi" + cbPayBean.getSign());
                                String sign = cbPayBean.getSign();
                                try {
                                    // The signature is URL-encoded before it goes into payInfo,
                                    // while the other fields are only wrapped in quotes.
                                    sign = URLEncoder.encode(sign, "UTF-8");
                                    System.out.println("887889885sign" + sign);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                final String orderInfo = getOrderInfo(cbPayBean.getSeller_id(), cbPayBean.getOut_trade_no(), cbPayBean.getSubject(), cbPayBean.getBody(), cbPayBean.getTotal_fee(), cbPayBean.getNotify_url(), cbPayBean.getIt_b_pay(), cbPayBean.getReturn_url());
                                System.out.println("887889885orderInfo" + orderInfo);
                                // Gives the form partner="…"&…&sign="<encoded>"&sign_type="RSA".
                                // The sign_type entry must stay the last one, after sign.
                                final String payInfo = orderInfo + "&" + "sign=" + "\"" + sign + "\"" + "&" + getSignType();
                                Runnable payRunnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        System.out.println("kaishishishi88");
                                        PayTask alipay = new PayTask(CreateOrderActivity.this);
                                        // PayTask.pay blocks until the Alipay flow ends, which is
                                        // why it runs on its own thread. The result is passed back
                                        // through mHandler with SDK_PAY_FLAG.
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
                                ToastUtils.show(CreateOrderActivity.this, cbPayBeanClassfyBean.getMsg());
                            }
                        }
                    });
                } else if (mPaytype == 2) {
/*货到付款*/
                    new Thread() {
                        @Override
                        public void run() {
                            // The Message is sent in the finally block, so it is sent even if the
                            // request fails. Its what is 0, so mHandler does nothing with it.
                            Message msg = Message.obtain();
                            HttpURLConnection conn = null;
                            try {
                                URL url = new URL("https://shop.example/APP/update/update.json");
                                conn = (HttpURLConnection) url.openConnection();
                                conn.setRequestMethod("GET");
                                conn.setConnectTimeout(5000);
                                conn.setReadTimeout(5000);
                                conn.connect();
                                if (conn.getResponseCode() == 200) {
                                    InputStream inputStream = conn.getInputStream();
                                    String result = StreamUtils.streamToString(inputStream);
                                    // The parsed object is thrown away. The call only makes
                                    // invalid JSON go to the JSONException branch.
                                    new JSONObject(result);


                                }
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } finally {
                                mHandler.sendMessage(msg);
                                if (conn != null) {
                                    conn.disconnect();
                                }
                            }
                        }
                    }.start();
                } else if (mPaytype == 1) {
                    /*微信支付*/

                }
            }


        }

    }

    /**
     * This must match the RSA signature the server put in CbPayBean.
     */
    private String getSignType() {
        return "sign_type=\"RSA\"";
    }





    /**
     * 生成支付宝信息
     *
     * @param SELLER
     * @param out_trade_no
     * @param subject
     * @param body
     * @param price
     * @return orderInfo
     */
    private String getOrderInfo(String SELLER, String out_trade_no, String subject, String body, String price, String notifyUrl, String payTime, String returl) {
        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + "YOUR_ALIPAY_PARTNER_ID" + "\"";
        System.out.println("887889885partner" + "YOUR_ALIPAY_PARTNER_ID");
        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + SELLER + "\"";
        System.out.println("887889885seller_id:" + SELLER);
        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + out_trade_no + "\"";
        System.out.println("887889885out_trade_no:" + out_trade_no);
        // 商品名称
        orderInfo += "&subject=" + "\"" + subject + "\"";
        System.out.println("887889885subject:" + subject);
        // 商品详情
        orderInfo += "&body=" + "\"" + body + "\"";
        System.out.println("887889885body:" + body);
        // 商品金额
        orderInfo += "&total_fee=" + "\"" + price + "\"";
        System.out.println("887889885total_fee:" + price);
        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + notifyUrl + "\"";
        System.out.println("887889885notify_url:" + notifyUrl);
        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        System.out.println("887889885service:mobile.securitypay.pay");
        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";
        System.out.println("887889885payment_type:1");
        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";
        System.out.println("887889885_input_charset:utf-8");
        // 设置未付款交易的超时时间
        orderInfo += "&it_b_pay=" + "\"" + payTime + "\"";
        // This prints the fixed text "30m", not the payTime value that was actually used.
        System.out.println("887889885it_b_pay:30m");
        // 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
        orderInfo += "&return_url=" + "\"" + returl + "\"";
        // This prints fixed text, not the returl value that was actually used.
        System.out.println("887889885return_url:m.alipay .com");
        return orderInfo;
    }
    /**
     * Sends the current token and this device's muid in the query string. On success it saves the
     * new token to the application and runs init() again, so the default address is fetched with
     * the new token.
     */
    public void updateAccessToken() {
        final PCJApplication pcjApplication = PCJApplication.getInstance();
        Sign sign = new Sign(this);
        final String muid = sign.getMuid(this);
        String url = "https://shop.example/Api/Auth/update_token" + "?access_token=" + token + "&muid=" + muid;
        mOkHttpHelper.get(url, new LoginCallback<ClassfyBean<TokenBean>>(this) {
            @Override
            public void onSuccess(Response response, ClassfyBean<TokenBean> tokenBeanClassfyBean) {
                super.onSuccess(response, tokenBeanClassfyBean);

                // Only the first entry of the response is read; a refused renewal (status other than
                // 1) has none.
                if (tokenBeanClassfyBean.getStatus() != 1) {
                    return;
                }
                token = tokenBeanClassfyBean.getData().get(0).getAccess_token();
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
