package com.rendalix.bicijianclothes.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.rendalix.bicijianclothes.utils.ScrollableHelper;

/**
 * 头部可滑出的布局：第一个子 View 是头部，上滑时先把头部滑走，头部滑完再交给当前页里的列表；
 * 下滑时列表回到顶部后再把头部拉回来。滑动位置同步给标题栏。
 */
public class ScrollableLayout extends LinearLayout {
    private final ScrollableHelper mHelper = new ScrollableHelper();
    private final int mTouchSlop;
    private TransparentToolBar mTitleBar;
    private int mMaxY;
    private float mDownX, mDownY, mLastY;
    private boolean mDirectionKnown, mVertical, mConsuming;

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollableHelper getHelper() {
        return mHelper;
    }

    public void setTitleBar(TransparentToolBar titleBar) {
        mTitleBar = titleBar;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View head = getChildAt(0);
        if (head != null) {
            measureChildWithMargins(head, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            mMaxY = head.getMeasuredHeight();
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + mMaxY, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX(), y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mLastY = y;
                mDirectionKnown = false;
                mConsuming = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDirectionKnown && Math.hypot(x - mDownX, y - mDownY) > mTouchSlop) {
                    mDirectionKnown = true;
                    mVertical = Math.abs(y - mDownY) > Math.abs(x - mDownX);
                }
                float dy = mLastY - y;
                mLastY = y;
                if (mDirectionKnown && mVertical) {
                    boolean take = (dy > 0 && getScrollY() < mMaxY) || (dy < 0 && getScrollY() > 0 && mHelper.isTop());
                    if (take) {
                        if (!mConsuming) {
                            mConsuming = true;
                            MotionEvent cancel = MotionEvent.obtain(ev);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            super.dispatchTouchEvent(cancel);
                            cancel.recycle();
                        }
                        scrollBy(0, Math.round(dy));
                        return true;
                    } else if (mConsuming) {
                        mConsuming = false;
                        MotionEvent down = MotionEvent.obtain(ev);
                        down.setAction(MotionEvent.ACTION_DOWN);
                        super.dispatchTouchEvent(down);
                        down.recycle();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mConsuming) {
                    mConsuming = false;
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void scrollTo(int x, int y) {
        y = Math.max(0, Math.min(y, mMaxY));
        super.scrollTo(x, y);
        if (mTitleBar != null) {
            mTitleBar.onScroll(y);
        }
    }
}
