package com.rendalix.bicijianclothes;

import android.view.View;

public interface OnLoadingAndRetryListener {
    /** 加载失败布局，内有 R.id.id_btn_retry */
    void setRetryEvent(View retryView);

    /** 未登录布局 */
    void setLoginEvent(View loginView);
}
