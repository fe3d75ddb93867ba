package com.rendalix.bicijianclothes.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 订单进度条视图；Model 是其中的一个进度节点。
 */
public class ProgressView extends View {

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class Model {
    }
}
