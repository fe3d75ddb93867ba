package com.rendalix.bicijianclothes.adapter.headerRecyclerView.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 条目之间的细分割线（可设左右边距，可不画第一个条目——通常是头部——下面的线）。
 */
public class WanItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    private final float mDensity;
    private final int mOrientation;
    private final int mSize;
    private boolean mShowFirst = true;
    private int mMarginLeft, mMarginRight;

    public WanItemDecoration(Context context, int orientation) {
        mDensity = context.getResources().getDisplayMetrics().density;
        mOrientation = orientation;
        mSize = Math.max(1, (int) mDensity);
        mPaint.setColor(Color.parseColor("#E5E5E5"));
    }

    public void setIsShowFirstItemDecoration(boolean show) {
        mShowFirst = show;
    }

    public void setMarginLeftDP(int dp) {
        mMarginLeft = (int) (dp * mDensity);
    }

    public void setMarginRightDP(int dp) {
        mMarginRight = (int) (dp * mDensity);
    }

    private boolean skip(View view, RecyclerView parent) {
        return !mShowFirst && parent.getChildAdapterPosition(view) == 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (skip(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (skip(child, parent)) {
                continue;
            }
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                int top = child.getBottom();
                c.drawRect(child.getLeft() + mMarginLeft, top, child.getRight() - mMarginRight, top + mSize, mPaint);
            } else {
                int left = child.getRight();
                c.drawRect(left, child.getTop() + mMarginLeft, left + mSize, child.getBottom() - mMarginRight, mPaint);
            }
        }
    }
}
