package com.rendalix.bicijianclothes.custom;

import android.app.Dialog;
import android.content.Context;

//调用处只声明了本类型的字段
public class NCDialog extends Dialog {

    public NCDialog(Context context) {
        super(context);
    }
}
