package com.rendalix.bicijianclothes.common;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rendalix.bicijianclothes.adapter.decoration.DividerGridItemDecoration;

//网格分割线,有头部时第一项(头部)不留分割线的位置
public class DividerGridItemDecorationWithHeader extends DividerGridItemDecoration {
    private final boolean hasHeader;

    public DividerGridItemDecorationWithHeader(Context context, boolean hasHeader) {
        super(context);
        this.hasHeader = hasHeader;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasHeader && parent.getChildAdapterPosition(view) == 0) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        super.getItemOffsets(outRect, view, parent, state);
    }
}
