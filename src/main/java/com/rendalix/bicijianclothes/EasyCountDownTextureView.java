package com.rendalix.bicijianclothes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * 倒计时 时:分:秒，设置时间后自行每秒递减，到 0 停止。
 */
public class EasyCountDownTextureView extends TextureView implements Runnable {
    private long seconds;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EasyCountDownTextureView(Context context) {
        this(context, null);
    }

    public EasyCountDownTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOpaque(false);
        paint.setColor(Color.RED);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTimeHour(int hour) {
        seconds = seconds % 3600 + hour * 3600L;
        start();
    }

    public void setTimeMinute(int minute) {
        seconds = seconds - seconds % 3600 + minute * 60L + seconds % 60;
        start();
    }

    public void setTimeSecond(int second) {
        seconds = seconds - seconds % 60 + second;
        start();
    }

    private void start() {
        removeCallbacks(this);
        draw();
        postDelayed(this, 1000);
    }

    public void stop() {
        removeCallbacks(this);
    }

    @Override
    public void run() {
        if (seconds > 0) {
            seconds--;
            draw();
            postDelayed(this, 1000);
        }
    }

    private String getTimeText() {
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    private void draw() {
        Canvas canvas = isAvailable() ? lockCanvas() : null;
        if (canvas == null) {
            return;
        }
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawText(getTimeText(), getWidth() / 2f, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2, paint);
        unlockCanvasAndPost(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
