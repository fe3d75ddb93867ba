/*
 * Service that downloads the file named by a downUrl intent extra, running DownloadRunnable on its
 * own thread and relaying progress through UpdateHandler as broadcasts. The static flag is the
 * cancel switch: onCreate sets it, CommandReceiver clears it on cmd 8, and the download loop
 * checks it between reads. Fields such as downUrl, rate, intent and isDownComplete are
 * package-private so the runnable and handler can read and write them directly.
 */
package com.rendalix.bicijianclothes.common;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import java.text.NumberFormat;

public class UpdateService extends Service {
    /* 下载中 */
    static final int DOWN_UPDATE = 1;
    /* 下载结束 */
    static final int DOWN_OVER = 2;
    /* 下载失败 */
    static final int NET_EROR = 3;
    /* 下载取消 */
    static final int DOWN_CANCEL = 4;
    /* 开始下载 */
    static final int DOWN_START = 0;
    private static final String savePath = Constants.CACHE_DIR;
    private static final String saveFileName = savePath + "bicijian.apk";
    private boolean isBegin = false;
    private NumberFormat numberFormat;
    CommandReceiver cmdReceiver;
    String downUrl;
    String filePath;
    int rate;
    /**
     * Static, so CommandReceiver, the handler and the download thread all share one value across
     * service instances.
     */
    public static boolean flag;
    boolean isDownComplete = false;
    Intent intent;
    private Thread downLoadThread;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        cmdReceiver = new CommandReceiver();
        flag = true;
        System.out.println("双击666任务已经运行");
        intent = new Intent();
        numberFormat = NumberFormat.getInstance();
        // 设置精确到小数点后2位
        numberFormat.setMaximumFractionDigits(2);
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        IntentFilter itFilter = new IntentFilter();
        itFilter.addAction("AAAAA");
        // The receiver listens for the action AAAAA and is unregistered in onDestroy.
        registerReceiver(cmdReceiver, itFilter);
        downUrl = intent.getStringExtra("downUrl");
        filePath = intent.getStringExtra("filePath");
        // A missing or empty URL stops the service without starting any download.
        if (TextUtils.isEmpty(downUrl)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // Only the first start command with a URL starts a thread; later ones just overwrite
        // downUrl and filePath. START_REDELIVER_INTENT asks the system to redeliver this intent if
        // the process is killed.
        if (!isBegin) {
            isBegin = true;
            downApk();
            return START_REDELIVER_INTENT;
        }
        return START_NOT_STICKY;
    }

    /**
     * Created during construction on the main thread, so the handler runs on the main looper and
     * its broadcasts and stopSelf calls come from there.
     */
    Handler mHandler = new UpdateHandler(this);

    private Runnable mdownApkRunnable = new DownloadRunnable(this);

    /**
     * 下载apk
     */
    private void downApk() {
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }


    public static class CommandReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int cmd = intent.getIntExtra("cmd", -1);
            switch (cmd) {
                // Command 8 clears flag; DownloadRunnable sees it on its next read and sends
                // DOWN_CANCEL.
                case 8:
                    System.out.println("收到收到");
                    flag = false;
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(cmdReceiver);
    }

}
