package com.rendalix.bicijianclothes.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

//确认对话框:创建即显示,确定调用positive(),取消调用negative()
public abstract class DialogHelper {

    public DialogHelper(Context context, String message) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        positive();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        negative();
                    }
                })
                .show();
    }

    public abstract void positive();

    public abstract void negative();
}
