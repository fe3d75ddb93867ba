package com.rendalix.bicijianclothes.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.rendalix.bicijianclothes.R;

/**
 * 请求数据时显示的加载对话框
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }
}
