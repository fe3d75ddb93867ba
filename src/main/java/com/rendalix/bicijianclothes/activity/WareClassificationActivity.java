package com.rendalix.bicijianclothes.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.google.gson.reflect.TypeToken;
import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.adapter.HWAdatper;
import com.rendalix.bicijianclothes.bean.Page;
import com.rendalix.bicijianclothes.bean.WareBean;
import com.rendalix.bicijianclothes.utils.Pager;
import com.rendalix.bicijianclothes.widget.BCJianToolbar;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 分类商品列表：classfyId 为分类id，classfyTitle 为标题
 */
public class WareClassificationActivity extends BaseActivity implements Pager.OnPageListener<WareBean> {

    @ViewInject(R.id.ware_toolbar)
    private BCJianToolbar mToolbar;
    @ViewInject(R.id.refresh_view)
    private MaterialRefreshLayout mRefreshLayout;
    @ViewInject(R.id.rv_ware)
    private RecyclerView mRecyclerView;

    private HWAdatper mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ware_classification);
        x.view().inject(this);
        mToolbar.setTitle(getIntent().getStringExtra("classfyTitle"));
        setBackButton(mToolbar);
        Pager.newBuilder()
                .setUrl(getUrl(getIntent().getStringExtra("classfyId")))
                .setLoadMore(true)
                .setOnPageListener(this)
                .setRefreshLayout(mRefreshLayout)
                .setPageSize(10)
                .build(this, new TypeToken<Page<WareBean>>() {
                }.getType())
                .request();
    }

    protected String getUrl(String classfyId) {
        return "https://api.shop.example/Api/Goods/goods_list?cid=" + classfyId;
    }

    @Override
    public void load(List<WareBean> datas, int totalPage, int totalCount) {
        mAdapter = new HWAdatper(this, datas);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void refresh(List<WareBean> datas, int totalPage, int totalCount) {
        mAdapter.refreshData(datas);
    }

    @Override
    public void loadMore(List<WareBean> datas, int totalPage, int totalCount) {
        mAdapter.loadMoreData(datas);
    }
}
