package com.rendalix.bicijianclothes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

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
    public void missingFileEndsInTheFailedBroadcastWithItsUrl() throws Exception {
        final String[] failedUrl = new String[1];
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                failedUrl[0] = intent.getStringExtra("downUrl");
            }
        }, new IntentFilter("com.rendalix.bicijianclothes.failed"));
        restart("https://shop.example/APP/update/missing.apk");
        for (int i = 0; i < 100 && failedUrl[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("https://shop.example/APP/update/missing.apk", failedUrl[0]);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void serviceTheSystemRestartsDownloadsAgainFromItsIntent() throws Exception {
        Intent start = new Intent(app, UpdateService.class).putExtra("downUrl", "https://shop.example/APP/update/bicijian.apk");
        int mode = Robolectric.buildService(UpdateService.class, start).create().get().onStartCommand(start, 0, 1);
        File apk = new File(Environment.getExternalStorageDirectory(), "bicijian/bicijian.apk");
        for (int i = 0; i < 100 && shadowOf(app).getNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        apk.delete();
        // Had its process been killed, the system would start the service again as its start mode asks.
        Robolectric.buildService(UpdateService.class).create().get()
                .onStartCommand(mode == Service.START_REDELIVER_INTENT ? start : null, Service.START_FLAG_REDELIVERY, 2);
        for (int i = 0; i < 100 && apk.length() < 256 * 1024; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(256 * 1024, apk.length());
    }
}
