package com.rendalix.bicijianclothes.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.bean.ClassfyBean;
import com.rendalix.bicijianclothes.bean.TokenBean;
import com.rendalix.bicijianclothes.bean.UserBean;
import com.rendalix.bicijianclothes.http.LoadingCallback;
import com.rendalix.bicijianclothes.http.LoginCallback;
import com.rendalix.bicijianclothes.http.OkHttpHelper;
import com.rendalix.bicijianclothes.msg.LoginRespMsg;
import com.rendalix.bicijianclothes.utils.MD5encrypt;
import com.rendalix.bicijianclothes.utils.Sign;
import com.rendalix.bicijianclothes.utils.TimeCountUtil;
import com.rendalix.bicijianclothes.utils.ToastCommom;
import com.rendalix.bicijianclothes.widget.BCJianToolbar;
import com.rendalix.bicijianclothes.xutils.PCJApplication;
import com.squareup.okhttp.Response;

import java.util.HashMap;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ChangePwdActivity extends BaseActivity{
    @ViewInject(R.id.changePsw_toolbar)
    private BCJianToolbar mToolbar;
    @ViewInject(R.id.getcode_btn)
    private Button cGetcode;
    @ViewInject(R.id.pwd_clear_btn)
    private Button cPwdClearBtn;
    @ViewInject(R.id.code_edt)
    private EditText cCode;
    @ViewInject(R.id.changedPwd)
    private EditText changePwd;
    @ViewInject(R.id.cMobile_edt)
    private TextView cMobile;
    @ViewInject(R.id.toChange_btn)
    private Button toChange;

    private OkHttpHelper httpHelper;
    private PCJApplication pcjApplication = PCJApplication.getInstance();
    UserBean user = pcjApplication.getUser_2();
    private TextWatcher cPwd_watcher;//编辑框文字改变监听

    private TextWatcher cMobile_watcher;
    private TimeCountUtil timeCountUtil;
    private ToastCommom toastCommom;
    private String token;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        x.view().inject(this);
        httpHelper = OkHttpHelper.getInstance();
        timeCountUtil = new TimeCountUtil(this, 60000, 1000, cGetcode);
        toastCommom = ToastCommom.createToastConfig();
        token = pcjApplication.getToken();
        showBindMobile();
        changeToolBar();
        clearEvent();
        clearBTn();
        ToGetCode();
        tosureChangePwd();
    }

private void tosureChangePwd(){
    final String token=pcjApplication.getToken();
    toChange.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final String code = cCode.getText().toString().trim();
            String newPwd=changePwd.getText().toString().trim();
            MD5encrypt md5encrypt = new MD5encrypt();
            String password = md5encrypt.getMD5(newPwd);
            String mobile=user.getMobile();
            String url="https://pc.shop.example/Api/Login/forgetPass";
            HashMap<String, String> param = new HashMap<>();
            param.put("mobile", mobile);
            param.put("code", code);
            param.put("password", password);
            param.put("access_token", token);
            if (TextUtils.isEmpty(code)) {
                toastCommom.ToastShow(ChangePwdActivity.this, (ViewGroup) findViewById(R.id.toast_layout_root), "请输入验证码");
            } else if (TextUtils.isEmpty(newPwd)) {
                toastCommom.ToastShow(ChangePwdActivity.this, (ViewGroup) findViewById(R.id.toast_layout_root), "请输入新的密码");
            } else {
                httpHelper.post(url, param, new LoadingCallback<LoginRespMsg<UserBean>>(ChangePwdActivity.this) {
                    @Override
                    public void onSuccess(Response response, LoginRespMsg<UserBean> userBeanLoginRespMsg) {
                        int status = userBeanLoginRespMsg.getStatus();
                        System.out.println("修改密码的状态" + status);
                        switch (status) {
                            case 1:
                                System.out.println("修改密码成功" + status);
                                toastCommom.ToastShow(ChangePwdActivity.this, (ViewGroup) findViewById(R.id.toast_layout_root), userBeanLoginRespMsg.getMsg());
                                finish();
                                break;
                            case 2:
                                System.out.println("修改密码请求失败" + status);
                                toastCommom.ToastShow(ChangePwdActivity.this, (ViewGroup) findViewById(R.id.toast_layout_root), userBeanLoginRespMsg.getMsg());
                                break;
                            case 3:
                                System.out.println("accessToken失效" + status);
                                updateAccessToken();
                                break;
                        }
                    }
                    @Override
                    public void onError(Response response, int code, Exception e) {
                        super.onError(response, code, e);
                        System.out.println("修改密码失败" + e);

                    }
                });
            }
        }
    });
}

    private void updateAccessToken(){
        Sign sign = new Sign(this);
        String muid = sign.getMuid(this);
        String url = "https://pc.shop.example/Api/Auth/update_token?access_token=" + token + "&muid=" + muid;
        httpHelper.get(url, new LoginCallback<ClassfyBean<TokenBean>>(this) {
            @Override
            public void onSuccess(Response response, ClassfyBean<TokenBean> tokenBeanClassfyBean) {
                super.onSuccess(response, tokenBeanClassfyBean);
                if (tokenBeanClassfyBean.getStatus() != 1) {
                    return;
                }
                token = tokenBeanClassfyBean.getData().get(0).getAccess_token();
                pcjApplication.putToken(token);
                tosureChangePwd();
                toChange.performClick();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                super.onError(response, code, e);
            }
        });
    }
    private void ToGetCode() {
        cGetcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeCountUtil.start();
                String baseUrl = "https://pc.shop.example";
                String url = baseUrl + "/Api/Public/getMobileCode?mobile=" + user.getMobile() + "&type=9&json=true";
                System.out.println("修改密码获取验证码url" + url);
                httpHelper.get(url, new LoadingCallback<LoginRespMsg<UserBean>>(ChangePwdActivity.this) {
                    @Override
                    public void onSuccess(Response response, LoginRespMsg<UserBean> userBeanLoginRespMsg) {
                        System.out.println("修改密码获取验证成功");
                    }
                    @Override
                    public void onError(Response response, int code, Exception e) {
                        super.onError(response, code, e);
                    }
                });
            }
        });
    }

    private void showBindMobile() {
        String Bmobile = user.getMobile() == null || user.getMobile().length() < 7 ? user.getMobile() : user.getMobile().substring(0, 3) + "****" + user.getMobile().substring(7);
        cMobile.setText(Bmobile);
    }

    private void clearBTn() {
        cPwd_watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    cPwdClearBtn.setVisibility(View.VISIBLE);
                } else {
                    cPwdClearBtn.setVisibility(View.INVISIBLE);
                }
            }
        };
        changePwd.addTextChangedListener(cPwd_watcher);
    }



    private void clearEvent() {
        cPwdClearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePwd.setText("");
            }
        });
    }



    private void changeToolBar() {
        mToolbar.hideHomeToolbar();
        mToolbar.getLeftButton().setVisibility(View.VISIBLE);
        mToolbar.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbar.setTitle("修改密码");
    }

}
