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
import com.rendalix.bicijianclothes.utils.NewProductsPager;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * Product grid tab that loads its first page only once, when it is both ready and visible.
 */
public class NewProductsFragment extends ScrollAbleFragment implements NewProductsPager.OnPageListener<WareBean> {
    private HWAdatper mAdpter;
    @ViewInject(R.id.tv_gototop)
    private Button mBtGoToTop;
    @ViewInject(R.id.rv_popular)
    private RecyclerView mRecyclerrView;
    @ViewInject(R.id.popular_refresh_view)
    private MaterialRefreshLayout mRefreshLaout;
    private WareAdapter wareAdapter;
    private LinearLayoutManager linearLayoutManager;
    private List<String> strlist;
    /**
     * Scroll steps of 4 px or less are ignored so small jitters do not toggle the go-to-top
     * button.
     */
    private int mScrollThreshold = 4;
    private NewProductsPager pager;
    private boolean isPrepared;
    private boolean mHasLoadedOnce;//标记是否加载
    /**
     * The first instance is created and thrown away; only the second is returned.
     */
    public static NewProductsFragment newInstance() {
        new NewProductsFragment();
        return new NewProductsFragment();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_new_products, container, false);

    }

    @Override
    public void onStop() {
        super.onStop();
        System.out.println("执行了888onStop");
    }

    @Override
    public void onStart() {
        super.onStart();
        System.out.println("执行了888onStart");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        System.out.println("执行了888onDetach");
    }

    @Override
    public void init() {
        System.out.println("执行了888onCreateView");
        mRecyclerrView.setOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                boolean isSignificantDelta = Math.abs(dy) > mScrollThreshold;
                if (isSignificantDelta) {
                    // Scrolling down hides the button; scrolling up shows it unless the list is
                    // already at its very top.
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
                        // The cast only holds while the layout manager is a LinearLayoutManager;
                        // GridLayoutManager, set in load, is one.
                        LinearLayoutManager lm = (LinearLayoutManager) mRecyclerrView.getLayoutManager();
                        View firstVisibleItem = lm.findViewByPosition(lm.findFirstVisibleItemPosition());
                        // findViewByPosition returns null when no item is laid out (for example an
                        // empty list), which would throw here.
                        int firstItemTop = firstVisibleItem.getTop();
                        int firstVisibleItemPosition = lm.findFirstVisibleItemPosition();
                        if (firstItemTop == 0 && firstVisibleItemPosition == 0) {
                            mBtGoToTop.setVisibility(View.GONE);
                        }
                    }
                }

            }

        });
        // Marked ready only after the views and listener are set up, since lazyLoad may run from a
        // visibility change before init.
        isPrepared = true;
        mHasLoadedOnce = false; // 视图重建(切回首页)后重新加载
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Loads once: needs init done and the fragment visible, and skips if a request was already
        // started.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        pager = NewProductsPager.newBuilder()
                .setUrl("https://api.store.example/Api/Index/news_goods_list")
                .setLoadMore(true)
                .setOnPageListener(this)
                .setRefreshLayout(mRefreshLaout)
                .setPageSize(10)
                .build(getContext(), new TypeToken<Page<WareBean>>() {
                }.getType());
        pager.request();
        // Set right after the request starts, not on success, so a failed first load is not
        // retried by lazyLoad.
        mHasLoadedOnce = true;
    }

    @Override
    public View getScrollableView() {
        return mRecyclerrView;
    }
    /**
     * Called for the first page; it creates the adapter and the 2-column grid. Refresh and
     * loadMore rely on mAdpter being set here.
     */
    @Override
    public void load(List<WareBean> datas, int totalPage, int totalCount) {
        mAdpter = new HWAdatper(getContext(), datas);
        mRecyclerrView.setAdapter(mAdpter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerrView.setLayoutManager(gridLayoutManager);
        mRecyclerrView.setItemAnimator(new DefaultItemAnimator());
        // Each call adds another divider decoration, so it must run only once per list.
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
        // Scrolls to the old end of the list so the newly appended items come into view.
        mRecyclerrView.scrollToPosition(mAdpter.getDatas().size() - datas.size());
    }
}
