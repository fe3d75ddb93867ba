/*
 * Stand-in for the Umeng share SDK's entry point (a share service not rebuilt here). Shares report
 * their result at once, so no platform answers through onActivityResult.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI instance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
