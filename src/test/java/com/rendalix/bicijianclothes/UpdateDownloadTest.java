package com.rendalix.bicijianclothes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.rendalix.bicijianclothes.common.UpdateService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadTest {
    @Rule
    public ShopServerRule shop = new ShopServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    private void restart(String downUrl) {
        Intent restart = new Intent("com.rendalix.bicijianclothes.restart");
        restart.putExtra("downUrl", downUrl);
        app.sendBroadcast(restart);
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
    }

    @Test
    public void restartBroadcastDownloadsTheApkAndOffersItsInstall() throws Exception {
        restart("https://shop.example/APP/update/bicijian.apk");

        Intent install = null;
        for (int i = 0; i < 100 && install == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "bicijian/bicijian.apk"), apk);
        assertEquals(256 * 1024, apk.length());
    }

    @Test
    public void missingFileEndsInTheRetryNotification() throws Exception {
        restart("https://shop.example/APP/update/missing.apk");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String info = null;
        for (int i = 0; i < 100 && !"下载失败,点击重试".equals(info); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            Notification n = shadowOf(nm).getNotification(0);
            info = n == null ? null : ((TextView) n.contentView.apply(app, null).findViewById(R.id.tv_info)).getText().toString();
        }
        assertEquals("下载失败,点击重试", info);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
