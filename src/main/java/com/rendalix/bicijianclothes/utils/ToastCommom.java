package com.rendalix.bicijianclothes.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.rendalix.bicijianclothes.R;

//自定义布局的Toast,可在子线程调用
public class ToastCommom {
    private static ToastCommom toastCommom;
    private Toast toast;

    private ToastCommom() {
    }

    public static ToastCommom createToastConfig() {
        if (toastCommom == null) {
            toastCommom = new ToastCommom();
        }
        return toastCommom;
    }

    public void ToastShow(final Context context, final ViewGroup root, final String tvString) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                View layout = LayoutInflater.from(context).inflate(R.layout.toast_custom, root);
                TextView text = (TextView) layout.findViewById(R.id.toast_text);
                text.setText(tvString);
                if (toast != null) {
                    toast.cancel();
                }
                toast = new Toast(context.getApplicationContext());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(layout);
                toast.show();
            }
        });
    }
}
