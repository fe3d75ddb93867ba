package com.rendalix.bicijianclothes;

import android.support.v4.app.Fragment;

/**
 * 另一版本的懒加载 Fragment 基类：可见时调用 lazyLoad()。
 */
public abstract class BaseFragment extends Fragment {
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
}
