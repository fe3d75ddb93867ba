package com.rendalix.bicijianclothes;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 把目标 View 换成一个 FrameLayout，在内容、加载中、加载失败、空数据之间切换。
 */
public class LoadingAndRetryManager {
    private final View[] views = new View[5];
    private static final int CONTENT = 0, LOADING = 1, RETRY = 2, EMPTY = 3, LOGIN = 4;

    private LoadingAndRetryManager(Object viewOrActivity, OnLoadingAndRetryListener listener) {
        View content = viewOrActivity instanceof Activity
                ? ((ViewGroup) ((Activity) viewOrActivity).findViewById(android.R.id.content)).getChildAt(0)
                : (View) viewOrActivity;
        FrameLayout frame = new FrameLayout(content.getContext());
        ViewGroup parent = (ViewGroup) content.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(content);
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            parent.removeView(content);
            parent.addView(frame, index, lp);
        }
        LayoutInflater inflater = LayoutInflater.from(content.getContext());
        views[CONTENT] = content;
        views[LOADING] = inflater.inflate(R.layout.base_loading, frame, false);
        views[RETRY] = inflater.inflate(R.layout.base_retry, frame, false);
        views[EMPTY] = inflater.inflate(R.layout.base_empty, frame, false);
        views[LOGIN] = inflater.inflate(R.layout.base_login, frame, false);
        frame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        for (int i = LOADING; i < views.length; i++) {
            frame.addView(views[i]);
        }
        listener.setRetryEvent(views[RETRY]);
        listener.setLoginEvent(views[LOGIN]);
        show(CONTENT);
    }

    public static LoadingAndRetryManager generate(Object viewOrActivity, OnLoadingAndRetryListener listener) {
        return new LoadingAndRetryManager(viewOrActivity, listener);
    }

    private void show(int which) {
        for (int i = 0; i < views.length; i++) {
            views[i].setVisibility(i == which ? View.VISIBLE : View.GONE);
        }
    }

    public void showLoading() {
        show(LOADING);
    }

    public void showContent() {
        show(CONTENT);
    }

    public void showRetry() {
        show(RETRY);
    }

    public void showEmpty() {
        show(EMPTY);
    }
}
