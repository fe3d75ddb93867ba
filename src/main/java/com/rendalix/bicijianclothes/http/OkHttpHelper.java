package com.rendalix.bicijianclothes.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 异步请求,结果用Gson解析成回调的泛型类型后在主线程回调
 */
public class OkHttpHelper {
    private static OkHttpHelper mInstance;
    private OkHttpClient mHttpClient;
    private Gson mGson;
    private Handler mHandler;

    private OkHttpHelper() {
        mHttpClient = new OkHttpClient();
        mHttpClient.setConnectTimeout(10, TimeUnit.SECONDS);
        mHttpClient.setReadTimeout(10, TimeUnit.SECONDS);
        mGson = new Gson();
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static synchronized OkHttpHelper getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpHelper();
        }
        return mInstance;
    }

    public <T> void get(String url, BaseCallback<T> callback) {
        request(new Request.Builder().url(url).get().build(), callback);
    }

    public <T> void post(String url, Map<String, String> params, BaseCallback<T> callback) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // 未登录时token等参数为null,按空字符串提交
                builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        Request.Builder request = new Request.Builder().url(url);
        request(params == null || params.isEmpty() ? request.get().build() : request.post(builder.build()).build(), callback);
    }

    private <T> void request(final Request request, final BaseCallback<T> callback) {
        callback.onBeforeRequest(request);
        mHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                callbackFailure(callback, request, e);
            }

            @Override
            public void onResponse(final Response response) throws IOException {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(response);
                    }
                });
                if (!response.isSuccessful()) {
                    callbackError(callback, response, null);
                    return;
                }
                String body = response.body().string();
                if (callback.mType == String.class) {
                    callbackSuccess(callback, response, (T) body);
                    return;
                }
                try {
                    T t = mGson.fromJson(body, callback.mType);
                    callbackSuccess(callback, response, t);
                } catch (Exception e) {
                    callbackError(callback, response, e);
                }
            }
        });
    }

    private <T> void callbackSuccess(final BaseCallback<T> callback, final Response response, final T t) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(response, t);
            }
        });
    }

    private <T> void callbackError(final BaseCallback<T> callback, final Response response, final Exception e) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(response, response.code(), e);
            }
        });
    }

    private <T> void callbackFailure(final BaseCallback<T> callback, final Request request, final IOException e) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(request, e);
            }
        });
    }
}
