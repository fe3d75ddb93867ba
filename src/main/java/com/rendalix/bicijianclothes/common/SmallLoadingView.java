/*
 * Dialog showing a spinning RotateLoading view with no background dimming, at 80% of the screen
 * width. The spinner starts when the dialog is created and is stopped by dismissDialog before the
 * dialog closes.
 */
package com.rendalix.bicijianclothes.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.rendalix.bicijianclothes.R;

public class SmallLoadingView extends Dialog {
    private RotateLoading rotateLoading;
    private Context context;

    public SmallLoadingView(Context context) {
        super(context, R.style.dialog_custom);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        // init runs here rather than in the constructor, so the layout is inflated only when the
        // dialog is first shown.
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.dialog_small_loading_view, null);
        rotateLoading = (RotateLoading) layout.findViewById(R.id.rotateLoading);
        rotateLoading.start();
        setContentView(layout);
        //设置窗口大小
        Window window = this.getWindow();
        // 获取对话框当前的参数值
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.dimAmount = 0.0f;
        // For example, a 1080-pixel-wide display gives an 864-pixel-wide dialog.
        wl.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        window.setAttributes(wl);
    }

    /**
     * Needs the dialog to have been shown first, since rotateLoading is set only in init; dismiss
     * runs only if stop leaves the spinner not running.
     */
    public void dismissDialog() {
        rotateLoading.stop();
        if (!rotateLoading.isStart())
            dismiss();
    }
}
