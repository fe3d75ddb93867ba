package com.rendalix.bicijianclothes.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.bean.CartDbBean;
import com.rendalix.bicijianclothes.bean.ClassfyBean;
import com.rendalix.bicijianclothes.bean.EvenBusMessageBean;
import com.rendalix.bicijianclothes.bean.FavoritesBean;
import com.rendalix.bicijianclothes.bean.TokenBean;
import com.rendalix.bicijianclothes.bean.UploadCartBean;
import com.rendalix.bicijianclothes.bean.UserBean;
import com.rendalix.bicijianclothes.bean.WareBean;
import com.rendalix.bicijianclothes.http.LoadingCallback;
import com.rendalix.bicijianclothes.http.LoginCallback;
import com.rendalix.bicijianclothes.http.OkHttpHelper;
import com.rendalix.bicijianclothes.utils.CartProvider;
import com.rendalix.bicijianclothes.utils.JSONUtil;
import com.rendalix.bicijianclothes.utils.MsgHelper;
import com.rendalix.bicijianclothes.utils.Sign;
import com.rendalix.bicijianclothes.utils.ToastUtils;
import com.rendalix.bicijianclothes.utils.XUtil;
import com.rendalix.bicijianclothes.widget.BCJianToolbar;
import com.rendalix.bicijianclothes.widget.BadgeView;
import com.rendalix.bicijianclothes.widget.LoadingDialog;
import com.rendalix.bicijianclothes.widget.easemob.helpdeskdemo.DemoHelper;
import com.rendalix.bicijianclothes.widget.easemob.helpdeskdemo.ui.ChatActivity;
import com.rendalix.bicijianclothes.widget.easemob.helpdeskdemo.ui.Login;
import com.rendalix.bicijianclothes.xutils.PCJApplication;
import com.squareup.okhttp.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class WareDetailActivity extends BaseActivity implements EMEventListener {

    @ViewInject(R.id.detail_toolbar)
    private BCJianToolbar mBcJianToolbar;

    @ViewInject(R.id.webView)
    private WebView mWebView;

    private Context mContext;

    private String mWareUrl;

    private CartProvider cartProvider;

    private WareBean mWare;

    private OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();

    private BadgeView mBadge;

    private MsgHelper mMsgHelper;

    private CartDbBean mCartDbBean;

    private   WareDetailActivity.MyConnectionListener  connectionListener = null;

    LoadingDialog mLoadingDialog;
    DbManager.DaoConfig daoConfig = XUtil.getDaoConfig();
    DbManager db = x.getDb(daoConfig);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ware_detail);
        x.view().inject(this);

        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.show();

        Serializable serializable = getIntent().getSerializableExtra("ware");
        if (serializable == null) {
            finish();
            return;
        }

        mWare = (WareBean)serializable;
        cartProvider = new CartProvider(this);
        mWareUrl = mWare.getUrl();
         connectionListener = new   WareDetailActivity.MyConnectionListener();
        EMChatManager.getInstance().addConnectionListener(connectionListener);
        initTooltor();
        initWebView();
    }

    private void initTooltor() {
        mBcJianToolbar.setLsftButtonOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                finish();
            }
        });
        if (mBadge == null) {
            mBadge = new BadgeView(this, mBcJianToolbar.getRightImage());
            mBadge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        }
        mMsgHelper = new MsgHelper(mBadge);
    }

    private void initWebView() {


        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        mWebView.loadUrl(mWareUrl);

        mAppInterfce =  new WebAppInterface(this);
        mWebView.addJavascriptInterface(mAppInterfce, "appInterface");
        mWebView.setWebViewClient(new WareWebViewClient());

    }

    private WebAppInterface mAppInterfce;

    //加入收藏订单
    private void addToFavorite() {
        UserBean user =  PCJApplication.getInstance().getUser_2();
        if(user == null){
            startActivity(new Intent(WareDetailActivity.this, LoginActivity.class));
            return;
        }
        String token = PCJApplication.getInstance().getToken();
        Map<String, String> params = new HashMap<>();
        params.put("access_token",token);
        params.put("goodsid",mWare.getId());
        String url = "https://pc.shop.example/Api/Vip/addCollect";

        okHttpHelper.post(url, params, new LoadingCallback<FavoritesBean<WareBean>>(this) {
            @Override
            public void onSuccess(Response response,  FavoritesBean<WareBean> wareBeanFavoritesBean) {
                super.onSuccess(response, wareBeanFavoritesBean);



                switch (wareBeanFavoritesBean.getStatus()){
                    case 3:
                        updateAccessToken();

                        break;

                }

                if (wareBeanFavoritesBean.getStatus() == 1) {
                    mAppInterfce.collect();
                }


            }
            @Override
            public void onError(Response response, int code, Exception e) {
                super.onError(response, code, e);


            }
        });
    }

    //取消收藏订单
    private void delFavorite() {
        UserBean user =  PCJApplication.getInstance().getUser_2();
        if(user == null){
            startActivity(new Intent(WareDetailActivity.this, LoginActivity.class));
            return;
        }
        String token = PCJApplication.getInstance().getToken();
        Map<String, String> params = new HashMap<>();
        params.put("access_token",token);
        params.put("goodsid",mWare.getId());
        String url = "https://pc.shop.example/Api/Vip/delCollect";

        okHttpHelper.post(url, params, new LoadingCallback<FavoritesBean<WareBean>>(this) {
            @Override
            public void onSuccess(Response response,  FavoritesBean<WareBean> wareBeanFavoritesBean) {
                super.onSuccess(response, wareBeanFavoritesBean);

                if (wareBeanFavoritesBean.getStatus() == 3) {
                    renewToken(WareDetailActivity.this, new Runnable() {
                        @Override
                        public void run() {
                            delFavorite();
                        }
                    });
                } else if (wareBeanFavoritesBean.getStatus() == 1) {
                    ToastUtils.show(WareDetailActivity.this, "取消收藏成功");
                    mAppInterfce.cancel();
                }

            }
            @Override
            public void onError(Response response, int code, Exception e) {
                super.onError(response, code, e);


            }
        });
    }

    public void updateAccessToken() {
        final  PCJApplication  pcjApplication = PCJApplication.getInstance();
        String token =pcjApplication.getToken();
        Sign sign = new Sign(this);
        String muid= sign.getMuid(WareDetailActivity.this);
        String url = "https://pc.shop.example/Api/Auth/update_token?access_token=" + token+"&muid="+muid;
        okHttpHelper.get(url, new LoginCallback<ClassfyBean<TokenBean>>(this) {

            @Override
            public void onSuccess(Response response, ClassfyBean<TokenBean> userBeanClassfyBean) {
                super.onSuccess(response, userBeanClassfyBean);


                if (userBeanClassfyBean.getStatus() != 1) {
                    return;
                }
                String token = userBeanClassfyBean.getData().get(0).getAccess_token();
                pcjApplication.putToken(token);

                addToFavorite();

            }

            @Override
            public void onError(Response response, int code, Exception e) {
                super.onError(response, code, e);
            }
        });
    }

    public void updateAccessTokenForUpload() {
        final  PCJApplication  pcjApplication = PCJApplication.getInstance();
        String token =pcjApplication.getToken();
        Sign sign = new Sign(this);
        String muid= sign.getMuid(WareDetailActivity.this);
        String url = "https://pc.shop.example/Api/Auth/update_token?access_token=" + token+"&muid="+muid;
        okHttpHelper.get(url, new LoginCallback<ClassfyBean<TokenBean>>(this) {

            @Override
            public void onSuccess(Response response, ClassfyBean<TokenBean> userBeanClassfyBean) {
                super.onSuccess(response, userBeanClassfyBean);


                if (userBeanClassfyBean.getStatus() != 1) {
                    return;
                }
                String token = userBeanClassfyBean.getData().get(0).getAccess_token();
                pcjApplication.putToken(token);

                uploadCart(beanToBean(mCartDbBean));

            }

            @Override
            public void onError(Response response, int code, Exception e) {
                super.onError(response, code, e);
            }
        });
    }


    @Override
    public void onEvent(EMNotifierEvent event) {
        switch (event.getEvent()) {
            case EventNewMessage: {
                //获取到message
                EMMessage message = (EMMessage) event.getData();
                //刷新bottom bar消息未读数
                DemoHelper.getInstance().getNotifier().onNewMsg(message);
                mMsgHelper.refreshUIWithMessage(this);
                break;            }

            case EventOfflineMessage: {
                List<EMMessage> messages = (List<EMMessage>)event.getData();
                DemoHelper.getInstance().getNotifier().onNewMesg(messages);
                mMsgHelper.refreshUIWithMessage(this);
                break;
            }

            default:
                mMsgHelper.refreshUIWithMessage(this);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        //标记应用前台状态
        DemoHelper.getInstance().pushActivity(this);
        EMChatManager.getInstance().registerEventListener(
                this,
                new EMNotifierEvent.Event[] {
                        EMNotifierEvent.Event.EventNewMessage,
                        EMNotifierEvent.Event.EventOfflineMessage
                });
        mMsgHelper.refreshUIWithMessage(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        //标记应用非前台状态
        DemoHelper.getInstance().popActivity(this);
        EMChatManager.getInstance().unregisterEventListener(this);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (connectionListener != null) {
            EMChatManager.getInstance().removeConnectionListener(connectionListener);
        }
        try {
            unregisterReceiver(internalDebugReceiver);
        } catch (Exception e) {
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }
    private BroadcastReceiver internalDebugReceiver;
    public class MyConnectionListener implements EMConnectionListener {
        @Override
        public void onConnected() {
        }
        @Override
        public void onDisconnected(final int error) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (error == -1023) {
                        // 帐号已经被移除
                        DemoHelper.getInstance().logout(true, null);
                        if (ChatActivity.activityInstance != null) {
                            ChatActivity.activityInstance.finish();
                        }
                    } else if (error == -1014) {
                        // 帐号在其他设备登陆
                        DemoHelper.getInstance().logout(true, null);
                        if (ChatActivity.activityInstance != null) {
                            ChatActivity.activityInstance.finish();
                        }
                    }
                }
            });
        }
    }

    class WareWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();

            }
        }
    }

    /**
     * 当前用户登录后可以将加入购物车的信息上传到云端
     */

    private void uploadCart(UploadCartBean uploadCartBean) {
        final String token = PCJApplication.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            // 加载网络数据,并刷新
            String url = "https://pc.shop.example/Api/Cart/addCart";
            HashMap<String, String> param = new HashMap<>();
            param.put("access_token", token);
            List<UploadCartBean> uploadCartBeanList = new ArrayList<>();
            uploadCartBeanList.add(uploadCartBean);
            param.put("cart_json", JSONUtil.toJSON(uploadCartBeanList));
            System.out.println("opopopo78"+JSONUtil.toJSON(uploadCartBeanList));
            System.out.println("opopopo78"+JSONUtil.toJSON(uploadCartBean));
            okHttpHelper.post(url, param, new LoadingCallback<ClassfyBean<UserBean>>(this) {
                @Override
                public void onSuccess(Response response, ClassfyBean<UserBean> userBeanClassfyBean) {
                    super.onSuccess(response, userBeanClassfyBean);

                    EventBus.getDefault().post(new EvenBusMessageBean("needRef"));

                    switch (userBeanClassfyBean.getStatus()) {
                        case 3:
                            updateAccessTokenForUpload();
                            break;

                    }


                }
                @Override
                public void onError(Response response, int code, Exception e) {
                    super.onError(response, code, e);
                }
            });
        }
    }

    private UploadCartBean beanToBean(CartDbBean cartDbBean) {

        UploadCartBean uploadCartBean =new UploadCartBean();
        uploadCartBean.setSku(cartDbBean.getSku());
        uploadCartBean.setCount(cartDbBean.getCount());
        uploadCartBean.setGoodsId(cartDbBean.getGoodsId());
        uploadCartBean.setCtime("000");

        return uploadCartBean;
    }


    class WebAppInterface {
        private Context mContext;

        /** Instantiate the interface and set the context */
        public WebAppInterface(Context c) {
            mContext = c;
        }

        /** 通知网页已收藏 */
        @JavascriptInterface
        public void collect() {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl("javascript:collect()");
                }
            });
        }

        @JavascriptInterface
        public void cancel() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl("javascript:cancel()");
                }
            });
        }

        /** 添加到购物车 */
        @JavascriptInterface
        public void addCart(String sku,String skuAttr,int num,String imaUrl) {

            ToastUtils.show(mContext, "已添加到购物车");

            mCartDbBean = new CartDbBean();

            mCartDbBean.setSku(sku);
            mCartDbBean.setSkuAttr(skuAttr);
            mCartDbBean.setSelectImaUrl(imaUrl);
            mCartDbBean.setCount(num);
            mCartDbBean.setPrice(mWare.getPrice());
            mCartDbBean.setUrl(mWare.getUrl());
            mCartDbBean.setGoodsId(mWare.getId());
            mCartDbBean.setIsonline("1");
            mCartDbBean.setName(mWare.getName());
            mCartDbBean.setOprice(mWare.getOprice());

            if (PCJApplication.getInstance().getToken() == null) {



                try {

                    CartDbBean dbBean = db.selector(CartDbBean.class).where("sku","=",sku).findFirst();

                    if (dbBean != null) {

                        int currentCount = dbBean.getCount();
                        dbBean.setCount(currentCount +num);

                        db.update(dbBean,String.valueOf(WhereBuilder.b("sku","=",sku)),"count");

                    } else {
                        db.save(mCartDbBean);
                    }



                    EventBus.getDefault().post(new EvenBusMessageBean("needRef"));
                } catch (DbException e) {
                    e.printStackTrace();
                }


            }else{
                uploadCart(beanToBean(mCartDbBean));

            }


        }

        @JavascriptInterface
        public void contactCustomerService() {

            ToastUtils.show(WareDetailActivity.this, "正在连接示例商城客服");

            int img_selected = 0;
            Intent intent = new Intent();
            intent.putExtra("trajectoryware",mWare);
            intent.putExtra("img_selected",img_selected);
            intent.setClass(WareDetailActivity.this, Login.class);
            startActivity(intent);

        }

        @JavascriptInterface
        public void addFavorites() {


            addToFavorite();
            System.out.println("添加我的收藏");

        }

        @JavascriptInterface
        public void delFavorites() {

            delFavorite();

            System.out.println("取消收藏");

        }


    }
}
