/*
 * Stand-in for the Easemob chat SDK 2.x (a chat service that is not rebuilt here): the entry
 * point holds the app key and the application context the app initialises it with; init starts
 * the chat state afresh, as a new process does.
 */
package com.easemob.chat;

import android.content.Context;

public class EMChat {
    private static final EMChat instance = new EMChat();
    private String appkey;
    private Context context;

    public static EMChat getInstance() {
        return instance;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getAppkey() {
        return appkey;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        EMChatManager.getInstance().reset();
    }

    public Context getAppContext() {
        return context;
    }
}
