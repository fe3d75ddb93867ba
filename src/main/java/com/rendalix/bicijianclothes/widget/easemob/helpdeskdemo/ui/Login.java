package com.rendalix.bicijianclothes.widget.easemob.helpdeskdemo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.rendalix.bicijianclothes.bean.UserBean;
import com.rendalix.bicijianclothes.utils.Sign;
import com.rendalix.bicijianclothes.xutils.PCJApplication;

/**
 * 登录客服聊天账号(已登录的用户用用户id, 否则用设备号), 然后打开聊天界面并带上
 * trajectoryware(商品/订单) 和 img_selected(0 商品, 1 订单)
 */
public class Login extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (EMChatManager.getInstance().isConnected()) {
            toChatActivity();
            return;
        }
        UserBean user = PCJApplication.getInstance().getUser_2();
        String userName = user != null && user.getId() != null ? "user" + user.getId()
                : "visitor" + new Sign(this).getMuid(this);
        EMChatManager.getInstance().login(userName, new EMCallBack() {
            @Override
            public void onSuccess() {
                toChatActivity();
            }

            @Override
            public void onError(int code, String message) {
                Toast.makeText(Login.this, "连接客服失败: " + message, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    private void toChatActivity() {
        Intent intent = new Intent(this, ChatActivity.class);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
        finish();
    }
}
