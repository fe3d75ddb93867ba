package com.rendalix.bicijianclothes.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    //duration传毫秒时(如1500)按长短两档显示
    public static void show(Context context, CharSequence text, int duration) {
        if (duration > Toast.LENGTH_LONG) {
            duration = duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        }
        Toast.makeText(context, text, duration).show();
    }
}
