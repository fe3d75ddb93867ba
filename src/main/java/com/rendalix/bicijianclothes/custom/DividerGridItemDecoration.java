package com.rendalix.bicijianclothes.custom;

import android.content.Context;

//旧版代码用的名字,网格分割线与adapter.decoration.DividerGridItemDecoration相同
public class DividerGridItemDecoration extends com.rendalix.bicijianclothes.adapter.decoration.DividerGridItemDecoration {

    public DividerGridItemDecoration(Context context) {
        super(context);
    }
}
