package com.rendalix.bicijianclothes.custom;

import android.content.Context;
import android.util.AttributeSet;

//不滚动、按内容全高显示的GridView
public class NoScrollGridView extends MyGridView {

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
