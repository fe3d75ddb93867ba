package com.rendalix.bicijianclothes.adapter;

import android.content.Context;

import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.bean.HotSearchBean;

import java.util.List;

/**
 * 搜索结果适配器
 */

public class SearchResultAdapter extends SimpleAdapter<HotSearchBean> {
    /**
     * Rows are inflated from template_search_result and show only the name of each HotSearchBean.
     */
    public SearchResultAdapter(Context context, List<HotSearchBean> datas) {
        super(context, R.layout.template_search_result, datas);
    }

    @Override
    protected void convert(BaseViewHolder viewHoder, HotSearchBean item) {
        viewHoder.getTextView(R.id.tv_searchresult).setText(item.getName());
    }
}
