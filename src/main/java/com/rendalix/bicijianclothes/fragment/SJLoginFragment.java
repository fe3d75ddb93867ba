package com.rendalix.bicijianclothes.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.activity.RegisterActivity;
import com.rendalix.bicijianclothes.bean.CartDbBean;
import com.rendalix.bicijianclothes.bean.ClassfyBean;
import com.rendalix.bicijianclothes.bean.EvenBusMessageBean;
import com.rendalix.bicijianclothes.bean.ShoppingCart;
import com.rendalix.bicijianclothes.bean.TokenBean;
import com.rendalix.bicijianclothes.bean.UploadCartBean;
import com.rendalix.bicijianclothes.bean.UserBean;
import com.rendalix.bicijianclothes.http.LoadingCallback;
import com.rendalix.bicijianclothes.http.LoginCallback;
import com.rendalix.bicijianclothes.http.OkHttpHelper;
import com.rendalix.bicijianclothes.msg.LoginRespMsg;
import com.rendalix.bicijianclothes.utils.GetAceessToken;
import com.rendalix.bicijianclothes.utils.IdentifyMobile;
import com.rendalix.bicijianclothes.utils.JSONUtil;
import com.rendalix.bicijianclothes.utils.SharedPreferencesUtils;
import com.rendalix.bicijianclothes.utils.Sign;
import com.rendalix.bicijianclothes.utils.TimeCountUtil;
import com.rendalix.bicijianclothes.utils.ToastCommom;
import com.rendalix.bicijianclothes.utils.XUtil;
import com.rendalix.bicijianclothes.xutils.PCJApplication;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class SJLoginFragment extends Fragment {
    private SharedPreferencesUtils sp;
    private EditText ed2;
    private EditText phonenumber_edt;
    private Button phone_clear;
    private EditText code_edt;

    private View sjfragment;

    private TextWatcher phonewatcher;
    private Button getcode_btn;
    private Button register_btn;

    private String baseUrl;
    private OkHttpHelper httpHelper;

    private Button Sjlogin_btn;

    private List<String> loginMsg = new ArrayList<>();
    private String timeStamp;
    private String nonceStr;
    private String muid;
    private String sg;
    private String access_token;
    private Sign sign;
    private GetAceessToken GetAT;
    private TimeCountUtil timeCountUtil;
    private ToastCommom toastCommom;
    DbManager.DaoConfig daoConfig= XUtil.getDaoConfig();
    DbManager db= x.getDb(daoConfig);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sjfragment = inflater.inflate(R.layout.sjloginfragment, container, false);
        sp = new SharedPreferencesUtils();
        httpHelper = OkHttpHelper.getInstance();
        init();
        //当手机号码发生改变的时候
        watcher();
        //点击清除按钮
        clear();
        phonenumber_edt.addTextChangedListener(phonewatcher);
        register();
        timeCountUtil = new TimeCountUtil(getActivity(), 60000, 1000, getcode_btn);
        toastCommom=ToastCommom.createToastConfig();
        sjLogin();
        sjLoginBtn();
        return sjfragment;
    }

    /*
    * 获取验证码按钮
    * */
    private void sjLogin() {
        getcode_btn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                String mobliePhone = phonenumber_edt.getText().toString().trim();
                //手机验证
                IdentifyMobile iden = new IdentifyMobile();
                if (TextUtils.isEmpty(mobliePhone)) {
                    toastCommom.ToastShow(getActivity(), (ViewGroup) sjfragment.findViewById(R.id.toast_layout_root),"手机号码不能为空");
                } else if(!iden.isMobileNO(mobliePhone)){
                    toastCommom.ToastShow(getActivity(), (ViewGroup) sjfragment.findViewById(R.id.toast_layout_root),"请输入正确手机号");
                } else {
                    //如果不为空，就启动Counttimeutil,实现倒计时
                    timeCountUtil.start();
                    if (mobliePhone != null) {
                        getcode(mobliePhone);
                    }
                }
            }
        });
    }

    /*
    * 快速登录接口
    * */
    private void sjLoginBtn() {
        Sjlogin_btn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                String mobile = phonenumber_edt.getText().toString().trim();
                baseUrl = "https://api.shop.example";
                String url = baseUrl + "/Api/Login/login_check";
                String code = code_edt.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    toastCommom.ToastShow(getActivity(), (ViewGroup) sjfragment.findViewById(R.id.toast_layout_root),"请输入手机号获取验证码");
                } else if (TextUtils.isEmpty(code)) {
                    toastCommom.ToastShow(getActivity(), (ViewGroup) sjfragment.findViewById(R.id.toast_layout_root),"请输入验证码");
                } else {
                    sign = new Sign(getContext());
                    try {
                        loginMsg = sign.getSign();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    timeStamp = loginMsg.get(0);
                    nonceStr = loginMsg.get(1);
                    muid = sign.getMuid(getContext());
                    sg = loginMsg.get(2);
                    sign.getUrl();
                    HashMap<String, String> param = new HashMap<>();
                    param.put("vip_name", mobile);
                    param.put("vip_pwd", code);
                    param.put("login_type", "4");
                    param.put("appSign", sg);
                    param.put("timeStamp", timeStamp);
                    param.put("muid", muid);
                    param.put("nonceStr", nonceStr);
                    httpHelper.post(url, param, new LoadingCallback<LoginRespMsg<UserBean>>(getContext()) {
                        @Override
                        public void onSuccess(Response response, LoginRespMsg<UserBean> userBeanLoginRespMsg) {
                            super.onSuccess(response, userBeanLoginRespMsg);

                            int status = userBeanLoginRespMsg.getStatus();
                            switch (status) {
                                case 2:
                                    System.out.println("请求登录失败"+response.toString());
                                    toastCommom.ToastShow(getActivity(), (ViewGroup) sjfragment.findViewById(R.id.toast_layout_root),userBeanLoginRespMsg.getMsg());
                                    break;
                                case 1://登录成功
                                    UserBean user = userBeanLoginRespMsg.getData().get(0);
                                    toastCommom.ToastShow(getActivity(), (ViewGroup) sjfragment.findViewById(R.id.toast_layout_root),userBeanLoginRespMsg.getMsg());
                                    PCJApplication pcjApplication = PCJApplication.getInstance();
                                    pcjApplication.putUser(user,userBeanLoginRespMsg.getAccess_token());

                                    EventBus.getDefault().post(new EvenBusMessageBean("needRef"));
                                    uploadCart();//上传本地购物车
                                    if (pcjApplication.getIntent() == null) {
                                        getActivity().setResult(Activity.RESULT_OK);
                                        getActivity().finish();
                                    } else {
                                        pcjApplication.jumpToTargetActivity(getActivity());
                                        getActivity().finish();
                                    }
                                    getActivity().finish();
                                    getActivity().finish();
                                    break;
                                default:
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
        });
    }

    private void uploadCart() {
        PCJApplication instance= PCJApplication.getInstance();
        String token=instance.getToken();
        if(!TextUtils.isEmpty(token)){
            HashMap<String, String> param = new HashMap<>();
            param.put("access_token", token);
            List<ShoppingCart> carts=new ArrayList<>();
            List<CartDbBean> all=null;
            try {
                all = db.findAll(CartDbBean.class);
                if (all != null) {
                    List<ShoppingCart> shoppingCartList=beanToBean(all);
                    carts=shoppingCartList;
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
            List<UploadCartBean> uploadCartBeanList=new ArrayList<>();
            if(carts != null){
                for (int i=0;i<carts.size();i++){
                    UploadCartBean uploadCartBean=new UploadCartBean();
                    String sku=carts.get(i).getSku();
                    uploadCartBean.setSku(sku);
                    int count=carts.get(i).getCount();
                    uploadCartBean.setCount(count);
                    String goodsId=carts.get(i).getId();
                    uploadCartBean.setGoodsId(goodsId);
                    String ctime=carts.get(i).getCtime();
                    uploadCartBean.setCtime(ctime);
                    uploadCartBeanList.add(uploadCartBean);
                }
            }
            param.put("cart_json", JSONUtil.toJSON(uploadCartBeanList));
            httpHelper.post("https://api.shop.example/Api/Cart/addCart",param, new LoadingCallback<ClassfyBean<UserBean>>(getContext()) {
                @Override
                public void onSuccess(Response response, ClassfyBean<UserBean> userBeanClassfyBean) {
                    super.onSuccess(response, userBeanClassfyBean);
                   int status= userBeanClassfyBean.getStatus();
                    switch (status){
                        case 1:
                            System.out.println("Token已经过期上传成功");
                            System.out.println("Token已经过期上传成功"+userBeanClassfyBean.getMsg());
                            EventBus.getDefault().post(new EvenBusMessageBean("needRef"));
                            break;
                        case 3:
                            System.out.println("Token已经过期");
                            updateAccessToken();
                            break;
                    }
                    System.out.println("上传成功888"+status);
                    System.out.println("Token已经过期上传成功"+userBeanClassfyBean.getMsg());
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    super.onError(response, code, e);
                }
            });
        }
    }
    public void updateAccessToken() {
        PCJApplication pcjApplication=PCJApplication.getInstance();
        String token= pcjApplication.getToken();
        Sign sign = new Sign(pcjApplication);
        String muid = sign.getMuid(pcjApplication);
        String url = "https://api.shop.example/Api/Auth/update_token?access_token=" + token+"&muid="+muid;
        httpHelper.get(url, new LoginCallback<ClassfyBean<TokenBean>>(getContext()) {
            @Override
            public void onSuccess(Response response, ClassfyBean<TokenBean> tokenBeanClassfyBean) {
                super.onSuccess(response, tokenBeanClassfyBean);
                if (tokenBeanClassfyBean.getStatus() != 1) {
                    return;
                }
                String token =tokenBeanClassfyBean.getData().get(0).getAccess_token();
                pcjApplication.putToken(token);
                uploadCart();
            }
            @Override
            public void onError(Response response, int code, Exception e) {
                super.onError(response, code, e);
            }
        });
    }

    /*
    * 快速登录的第一步
    *获取验证码
    * */
    private void getcode(String mobile) {
        System.out.println("login"+access_token);
        //接口请求
        baseUrl = "https://api.shop.example";
        String url = baseUrl + "/Api/Login/get_login_code";
        HashMap<String, String> param = new HashMap<>();
        param.put("mobile", mobile);
        httpHelper.post(url, param, new LoadingCallback<ClassfyBean<UserBean>>(getContext()) {
            @Override
            public void onSuccess(Response response, ClassfyBean<UserBean> userBeanClassfyBean) {
                int status = userBeanClassfyBean.getStatus();
                switch (status) {
                    case 1:
                        toastCommom.ToastShow(getActivity(), (ViewGroup) sjfragment.findViewById(R.id.toast_layout_root),userBeanClassfyBean.getMsg());
                        break;
                    case 2:
                        toastCommom.ToastShow(getActivity(), (ViewGroup) sjfragment.findViewById(R.id.toast_layout_root),userBeanClassfyBean.getMsg());
                        break;
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                Log.i("注册失败", "shibia");
            }
        });

    }

    /*
    * 清除按钮
    * */
    private void clear() {
        //当点击清除按钮
        phone_clear.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                //把输入框内容置为""
                phonenumber_edt.setText("");
            }
        });
    }

    /*
    * 注册按钮，弹出注册页面
    * */
    private void register() {
        register_btn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                //在当前的activity中弹出注册页面  当点击注册的时候
                Intent intent = new Intent(getActivity(), RegisterActivity.class);
                startActivity(intent);
            }
        });
    }

    /*
    * 需要监听手机号码的输入框，当里面有值输入时，清楚按钮显示出来，没值输入时，
    * 清除按钮隐藏
    *
    * */
    private void watcher() {
        //手机号码输入框发生内容改变后的监听
        phonewatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //判断帐号框是否有内容
                if (s.toString().length() > 0) {
                    //显示清除按钮
                    phone_clear.setVisibility(View.VISIBLE);
                } else {
                    //隐藏清除按钮
                    phone_clear.setVisibility(View.INVISIBLE);
                }
            }
        };
    }

    /*
    * 绑定控件
    * */
    private void init() {
        phonenumber_edt = (EditText) sjfragment.findViewById(R.id.phonenumber_edt);
        code_edt = (EditText) sjfragment.findViewById(R.id.code_edt);
        phone_clear = (Button) sjfragment.findViewById(R.id.phone_clear_btn);
        getcode_btn = (Button) sjfragment.findViewById(R.id.getcode_btn);
        Sjlogin_btn = (Button) sjfragment.findViewById(R.id.sjlogin_btnn);
        register_btn = (Button) sjfragment.findViewById(R.id.rRegister_btn);
    }

    /*
* 提示Dialog
*
* */
    private void showDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
    private List<ShoppingCart> beanToBean(List<CartDbBean> all) {
        List<ShoppingCart> shoppingCartList=new ArrayList<>();
        for(int i=0;i<all.size();i++){
            ShoppingCart shoppingCart=new ShoppingCart();
           shoppingCart.setPrice(all.get(i).getPrice());
            shoppingCart.setSku(all.get(i).getSku());
            shoppingCart.setSkuAttr(all.get(i).getSkuAttr());
            shoppingCart.setName(all.get(i).getName());
            shoppingCart.setCount(all.get(i).getCount());
            shoppingCart.setSelectImaUrl(all.get(i).getSelectImaUrl());
            shoppingCart.setIsonline(all.get(i).getIsonline());
            shoppingCart.setId(all.get(i).getGoodsId());
            shoppingCart.setUrl(all.get(i).getUrl());
            shoppingCartList.add(shoppingCart);
        }
        return shoppingCartList;
    }
}
