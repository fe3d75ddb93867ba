package com.rendalix.bicijianclothes.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：把目标 View 包进一个 FrameLayout，在其角上显示一个红色圆角文字（如未读数）。
 */
public class BadgeView extends TextView {
    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;

    private int badgePosition = POSITION_TOP_RIGHT;

    public BadgeView(Context context, View target) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#E4393C"));
        bg.setCornerRadius(8 * density);
        setBackgroundDrawable(bg);
        setTextColor(Color.WHITE);
        setTextSize(11);
        setTypeface(Typeface.DEFAULT_BOLD);
        setGravity(Gravity.CENTER);
        setMinWidth((int) (16 * density));
        setPadding((int) (4 * density), 0, (int) (4 * density), 0);
        setVisibility(GONE);

        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(context);
        parent.addView(container, index, lp);
        container.addView(target);
        container.addView(this);
        applyPosition();
    }

    public void setBadgePosition(int position) {
        badgePosition = position;
        applyPosition();
    }

    private void applyPosition() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        boolean top = badgePosition == POSITION_TOP_LEFT || badgePosition == POSITION_TOP_RIGHT;
        boolean left = badgePosition == POSITION_TOP_LEFT || badgePosition == POSITION_BOTTOM_LEFT;
        lp.gravity = (top ? Gravity.TOP : Gravity.BOTTOM) | (left ? Gravity.LEFT : Gravity.RIGHT);
        setLayoutParams(lp);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
