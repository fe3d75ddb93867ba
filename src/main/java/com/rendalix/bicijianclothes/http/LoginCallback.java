package com.rendalix.bicijianclothes.http;

import android.content.Context;
import android.util.Log;

import com.squareup.okhttp.Response;

/**
 * 不显示界面的回调,可以用Application的Context
 */
public class LoginCallback<T> extends BaseCallback<T> {
    protected Context mContext;

    public LoginCallback(Context context) {
        this.mContext = context;
    }

    @Override
    public void onSuccess(Response response, T t) {
    }

    @Override
    public void onError(Response response, int code, Exception e) {
        Log.w("LoginCallback", "request failed: " + code, e);
    }
}
