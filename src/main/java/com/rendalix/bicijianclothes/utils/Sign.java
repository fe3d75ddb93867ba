package com.rendalix.bicijianclothes.utils;

import android.content.Context;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 请求签名: 时间戳、随机串和由它们与设备号算出的appSign
 */
public class Sign {
    private Context context;
    private String timeStamp;
    private String nonceStr;

    public Sign(Context context) {
        this.context = context;
    }

    /**
     * 设备号,同一台设备不变
     */
    public String getMuid(Context context) {
        String muid = PreferencesUtils.getString(context, "muid");
        if (muid == null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            muid = new MD5encrypt().getMD5(androidId != null ? androidId : UUID.randomUUID().toString());
            PreferencesUtils.putString(context, "muid", muid);
        }
        return muid;
    }

    /**
     * [0]=timeStamp, [1]=nonceStr, [2]=appSign
     */
    public List<String> getSign() throws Exception {
        timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        nonceStr = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        List<String> sign = new ArrayList<String>();
        sign.add(timeStamp);
        sign.add(nonceStr);
        sign.add(new MD5encrypt().getMD5("muid=" + getMuid(context) + "&nonceStr=" + nonceStr + "&timeStamp=" + timeStamp).toUpperCase());
        return sign;
    }

    public String getUrl() {
        return "timeStamp=" + timeStamp + "&nonceStr=" + nonceStr + "&muid=" + getMuid(context);
    }
}
