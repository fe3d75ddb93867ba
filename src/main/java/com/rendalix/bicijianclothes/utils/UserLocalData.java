package com.rendalix.bicijianclothes.utils;

import android.content.Context;
import android.text.TextUtils;

import com.rendalix.bicijianclothes.bean.UserBean;

public class UserLocalData {

    /**
     * 存储UserBean对象的json字符串
     * @param context
     * @param user
     */
    public static void putUser(Context context,UserBean user){
        // The user is stored as one JSON string under the key "user_json".
        String user_json = JSONUtil.toJSON(user);
        PreferencesUtils.putString(context,"user_json",user_json);
    }

    /**
     * 存储用户的token
     * @param context
     * @param token
     */
    public static void putToken(Context context,String token){
        PreferencesUtils.putString(context,"token",token);
    }

    /**
     * 获取存储的UserBean对象
     * @param context
     * @return
     */
    public static UserBean getUser(Context context){
        String user_json = PreferencesUtils.getString(context,"user_json");
        // Both a missing key and the empty string written by clearUser return null.
        if (!TextUtils.isEmpty(user_json)){
            return JSONUtil.fromJson(user_json,UserBean.class);
        }
        return null;
    }

    /**
     * 获取用户的token
     * @param context
     * @return
     */
    public static String getToken(Context context){
        return PreferencesUtils.getString(context,"token");
    }

    /**
     * 清除存储的User对象,用于用户退出登录时
     * @param context
     */
    public static void clearUser(Context context){
        // An empty string is written rather than removing the key, and getUser treats it as no
        // user.
        PreferencesUtils.putString(context,"user_json","");
    }

    /**
     * 清除存储的用户token,用于用户退出登录时
     * @param context
     */
    public static void clearToken(Context context){
        // Writes an empty string instead of removing the key, so getToken may return "" after
        // logout.
        PreferencesUtils.putString(context,"token","");
    }
}
