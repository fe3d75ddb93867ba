package com.rendalix.bicijianclothes.widget.controller;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.rendalix.bicijianclothes.widget.JJSearchView;

/**
 * 搜索框的绘制：展开时是圆角条 + 放大镜 + 提示文字；startAnim 收成右侧一个放大镜按钮，resetAnim 展开回来。
 */
public class JJBarWithErrorIconController {
    private final float mDensity;
    private JJSearchView mView;
    private float mPro;
    private float mTarget;
    private ValueAnimator mAnimator;
    private final RectF mRect = new RectF();

    public JJBarWithErrorIconController(Context context) {
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public void setSearchView(JJSearchView view) {
        mView = view;
    }

    public void draw(Canvas canvas, Paint paint) {
        int w = mView.getWidth(), h = mView.getHeight();
        float r = h / 2f;
        float left = (w - h) * mPro;
        mRect.set(left, 0, w, h);
        paint.setAlpha(255);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#EEEEEE"));
        canvas.drawRoundRect(mRect, r, r, paint);

        float cr = r * 0.35f, cx = left + r - cr * 0.2f, cy = r - cr * 0.2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * mDensity);
        paint.setColor(Color.parseColor("#999999"));
        canvas.drawCircle(cx, cy, cr, paint);
        canvas.drawLine(cx + cr * 0.7f, cy + cr * 0.7f, cx + cr * 1.5f, cy + cr * 1.5f, paint);

        if (mPro < 1) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(14 * mDensity);
            paint.setAlpha((int) (255 * (1 - mPro)));
            canvas.drawText("搜索商品", left + h, r - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    public void startAnim() {
        animateTo(1f);
    }

    public void resetAnim() {
        animateTo(0f);
    }

    private void animateTo(float target) {
        if (mTarget == target || mView == null) {
            return;
        }
        mTarget = target;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mPro, target).setDuration(300);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPro = (Float) animation.getAnimatedValue();
                mView.invalidate();
            }
        });
        mAnimator.start();
    }
}
