package com.rendalix.bicijianclothes.common;

import android.content.Context;
import android.widget.Toast;

public class T {

    public static void showLong(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
