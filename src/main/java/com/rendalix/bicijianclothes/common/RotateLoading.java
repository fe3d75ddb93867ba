package com.rendalix.bicijianclothes.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

//两段弧线转圈的加载控件
public class RotateLoading extends View {
    private Paint mPaint;
    private RectF rectF = new RectF();
    private int topDegree = 10;
    private int bottomDegree = 190;
    private boolean isStart = false;

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float stroke = mPaint.getStrokeWidth();
        rectF.set(stroke, stroke, w - stroke, h - stroke);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isStart) {
            return;
        }
        canvas.drawArc(rectF, topDegree, 120, false, mPaint);
        canvas.drawArc(rectF, bottomDegree, 120, false, mPaint);
        topDegree = (topDegree + 10) % 360;
        bottomDegree = (bottomDegree + 10) % 360;
        postInvalidateDelayed(16);
    }

    public void start() {
        isStart = true;
        invalidate();
    }

    public void stop() {
        isStart = false;
        invalidate();
    }

    public boolean isStart() {
        return isStart;
    }
}
