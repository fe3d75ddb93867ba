package com.rendalix.bicijianclothes.utils;

import android.app.Activity;

import com.easemob.chat.EMChatManager;
import com.rendalix.bicijianclothes.widget.BadgeView;

//在角标上显示客服消息的未读数
public class MsgHelper {
    private BadgeView mBadge;

    public MsgHelper(BadgeView badge) {
        this.mBadge = badge;
    }

    public void refreshUIWithMessage(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int count = EMChatManager.getInstance().getUnreadMsgsCount();
                if (count > 0) {
                    mBadge.setText(count > 99 ? "99+" : String.valueOf(count));
                    mBadge.show();
                } else {
                    mBadge.hide();
                }
            }
        });
    }
}
