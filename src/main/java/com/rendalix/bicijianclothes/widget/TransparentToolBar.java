package com.rendalix.bicijianclothes.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 首页顶部标题栏：开始时透明，随 ScrollableLayout 上滑在 offset 距离内渐变为 bgColor，并回报进度。
 */
public class TransparentToolBar extends RelativeLayout {
    private int mBgColor;
    private int mOffset;
    private OnScrollStateListener mListener;

    public interface OnScrollStateListener {
        /** 0 = 未滑动，>=1 = 已滑过 offset */
        void updateFraction(float fraction);
    }

    public TransparentToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBgColor(int color) {
        mBgColor = color;
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void setOffset(int offset) {
        mOffset = offset;
    }

    public void setOnScrollStateListener(OnScrollStateListener listener) {
        mListener = listener;
    }

    void onScroll(int scrollY) {
        float fraction = mOffset > 0 ? (float) scrollY / mOffset : 0f;
        int alpha = (int) (Math.min(1f, fraction) * Color.alpha(mBgColor));
        setBackgroundColor((mBgColor & 0x00FFFFFF) | (alpha << 24));
        if (mListener != null) {
            mListener.updateFraction(fraction);
        }
    }
}
