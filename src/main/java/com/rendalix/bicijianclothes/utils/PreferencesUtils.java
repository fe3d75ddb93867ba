package com.rendalix.bicijianclothes.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtils {
    public static final String PREFERENCE_NAME = "bicijian_clothes";

    /**
     * 保存字符串,值为null时删除该项
     */
    public static boolean putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        return editor.commit();
    }

    /**
     * 没有该项时返回null
     */
    public static String getString(Context context, String key) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getString(key, null);
    }
}
