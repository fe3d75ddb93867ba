package com.rendalix.bicijianclothes.widget.easemob.helpdeskdemo;

import android.content.Context;

import com.easemob.chat.EMChat;

/**
 * 客服聊天的初始化和全局状态
 */
public class DemoHelper {
    private static DemoHelper instance;
    private Context appContext;

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public void init(Context context) {
        appContext = context;
        EMChat.getInstance().init(context);
    }
}
