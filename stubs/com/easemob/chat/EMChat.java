/*
 * Stand-in for the Easemob chat SDK 2.x (a chat service that is not rebuilt here): the entry
 * point the app initialises; init starts the chat state afresh, as a new process does.
 */
package com.easemob.chat;

import android.content.Context;

public class EMChat {
    private static final EMChat instance = new EMChat();

    public static EMChat getInstance() {
        return instance;
    }

    /** The stand-in serves every app key alike. */
    public void setAppkey(String appkey) {
    }

    public void init(Context context) {
        EMChatManager.getInstance().reset();
    }
}
