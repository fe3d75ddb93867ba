package com.rendalix.bicijianclothes.fragment;

import android.view.View;

import com.rendalix.bicijianclothes.utils.ScrollableHelper;

/**
 * 懒加载 + 可滚动容器的 Fragment 基类（HomeFragment 的三个页签）。
 */
public abstract class ScrollAbleFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {
    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = getUserVisibleHint();
        if (isVisible) {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();

    @Override
    public abstract View getScrollableView();
}
