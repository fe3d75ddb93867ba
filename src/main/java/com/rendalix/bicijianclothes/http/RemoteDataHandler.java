package com.rendalix.bicijianclothes.http;

import android.os.Handler;
import android.os.Looper;

import com.rendalix.bicijianclothes.common.MyShopApplication;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 后台请求接口,解析 {code, datas, hasmore, page_total} 后在主线程回调
 */
public class RemoteDataHandler {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    static {
        client.setConnectTimeout(10, TimeUnit.SECONDS);
        client.setReadTimeout(10, TimeUnit.SECONDS);
    }

    public interface Callback {
        void dataLoaded(ResponseData data);
    }

    public static void asyncDataStringGet(String url, Callback callback) {
        request(new Request.Builder().url(url).get().build(), callback);
    }

    public static void asyncLoginPostDataString(String url, HashMap<String, String> params, MyShopApplication myApp, Callback callback) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        request(new Request.Builder().url(url).post(builder.build()).build(), callback);
    }

    private static void request(Request request, final Callback callback) {
        client.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                deliver(callback, new ResponseData(0, "{\"error\":\"网络连接失败\"}", false, 0));
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String body = response.body().string();
                ResponseData data;
                try {
                    JSONObject obj = new JSONObject(body);
                    data = new ResponseData(obj.optInt("code", response.code()), obj.optString("datas"),
                            obj.optBoolean("hasmore"), obj.optLong("page_total"));
                } catch (Exception e) {
                    data = new ResponseData(response.code(), body, false, 0);
                }
                deliver(callback, data);
            }
        });
    }

    private static void deliver(final Callback callback, final ResponseData data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.dataLoaded(data);
            }
        });
    }
}
