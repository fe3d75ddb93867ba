/*
 * Stand-in for com.cjj.MaterialRefreshLayout (a library no registry serves here), written from the
 * app's callers: a layout around one scrolling list. Pulling down when the list is at its top
 * starts a refresh, pulling up at its end starts a load-more (when setLoadMore(true)); a spinner
 * shows until the caller reports finishRefresh / finishRefreshLoadMore.
 */
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class MaterialRefreshLayout extends FrameLayout {
    private MaterialRefreshListener listener;
    private boolean loadMore;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private final int touchSlop;
    private final int trigger;
    private final ProgressBar headerBar;
    private final ProgressBar footerBar;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = (int) (64 * getResources().getDisplayMetrics().density);
        headerBar = bar(context, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        footerBar = bar(context, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    private ProgressBar bar(Context context, int gravity) {
        ProgressBar bar = new ProgressBar(context);
        bar.setVisibility(GONE);
        bar.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return bar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(headerBar);
        addView(footerBar);
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void finishRefresh() {
        refreshing = false;
        headerBar.setVisibility(GONE);
    }

    public void finishRefreshLoadMore() {
        loadingMore = false;
        footerBar.setVisibility(GONE);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerBar && child != footerBar) {
                return child;
            }
        }
        return null;
    }

    private static boolean canScroll(View view, int direction) {
        if (view == null) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean pulls(float dy, int slop) {
        if (refreshing || loadingMore || listener == null) {
            return false;
        }
        if (dy > slop) {
            return !canScroll(content(), -1);
        }
        return dy < -slop && loadMore && !canScroll(content(), 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && pulls(ev.getY() - downY, touchSlop);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (content != null && pulls(dy, 0)) {
                    content.setTranslationY(dy / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (content != null) {
                    content.setTranslationY(0);
                }
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && pulls(dy, trigger)) {
                    if (dy > 0) {
                        refreshing = true;
                        headerBar.setVisibility(VISIBLE);
                        listener.onRefresh(this);
                    } else {
                        loadingMore = true;
                        footerBar.setVisibility(VISIBLE);
                        listener.onRefreshLoadMore(this);
                    }
                }
                break;
        }
        return true;
    }
}
