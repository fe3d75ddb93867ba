package com.rendalix.bicijianclothes.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.bean.UserBean;
import com.rendalix.bicijianclothes.http.LoadingCallback;
import com.rendalix.bicijianclothes.http.OkHttpHelper;
import com.rendalix.bicijianclothes.msg.LoginRespMsg;
import com.rendalix.bicijianclothes.utils.IdentifyMobile;
import com.rendalix.bicijianclothes.utils.MD5encrypt;
import com.rendalix.bicijianclothes.utils.SharedPreferencesUtils;
import com.rendalix.bicijianclothes.utils.Sign;
import com.rendalix.bicijianclothes.utils.TimeCountUtil;
import com.rendalix.bicijianclothes.utils.ToastCommom;
import com.rendalix.bicijianclothes.utils.ToastUtils;
import com.rendalix.bicijianclothes.xutils.PCJApplication;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RegisterActivity extends BaseActivity {
    private EditText phone_edt;
    private EditText mesdscode_edt;
    private Button back_button;
    private EditText setpsw_edt;
    private Button register_btn;

    private String mobilePhone;
    private String messageCode;
    private Button send_btn;
    private OkHttpHelper httpHelper;
    private ToastCommom toastCommom;
    private TimeCountUtil timeCountUtil;
    private List<String> loginMsg = new ArrayList<>();
    private String timeStamp;
    private String nonceStr;
    private String muid;
    private String psw;
    private SharedPreferencesUtils sp;
    private Sign sign;
    private String sg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        httpHelper = OkHttpHelper.getInstance();
        toastCommom = ToastCommom.createToastConfig();
        init();
        back();
        send_btnMessage();
        timeCountUtil = new TimeCountUtil(RegisterActivity.this, 60000, 1000, send_btn);
        registerBtn();
    }

    /**
     * 发送验证码执行计时器
     */
    private void send_btnMessage() {

        send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mobilePhone = phone_edt.getText().toString();
                IdentifyMobile identifyMobile = new IdentifyMobile();
                if (TextUtils.isEmpty(mobilePhone)) {
                    toastCommom.ToastShow(RegisterActivity.this, (ViewGroup) findViewById(R.id.toast_layout_root),
                            "手机号码不能为空");
                } else if (!IdentifyMobile.isMobileNO(mobilePhone)) {
                    toastCommom.ToastShow(RegisterActivity.this, (ViewGroup) findViewById(R.id.toast_layout_root),
                            "请输入正确手机号码");
                } else {
                    timeCountUtil.start();
                    getMessageCode();

                }


            }
        });
    }

    /**
     * 注册按钮逻辑
     */
    private void registerBtn() {
        register_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mobilePhone = phone_edt.getText().toString();
                psw = setpsw_edt.getText().toString();
                messageCode = mesdscode_edt.getText().toString();
                IdentifyMobile identifyMobile = new IdentifyMobile();
                if (TextUtils.isEmpty(mobilePhone)) {
                    toastCommom.ToastShow(RegisterActivity.this, (ViewGroup) findViewById(R.id.toast_layout_root),
                            "手机号码不能为空");
                } else if (!IdentifyMobile.isMobileNO(mobilePhone)) {
                    toastCommom.ToastShow(RegisterActivity.this, (ViewGroup) findViewById(R.id.toast_layout_root),
                            "请输入正确手机号码");
                } else if (TextUtils.isEmpty(psw)) {
                    toastCommom.ToastShow(RegisterActivity.this, (ViewGroup) findViewById(R.id.toast_layout_root),
                            "请输入密码");
                } else if (TextUtils.isEmpty(messageCode)) {
                    toastCommom.ToastShow(RegisterActivity.this, (ViewGroup) findViewById(R.id.toast_layout_root),
                            "请输入验证码");
                } else {
                    String url = "https://api.shop.example/Api/Reg/reg_general";
                    sign = new Sign(RegisterActivity.this);
                    try {
                        loginMsg = sign.getSign();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    timeStamp = loginMsg.get(0);
                    nonceStr = loginMsg.get(1);
                    sg = loginMsg.get(2);
                    muid = sign.getMuid(RegisterActivity.this);
                    MD5encrypt md5encrypt = new MD5encrypt();
                    String mvip_pwd = md5encrypt.getMD5(psw);
                    HashMap<String, String> param = new HashMap<String, String>();
                    param.put("mobile", mobilePhone);
                    param.put("pwd", mvip_pwd);
                    param.put("code", messageCode);
                    param.put("appSign", sg);
                    param.put("timeStamp", timeStamp);
                    param.put("muid", muid);
                    param.put("nonceStr", nonceStr);
                    httpHelper.post(url, param, new LoadingCallback<LoginRespMsg<UserBean>>(RegisterActivity.this) {
                        @Override
                        public void onError(Response response, int errorCode, Exception e) {
                            super.onError(response, errorCode, e);
                            toastCommom.ToastShow(RegisterActivity.this, (ViewGroup) findViewById(R.id.toast_layout_root),
                                    "你的网络好像不好哦");
                        }

                        @Override
                        public void onSuccess(Response response, LoginRespMsg<UserBean> userBeanLoginRespMsg) {
                            int status = userBeanLoginRespMsg.getStatus();
                            switch (status) {
                                case 1:
                                    UserBean userBean = userBeanLoginRespMsg.getData().get(0);
                                    toastCommom.ToastShow(RegisterActivity.this, (ViewGroup) findViewById(R.id.toast_layout_root),
                                            "注册成功,已经登录");
                                    System.out.println("用户id" +userBean.getId());
                                    System.out.println("用户昵称" +userBean.getNickname());
                                    System.out.println("用户头像url" +userBean.getHeadimgurl());
                                    PCJApplication app = PCJApplication.getInstance();
                                    app.putUser(userBean,userBeanLoginRespMsg.getAccess_token());
                                    RegisterActivity.this.finish();
                                    break;
                                case 2:
                                    toastCommom.ToastShow(RegisterActivity.this, (ViewGroup) findViewById(R.id.toast_layout_root),
                                            userBeanLoginRespMsg.getMsg());
                                    ToastUtils.show(RegisterActivity.this, userBeanLoginRespMsg.getMsg());
                                    System.out.println(886886);
                                    break;
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * 获取验证码
     */
    private void getMessageCode() {
        String url = "https://api.shop.example/Api/Reg/get_reg_code";
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("mobile", mobilePhone);
        httpHelper.post(url, param, new LoadingCallback<LoginRespMsg<UserBean>>(RegisterActivity.this) {
            @Override
            public void onError(Response response, int errorCode, Exception e) {
                super.onError(response, errorCode, e);
                toastCommom.ToastShow(RegisterActivity.this, (ViewGroup) findViewById(R.id.toast_layout_root),
                        "你的网络好像不好哦");
            }

            @Override
            public void onSuccess(Response response, LoginRespMsg<UserBean> userBeanLoginRespMsg) {
                int status = userBeanLoginRespMsg.getStatus();
                switch (status) {

                    case 1:
                        toastCommom.ToastShow(RegisterActivity.this, (ViewGroup) findViewById(R.id.toast_layout_root),
                                userBeanLoginRespMsg.getMsg());
                        System.out.println("获取验证成功" + status);
                        break;
                    case 2:
                        System.out.println("请求失败" + status);
                        toastCommom.ToastShow(RegisterActivity.this, (ViewGroup) findViewById(R.id.toast_layout_root),
                                userBeanLoginRespMsg.getMsg());
                        break;
                }

            }
        });
    }


    private void back() {
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RegisterActivity.this.finish();
            }
        });
    }

    private void init() {
        back_button = (Button) findViewById(R.id.back_btn);
        send_btn = (Button) findViewById(R.id.send_btn);
        phone_edt = (EditText) findViewById(R.id.Phone_edt);
        mesdscode_edt = (EditText) findViewById(R.id.messagecode_edt);
        setpsw_edt = (EditText) findViewById(R.id.setPassw_btn);
        register_btn = (Button) findViewById(R.id.register_btn);
    }
}
