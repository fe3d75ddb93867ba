package com.rendalix.bicijianclothes.http;

import android.app.Activity;
import android.content.Context;

import com.rendalix.bicijianclothes.widget.LoadingDialog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 同 LoginCallback,另在请求期间显示加载对话框,收到响应或失败时关闭
 */
public class LoadingCallback<T> extends LoginCallback<T> {
    private LoadingDialog mDialog;

    public LoadingCallback(Context context) {
        super(context);
    }

    @Override
    public void onBeforeRequest(Request request) {
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mDialog = new LoadingDialog(mContext);
            mDialog.show();
        }
    }

    @Override
    public void onFailure(Request request, IOException e) {
        dismissDialog();
        onError(null, -1, e);
    }

    @Override
    public void onResponse(Response response) {
        dismissDialog();
    }

    private void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
