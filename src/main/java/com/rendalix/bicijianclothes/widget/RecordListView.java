package com.rendalix.bicijianclothes.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 同 CustomListView：按全部条目撑开高度。
 */
public class RecordListView extends CustomListView {

    public RecordListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
