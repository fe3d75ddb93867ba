/*
 * Stand-in for the WeChat SDK's factory (billing, not rebuilt here). WeChat is never installed
 * here: registering fails and no request is sent, so nothing is ever paid through it.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
