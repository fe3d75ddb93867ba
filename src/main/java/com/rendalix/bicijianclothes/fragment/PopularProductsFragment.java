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
import com.rendalix.bicijianclothes.utils.PopularProductsPager;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * Same as the new-products tab but loads the hot-selling list through PopularProductsPager.
 */
public class PopularProductsFragment extends ScrollAbleFragment implements PopularProductsPager.OnPageListener<WareBean> {
    private HWAdatper mAdpter;

    @ViewInject(R.id.tv_gototop)
    private Button mBtGoToTop;
    @ViewInject(R.id.rv_popular)
    private RecyclerView mRecyclerrView;
    @ViewInject(R.id.popular_refresh_view)
    private MaterialRefreshLayout mRefreshLaout;

    private WareAdapter wareAdapter;

    private int mScrollThreshold = 4;

    private PopularProductsPager pager;
    private boolean isPrepared;
    private boolean mHasLoadedOnce;//标记是否加载
    public static PopularProductsFragment newInstance() {

        PopularProductsFragment popularProductsFragment = new PopularProductsFragment();
        return popularProductsFragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_popular_products, container, false);
    }

    @Override
    public void init() {

        mRecyclerrView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Moves of 4 px or less do not change the go-to-top button.
                boolean isSignificantDelta = Math.abs(dy) > mScrollThreshold;
                if(isSignificantDelta){
                    if(dy > 0){
                        mBtGoToTop.setVisibility(View.GONE);
                    }
                    else{
                        mBtGoToTop.setVisibility(View.VISIBLE);

                        mBtGoToTop.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mRecyclerrView.scrollToPosition(0);
                                mBtGoToTop.setVisibility(View.GONE);
                            }
                        });
                        // Works with the GridLayoutManager from load because it extends
                        // LinearLayoutManager.
                        LinearLayoutManager lm = (LinearLayoutManager) mRecyclerrView.getLayoutManager();
                        View firstVisibleItem = lm.findViewByPosition(lm.findFirstVisibleItemPosition());
                        // Throws if no view exists at the first visible position, such as before
                        // data arrives.
                        int firstItemTop = firstVisibleItem.getTop();
                        int firstVisibleItemPosition = lm.findFirstVisibleItemPosition();

                        // Hides the button again when the first item is fully at the top of the
                        // list.
                        if(firstItemTop == 0 && firstVisibleItemPosition == 0){
                            mBtGoToTop.setVisibility(View.GONE);
                        }
                    }
                }
            }

        });
        // Set after the views and listener exist so lazyLoad can run now or on a later visibility
        // change.
        isPrepared = true;
        mHasLoadedOnce = false; // 视图重建(切回首页)后重新加载
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Runs the first request only once, only when views are ready and the tab is visible.
        if (!isPrepared || !isVisible||mHasLoadedOnce) {
            return;
        }
        pager = PopularProductsPager.newBuilder()
                .setUrl("https://api.store.example/Api/Index/hot_sell_goods")
                .setLoadMore(true)
                .setOnPageListener(this)
                .setRefreshLayout(mRefreshLaout)
                .setPageSize(10)
                .build(getContext(), new TypeToken<Page<WareBean>>() {
                }.getType());
        pager.request();
        // Marked as loaded when the request starts, so a later visibility change does not send it
        // again.
        mHasLoadedOnce=true;
    }

    @Override
    public View getScrollableView() {
        return mRecyclerrView;
    }

    /**
     * First page only: builds the adapter and the 2-column grid that refresh and loadMore use.
     */
    @Override
    public void load(List<WareBean> datas, int totalPage, int totalCount) {

        mAdpter = new HWAdatper(getContext(), datas);
        mRecyclerrView.setAdapter(mAdpter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerrView.setLayoutManager(gridLayoutManager);
        mRecyclerrView.setItemAnimator(new DefaultItemAnimator());
        // Repeated calls would stack divider decorations.
        mRecyclerrView.addItemDecoration(new DividerGridItemDecoration(getContext()));
    }

    @Override
    public void refresh(List<WareBean> datas, int totalPage, int totalCount) {
        mAdpter.refreshData(datas);
        mRecyclerrView.scrollToPosition(0);
    }

    @Override
    public void loadMore(List<WareBean> datas, int totalPage, int totalCount) {
        mAdpter.loadMoreData(datas);
        // Jumps to the previous end of the list, where the appended items begin.
        mRecyclerrView.scrollToPosition(mAdpter.getDatas().size());
    }


}
