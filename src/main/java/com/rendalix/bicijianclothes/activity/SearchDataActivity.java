package com.rendalix.bicijianclothes.activity;

import android.net.Uri;

/**
 * 搜索结果：classfyId 为关键字，classfyTitle 为标题
 */
public class SearchDataActivity extends WareClassificationActivity {

    @Override
    protected String getUrl(String classfyId) {
        return "https://api.shop.example/Api/Goods/goods_list?keyword=" + Uri.encode(classfyId);
    }
}
