package com.rendalix.bicijianclothes.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

//放在可滚动布局里的GridView:按全部内容的高度显示,自身不滚动
public class MyGridView extends GridView {

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
