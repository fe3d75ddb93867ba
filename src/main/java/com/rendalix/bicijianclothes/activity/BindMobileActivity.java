package com.rendalix.bicijianclothes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.bean.UserBean;
import com.rendalix.bicijianclothes.http.LoadingCallback;
import com.rendalix.bicijianclothes.http.OkHttpHelper;
import com.rendalix.bicijianclothes.msg.LoginRespMsg;
import com.rendalix.bicijianclothes.utils.IdentifyMobile;
import com.rendalix.bicijianclothes.utils.TimeCountUtil;
import com.rendalix.bicijianclothes.utils.ToastCommom;
import com.rendalix.bicijianclothes.widget.BCJianToolbar;
import com.rendalix.bicijianclothes.xutils.PCJApplication;
import com.squareup.okhttp.Response;

import java.util.HashMap;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 绑定手机号：验证码 + 新手机号，成功后以结果码4返回 "mobile"
 */
public class BindMobileActivity extends BaseActivity {
    private static final int CROP_MOBILE = 4;
    @ViewInject(R.id.bindMobile_toolbar)
    private BCJianToolbar mToolbar;
    @ViewInject(R.id.newMobile_edt)
    private EditText mMobile;
    @ViewInject(R.id.code_edt)
    private EditText mCode;
    @ViewInject(R.id.getcode_btn)
    private Button mGetcode;
    @ViewInject(R.id.toBind_btn)
    private Button mToBind;
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();
    private ToastCommom toastCommom = ToastCommom.createToastConfig();
    private TimeCountUtil timeCountUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile);
        x.view().inject(this);
        timeCountUtil = new TimeCountUtil(this, 60000, 1000, mGetcode);
        mToolbar.hideHomeToolbar();
        mToolbar.setTitle("绑定手机");
        mToolbar.getLeftButton().setVisibility(View.VISIBLE);
        setBackButton(mToolbar);
        mGetcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = mMobile.getText().toString().trim();
                if (!IdentifyMobile.isMobileNO(mobile)) {
                    toastCommom.ToastShow(BindMobileActivity.this, null, "请输入正确手机号");
                    return;
                }
                timeCountUtil.start();
                httpHelper.get("https://pc.shop.example/Api/Public/getMobileCode?mobile=" + mobile + "&type=9&json=true",
                        new LoadingCallback<LoginRespMsg<UserBean>>(BindMobileActivity.this) {
                        });
            }
        });
        mToBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toBind();
            }
        });
    }

    private void toBind() {
        final String mobile = mMobile.getText().toString().trim();
        String code = mCode.getText().toString().trim();
        if (!IdentifyMobile.isMobileNO(mobile)) {
            toastCommom.ToastShow(this, null, "请输入正确手机号");
        } else if (TextUtils.isEmpty(code)) {
            toastCommom.ToastShow(this, null, "请输入验证码");
        } else {
            HashMap<String, String> param = new HashMap<>();
            param.put("access_token", PCJApplication.getInstance().getToken());
            param.put("mobile", mobile);
            param.put("code", code);
            httpHelper.post("https://pc.shop.example/Api/Vip/bindMobile", param, new LoadingCallback<LoginRespMsg<UserBean>>(this) {
                @Override
                public void onSuccess(Response response, LoginRespMsg<UserBean> msg) {
                    if (msg.getStatus() == 3) {
                        renewToken(BindMobileActivity.this, new Runnable() {
                            @Override
                            public void run() {
                                toBind();
                            }
                        });
                        return;
                    }
                    toastCommom.ToastShow(BindMobileActivity.this, null, msg.getMsg());
                    if (msg.getStatus() == 1) {
                        UserBean user = PCJApplication.getInstance().getUser_2();
                        user.setMobile(mobile);
                        PCJApplication.getInstance().putOnlyUser(user);
                        Intent intent = new Intent();
                        intent.putExtra("mobile", mobile);
                        setResult(CROP_MOBILE, intent);
                        finish();
                    }
                }
            });
        }
    }
}
