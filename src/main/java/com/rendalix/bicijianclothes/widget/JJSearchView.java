package com.rendalix.bicijianclothes.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.rendalix.bicijianclothes.widget.controller.JJBarWithErrorIconController;

/**
 * 带动画的搜索框，外观与动画由 controller 绘制。
 */
public class JJSearchView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private JJBarWithErrorIconController mController;

    public JJSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setController(JJBarWithErrorIconController controller) {
        mController = controller;
        controller.setSearchView(this);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mController != null) {
            mController.draw(canvas, mPaint);
        }
    }

    public void startAnim() {
        if (mController != null) {
            mController.startAnim();
        }
    }

    public void resetAnim() {
        if (mController != null) {
            mController.resetAnim();
        }
    }
}
