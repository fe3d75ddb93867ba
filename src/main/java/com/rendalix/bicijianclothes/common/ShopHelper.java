package com.rendalix.bicijianclothes.common;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopHelper {

    //接口返回的datas为{"error":"..."}时提示错误信息
    public static void showApiError(Context context, String json) {
        try {
            String error = new JSONObject(json).optString("error");
            if (!TextUtils.isEmpty(error)) {
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
