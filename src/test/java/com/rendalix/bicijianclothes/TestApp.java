package com.rendalix.bicijianclothes;

import com.facebook.soloader.SoLoader;
import com.rendalix.bicijianclothes.common.MyShopApplication;

/** Robolectric gives the app no native library folder; Fresco's SoLoader is told it runs in a test. */
public class TestApp extends MyShopApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
