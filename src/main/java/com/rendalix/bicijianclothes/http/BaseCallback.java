package com.rendalix.bicijianclothes.http;

import com.google.gson.internal.$Gson$Types;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * OkHttpHelper的回调,结果按子类的泛型参数解析
 */
public abstract class BaseCallback<T> {
    Type mType;

    public BaseCallback() {
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            mType = $Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
        } else {
            mType = Object.class;
        }
    }

    public void onBeforeRequest(Request request) {
    }

    public void onFailure(Request request, IOException e) {
    }

    public void onResponse(Response response) {
    }

    public abstract void onSuccess(Response response, T t);

    public abstract void onError(Response response, int code, Exception e);
}
