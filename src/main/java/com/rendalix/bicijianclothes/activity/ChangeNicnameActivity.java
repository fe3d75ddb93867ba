package com.rendalix.bicijianclothes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.bean.ClassfyBean;
import com.rendalix.bicijianclothes.bean.TokenBean;
import com.rendalix.bicijianclothes.bean.UserBean;
import com.rendalix.bicijianclothes.http.LoadingCallback;
import com.rendalix.bicijianclothes.http.LoginCallback;
import com.rendalix.bicijianclothes.http.OkHttpHelper;
import com.rendalix.bicijianclothes.msg.LoginRespMsg;
import com.rendalix.bicijianclothes.utils.Sign;
import com.rendalix.bicijianclothes.utils.ToastCommom;
import com.rendalix.bicijianclothes.widget.BCJianToolbar;
import com.rendalix.bicijianclothes.xutils.PCJApplication;
import com.squareup.okhttp.Response;

import java.util.HashMap;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ChangeNicnameActivity extends BaseActivity{
    @ViewInject(R.id.changeNic_toolbar)
    private BCJianToolbar mToolbar;
    @ViewInject(R.id.nicEdt)
    private EditText cNicname;
    @ViewInject(R.id.tosave)
    private Button toSave;
    private PCJApplication pcjApplication =PCJApplication.getInstance();
    private OkHttpHelper httpHelper;
    private ToastCommom toastCommom=ToastCommom.createToastConfig();
    private UserBean user=pcjApplication.getUser_2();
    private String token ;
    private static final int CROP_NIC=3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nicname);
        x.view().inject(this);
        httpHelper = OkHttpHelper.getInstance();
        token = pcjApplication.getToken();
        changeToolBar();
        toChangeNic();
    }

    private void changeToolBar() {
        mToolbar.hideHomeToolbar();
        mToolbar.setTitle("昵称");
        mToolbar.getLeftButton().setVisibility(View.VISIBLE);
        mToolbar.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void toSave(){
        final String nicName =cNicname.getText().toString().trim();
        if(TextUtils.isEmpty(nicName)){
            toastCommom.ToastShow(ChangeNicnameActivity.this, (ViewGroup) findViewById(R.id.toast_layout_root), "昵称不能为空");
        }else {
            String url="https://pc.shop.example/Api/Vip/personal";
            HashMap<String, String> param = new HashMap<>();
            param.put("attr", "nickname");
            param.put("value", nicName);
            param.put("access_token", token);
            httpHelper.post(url, param, new LoadingCallback<LoginRespMsg<UserBean>>(this){
                @Override
                public void onSuccess(Response response, LoginRespMsg<UserBean> userBeanLoginRespMsg) {
                    int status=userBeanLoginRespMsg.getStatus();
                    System.out.println("修改昵称的状态"+status);
                    switch (status){
                        case 1:
                            System.out.println("修改昵称成功"+status);
                            toastCommom.ToastShow(ChangeNicnameActivity.this, (ViewGroup) findViewById(R.id.toast_layout_root), userBeanLoginRespMsg.getMsg());
                            user.setNickname(nicName);
                            pcjApplication.putOnlyUser(user);
                            Intent intent = new Intent();
                            intent.putExtra("back",nicName);
                            ChangeNicnameActivity.this.setResult(CROP_NIC, intent);
                            finish();
                            break;
                        case 2:
                            System.out.println("修改昵称请求失败"+status);
                            toastCommom.ToastShow(ChangeNicnameActivity.this, (ViewGroup) findViewById(R.id.toast_layout_root), userBeanLoginRespMsg.getMsg());
                            break;
                        case 3:
                            System.out.println("accessToken失效"+status);
                            updateAccessToken();
                            break;
                    }
                }
                @Override
                public void onError(Response response, int code, Exception e) {
                    super.onError(response, code, e);
                    System.out.println("修改昵称失败"+e);
                }
            });
        }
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
                toSave();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                super.onError(response, code, e);
            }
        });
    }

private void toChangeNic(){
    toSave.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            toSave();
        }
    });
}
}
