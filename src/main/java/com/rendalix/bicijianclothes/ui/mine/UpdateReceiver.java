/*
 * Drives an update-download notification from broadcasts. onReceive switches on the intent action
 * to show progress, open the APK installer when the download completes, offer tap-to-retry on
 * failure, restart the download service, or cancel the download. The notification, its RemoteViews
 * and the NotificationManager are built on the first broadcast and reused while this receiver
 * instance lives. Each case that posts or cancels the notification uses id 0.
 */
package com.rendalix.bicijianclothes.ui.mine;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.NotificationCompat;
import android.widget.RemoteViews;

import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.common.UpdateService;

import java.io.File;

public class UpdateReceiver extends BroadcastReceiver {


    /**
     * Shared across calls: the updating and failed cases edit these views and repost the same
     * notification object.
     */
    private RemoteViews views;
    private NotificationManager manager;
    private Notification notification;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (notification == null)
            initNotification(context);
        String action = intent.getAction();
        // Switching on a String throws NullPointerException when the intent has no action.
        switch (action) {
            case "com.rendalix.bicijianclothes.install":
                break;
            case "com.rendalix.bicijianclothes.updating"://下载中更新通知
                // The rate is a percentage against the progress bar maximum of 100 and defaults to
                // 0 when the extra is missing. For example, rate 45 shows 正在下载....45% and a bar
                // filled 45 of 100.
                int rate = intent.getIntExtra("rate", 0);
                System.out.println("双击666rate接收："+rate);
                views.setTextViewText(R.id.tv_info, "正在下载...." + rate + "%");
                views.setProgressBar(R.id.progressBar, 100, rate, false);

                manager.notify(0, notification);
                break;
            //下载完毕 安装apk
            case "com.rendalix.bicijianclothes.complete":
                // The progress notification is removed before the package installer opens.
                manager.cancel(0);

                Intent installIntent = new Intent();
                installIntent.setAction(Intent.ACTION_VIEW);
                String filepath = intent.getStringExtra("filepath");
                // The installer target is a fixed file name inside the directory given by the
                // filepath extra.
                File file = new File(filepath, "bicijian.apk");
                Uri uri = Uri.fromFile(file);
                installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                // NEW_TASK is needed because the activity is started from a receiver context
                // rather than an activity.
                installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(installIntent);
                break;
            case "com.rendalix.bicijianclothes.failed":
                //设置下载失败点击重试
                intent.setAction("com.rendalix.bicijianclothes.restart");
                // The incoming intent is re-tagged with the restart action and reused as the tap
                // target, so its extras reach the restart case and then UpdateService.
                // FLAG_CANCEL_CURRENT replaces any earlier matching PendingIntent with request
                // code 200.
                PendingIntent restart = PendingIntent.getBroadcast(context, 200, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                views.setOnClickPendingIntent(R.id.ll_content, restart);
                views.setTextViewText(R.id.tv_info, "下载失败,点击重试");
                manager.notify(0, notification);
                break;
            //点击重试
            case "com.rendalix.bicijianclothes.restart":
                manager.cancel(0);
                // The restart intent is redirected to UpdateService by class and keeps the extras
                // carried over from the failed broadcast.
                intent.setClass(context, UpdateService.class);
                context.startService(intent);
                break;
            case "com.rendalix.bicijianclothes.cancel":
                System.out.println("收到");
                //取消下载
                Intent stopIntent = new Intent();
                // The stop request goes out as a separate broadcast carrying cmd 8, and the
                // notification is removed afterwards.
                stopIntent.setAction("AAAAA");
                stopIntent.putExtra("cmd", 8);
                context.sendBroadcast(stopIntent);

                manager.cancel(0);
                break;
        }
    }

    /**
     * Builds the custom-layout notification at 0% and binds the close button to a broadcast with
     * the cancel action. That broadcast reaches the cancel case above when this receiver is
     * registered for it.
     */
    private void initNotification(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        views = new RemoteViews(context.getPackageName(), R.layout.notification_update);


        notification = new NotificationCompat.Builder(context.getApplicationContext())
                .setAutoCancel(false)
                .setSmallIcon(R.drawable.icon_im)
                .setContentText("下载中")
                .setContentTitle("下载")
                .setWhen(System.currentTimeMillis())
                .setTicker("彼此间新版正在下载中")
                .setContent(views)
                .build();


        views.setTextViewText(R.id.tv_info, "下载中...0%");
        views.setProgressBar(R.id.progressBar, 100, 0, false);

        //设置取消下载
        Intent cancel = new Intent("com.rendalix.bicijianclothes.cancel");
        PendingIntent cancelIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 200, cancel, PendingIntent.FLAG_CANCEL_CURRENT);
        views.setOnClickPendingIntent(R.id.ib_close, cancelIntent);

    }


}
