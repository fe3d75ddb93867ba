package com.rendalix.bicijianclothes.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.rendalix.bicijianclothes.bean.ClassfyBean;
import com.rendalix.bicijianclothes.bean.TokenBean;
import com.rendalix.bicijianclothes.http.LoginCallback;
import com.rendalix.bicijianclothes.http.OkHttpHelper;
import com.rendalix.bicijianclothes.utils.Sign;
import com.rendalix.bicijianclothes.widget.BCJianToolbar;
import com.rendalix.bicijianclothes.widget.easemob.helpdeskdemo.DemoHelper;
import com.rendalix.bicijianclothes.xutils.PCJApplication;
import com.squareup.okhttp.Response;

public class BaseActivity extends AppCompatActivity implements EMEventListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PCJApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DemoHelper.getInstance().pushActivity(this);
        EMChatManager.getInstance().registerEventListener(this, new EMNotifierEvent.Event[]{
                EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventOfflineMessage});
        updateUnreadLabel();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EMChatManager.getInstance().unregisterEventListener(this);
        DemoHelper.getInstance().popActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PCJApplication.getInstance().finishActivity(this);
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateUnreadLabel();
            }
        });
    }

    public void startActivity(Intent intent, boolean needLogin) {
        if (needLogin && PCJApplication.getInstance().getUser_2() == null) {
            PCJApplication.getInstance().putIntent(intent);
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            startActivity(intent);
        }
    }

    /** 令牌过期(status 3)：换取新令牌后重发原请求 */
    public static void renewToken(Context context, final Runnable retry) {
        final PCJApplication pcjApplication = PCJApplication.getInstance();
        String muid = new Sign(context).getMuid(context);
        String url = "https://api.shop.example/Api/Auth/update_token?access_token=" + pcjApplication.getToken() + "&muid=" + muid;
        OkHttpHelper.getInstance().get(url, new LoginCallback<ClassfyBean<TokenBean>>(context) {
            @Override
            public void onSuccess(Response response, ClassfyBean<TokenBean> tokenBeanClassfyBean) {
                if (tokenBeanClassfyBean.getStatus() != 1) {
                    return;
                }
                pcjApplication.putToken(tokenBeanClassfyBean.getData().get(0).getAccess_token());
                retry.run();
            }
        });
    }

    /** 工具栏左键：关闭本页 */
    protected void setBackButton(BCJianToolbar toolbar) {
        toolbar.setLsftButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** 刷新未读消息数，子类覆盖 */
    public void updateUnreadLabel() {
    }

    public int getUnreadMsgCountTotal() {
        return EMChatManager.getInstance().getUnreadMsgsCount();
    }
}
