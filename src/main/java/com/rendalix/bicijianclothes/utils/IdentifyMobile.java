package com.rendalix.bicijianclothes.utils;

import android.text.TextUtils;

//手机号码格式校验
public class IdentifyMobile {

    public static boolean isMobileNO(String mobiles) {
        return !TextUtils.isEmpty(mobiles) && mobiles.matches("1[3-9]\\d{9}");
    }
}
