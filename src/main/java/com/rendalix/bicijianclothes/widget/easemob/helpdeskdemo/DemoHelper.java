package com.rendalix.bicijianclothes.widget.easemob.helpdeskdemo;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.rendalix.bicijianclothes.widget.easemob.helpdeskdemo.ui.Login;

import java.util.ArrayList;
import java.util.List;

/**
 * 客服聊天的初始化和全局状态
 */
public class DemoHelper {
    private static DemoHelper instance;
    private Context appContext;
    private final List<Activity> activityList = new ArrayList<>();
    private final Notifier notifier = new Notifier();

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public void init(Context context) {
        appContext = context;
        activityList.clear();
        EMChat.getInstance().init(context);
        EMChatManager.getInstance().registerEventListener(backgroundListener, new EMNotifierEvent.Event[]{
                EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventOfflineMessage});
    }

    /** 没有界面在前台时, 新消息由通知栏提醒 */
    private final EMEventListener backgroundListener = new EMEventListener() {
        @Override
        @SuppressWarnings("unchecked")
        public void onEvent(EMNotifierEvent event) {
            if (!activityList.isEmpty()) {
                return;
            }
            if (event.getEvent() == EMNotifierEvent.Event.EventNewMessage) {
                notifier.onNewMsg((EMMessage) event.getData());
            } else {
                notifier.onNewMesg((List<EMMessage>) event.getData());
            }
        }
    };

    public Notifier getNotifier() {
        return notifier;
    }

    /** 界面到前台 */
    public void pushActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(0, activity);
        }
    }

    /** 界面离开前台 */
    public void popActivity(Activity activity) {
        activityList.remove(activity);
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        EMChatManager.getInstance().logout(callback);
    }

    /**
     * 新消息提醒: 应用在前台时响提示音, 在后台时发通知栏消息, 点开进入客服聊天
     */
    public class Notifier {
        private static final int NOTIFY_ID = 341;

        public void onNewMsg(EMMessage message) {
            if (!activityList.isEmpty()) {
                Ringtone ringtone = RingtoneManager.getRingtone(appContext,
                        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                if (ringtone != null) {
                    ringtone.play();
                }
                return;
            }
            Intent intent = new Intent(appContext, Login.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pending = PendingIntent.getActivity(appContext, NOTIFY_ID, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            int unread = EMChatManager.getInstance().getUnreadMsgsCount();
            NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext)
                    .setSmallIcon(android.R.drawable.stat_notify_chat)
                    .setContentTitle("客服消息")
                    .setContentText(unread > 1 ? "您有" + unread + "条未读消息" : message.getText())
                    .setAutoCancel(true)
                    .setContentIntent(pending);
            NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(NOTIFY_ID, builder.build());
        }

        public void onNewMesg(List<EMMessage> messages) {
            if (!messages.isEmpty()) {
                onNewMsg(messages.get(messages.size() - 1));
            }
        }
    }
}
