package com.rendalix.bicijianclothes.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cjj.MaterialRefreshLayout;
import com.google.gson.reflect.TypeToken;
import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.adapter.HWAdatper;
import com.rendalix.bicijianclothes.adapter.WareAdapter;
import com.rendalix.bicijianclothes.adapter.decoration.DividerGridItemDecoration;
import com.rendalix.bicijianclothes.bean.Page;
import com.rendalix.bicijianclothes.bean.WareBean;
import com.rendalix.bicijianclothes.utils.Pager;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class GuessLikeFragment extends ScrollAbleFragment implements Pager.OnPageListener<WareBean> {
    private Pager pager;
    private WareAdapter wareAdapter;
    private HWAdatper mAdatper;
    private boolean isPrepared;
    private boolean mHasLoadedOnce;
    private int mScrollThreshold = 4;
    @ViewInject(R.id.rv_guesslike)
    private RecyclerView mRecyclerrView;

    @ViewInject(R.id.tv_gototop)
    private Button mBtGoToTop;

    @ViewInject(R.id.refresh_view)
    private MaterialRefreshLayout mRefreshLaout;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_guess_like, container, false);
       return view;
    }


    @Override
    public void init() {
        mRecyclerrView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                boolean isSignificantDelta = Math.abs(dy) > mScrollThreshold;
                if (isSignificantDelta) {
                    if (dy > 0) {
                        mBtGoToTop.setVisibility(View.GONE);

                    } else {
                        mBtGoToTop.setVisibility(View.VISIBLE);
                        mBtGoToTop.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mRecyclerrView.scrollToPosition(0);
                                mBtGoToTop.setVisibility(View.GONE);
                            }
                        });
                        LinearLayoutManager lm = (LinearLayoutManager) mRecyclerrView.getLayoutManager();
                        View topView = lm.findViewByPosition(lm.findFirstVisibleItemPosition());
                        int i = topView.getTop();
                       if (i==0&&lm.findFirstVisibleItemPosition()==0){
                           mBtGoToTop.setVisibility(View.GONE);
                       }
                    }
                }
            }
        });
        isPrepared = true;
        mHasLoadedOnce = false; // 视图重建(切回首页)后重新加载
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if (isPrepared&&isVisible&&!mHasLoadedOnce){
            pager = Pager.newBuilder()
                    .setUrl("https://api.shop.example/Api/Index/recommend_toyou_goods")
                    .setLoadMore(true)
                    .setOnPageListener(this)
                    .setRefreshLayout(mRefreshLaout)
                    .setPageSize(10)
                    .build(getContext(), new TypeToken<Page<WareBean>>() {}.getType());
            pager.request();
            mHasLoadedOnce = true;
        }
    }

    public static GuessLikeFragment newInstance() {
        GuessLikeFragment guessLikeFragment  = new GuessLikeFragment();
        return guessLikeFragment;
    }

    @Override
    public View getScrollableView() {
        return mRecyclerrView;
    }

    @Override
    public void load(List<WareBean> datas, int totalPage, int totalCount) {
        mAdatper = new HWAdatper(getContext(), datas);
        mRecyclerrView.setAdapter(mAdatper);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerrView.setLayoutManager(gridLayoutManager);
        mRecyclerrView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerrView.addItemDecoration(new DividerGridItemDecoration(getContext()));
    }

    @Override
    public void refresh(List<WareBean> datas, int totalPage, int totalCount) {
        mAdatper.refreshData(datas);
        mRecyclerrView.scrollToPosition(0);
    }

    @Override
    public void loadMore(List<WareBean> datas, int totalPage, int totalCount) {
        mAdatper.loadMoreData(datas);
        mRecyclerrView.scrollToPosition(mAdatper.getDatas().size());
    }
}
