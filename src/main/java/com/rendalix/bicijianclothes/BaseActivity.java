package com.rendalix.bicijianclothes;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

/**
 * 另一版本的 Activity 基类：通用头部（标题 + 返回）。布局需 include @layout/common_header。
 */
public class BaseActivity extends FragmentActivity {

    public void setCommonHeader(String title) {
        ((TextView) findViewById(R.id.tvCommonTitle)).setText(title);
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
