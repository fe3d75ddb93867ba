/*
 * Shows the goods of one category, identified by the gc_id argument, in a two-column grid that
 * supports pull-to-refresh and paging on scroll. On the first lazyLoad, loadingfavoritesListData
 * fetches page pageno with a fixed page size of 6 and installs a new adapter and layout manager.
 * refreshLoadingfavoritesListData always refetches page 1 and refills or creates that adapter.
 * onLoadMoreRequested advances pageno and appends pages until pageno passes the count the response
 * reports. All three share pageno, goodsLists, mAdapter and mLoadingAndRetryManager, and their
 * network callbacks update the views directly.
 */
package com.rendalix.bicijianclothes.ui.type;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rendalix.bicijianclothes.BaseFragment;
import com.rendalix.bicijianclothes.GoodsGridtRecyclerViewAdapter;
import com.rendalix.bicijianclothes.LoadingAndRetryManager;
import com.rendalix.bicijianclothes.OnLoadingAndRetryListener;
import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.adapter.ClassificationGoodsAdapter;
import com.rendalix.bicijianclothes.bean.FavoritesList;
import com.rendalix.bicijianclothes.bean.GoodsList;
import com.rendalix.bicijianclothes.common.CustomLoadMoreView;
import com.rendalix.bicijianclothes.common.MyExceptionHandler;
import com.rendalix.bicijianclothes.common.MyShopApplication;
import com.rendalix.bicijianclothes.common.ShopHelper;
import com.rendalix.bicijianclothes.custom.DividerGridItemDecoration;
import com.rendalix.bicijianclothes.custom.NCDialog;
import com.rendalix.bicijianclothes.http.RemoteDataHandler;
import com.rendalix.bicijianclothes.http.ResponseData;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own refresh listener for the swipe layout and as the load-more listener for each
 * adapter it creates, so both gestures end up in the methods below.
 */
public class SecondClassificationItemFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_GC_ID = "gc_id";
    private static final String ARG_GC_NAME = "gc_name";
    private static final String ARG_STORE_ID = "store_id";
    private LinearLayout ll_classification_parent;
    String gc_id;
    String gc_name;
    private ClassificationGoodsAdapter adapter;
    private ArrayList<FavoritesList> favoritesLists = new ArrayList<>();

    /**
     * Set at the end of initView; lazyLoad refuses to fetch before the views and the loading
     * manager exist.
     */
    private boolean isPrepared;
    private MyShopApplication myApplication;
    private NCDialog ncDialog;
    /**
     * Set in the finally block of a successful (HTTP 200) initial or refresh response, so lazyLoad
     * fetches at most once; a non-200 response leaves it false and a later lazyLoad can try again.
     */
    boolean mHasLoadedOnce;

    /**
     * Builds the fragment with the category id and name stored in its arguments, so they can be
     * restored in onCreate when the fragment is recreated.
     */
    public static SecondClassificationItemFragment newInstance(String gcId,String gcName) {
        System.out.println("dayingcid"+gcId);
        SecondClassificationItemFragment fragment = new SecondClassificationItemFragment();
        Bundle args = new Bundle();
        args.putString(ARG_GC_ID, gcId);
        args.putString(ARG_GC_NAME, gcName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Swaps the swipe layout between its loading, content, empty and retry states.
     */
    LoadingAndRetryManager mLoadingAndRetryManager;

    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    GoodsGridtRecyclerViewAdapter mAdapter;
    /**
     * Accumulates the goods fetched by the initial load and by refresh, and is cleared before a
     * refresh refills it.
     */
    ArrayList<GoodsList> goodsLists = new ArrayList<>();
    /**
     * One-based page index sent as curpage; load-more advances it before its request and steps it
     * back when that request fails.
     */
    int pageno = 1;
    /**
     * Passed to loadMoreEnd; with false the adapter keeps its end-of-list footer visible instead
     * of hiding it.
     */
    boolean mLoadMoreEndGone = false;

    /**
     * Restores the category id and name from the arguments; without arguments both stay null, and
     * the request URLs then carry "null" as gc_id.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("执行顺序onCreate");
        if (getArguments() != null) {
            gc_id = getArguments().getString(ARG_GC_ID);
            gc_name = getArguments().getString(ARG_GC_NAME);
            System.out.println("dayingcid"+gc_id);
        }
    }

    /**
     * Inflates the goods layout, wires the views in initView and then tries the first load;
     * lazyLoad can run here because initView has just set isPrepared.
     */
    @Override
    @NonNull
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_classification_goods,
                container, false);
        System.out.println("执行顺序onCreateView");
        // Hands the current activity to the shared exception handler before any request is made.
        MyExceptionHandler.getInstance().setContext(getActivity());
        myApplication = (MyShopApplication) getActivity().getApplicationContext();

        initView(view);
        lazyLoad();

        return view;

    }
    /**
     * Linear layout manager that sizes the RecyclerView to fit all of its items instead of its own
     * bounds, by measuring each item itself.
     */
    public class FullyLinearLayoutManager extends LinearLayoutManager {

        /**
         * Scratch pair reused across items: index 0 receives the last measured width and index 1
         * the height, both including margins.
         */
        private int[] mMeasuredDimension = new int[2];

        public FullyLinearLayoutManager(Context context) {
            super(context);
        }

        public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        /**
         * Sums item sizes along the scroll axis and takes the cross-axis size from the first item.
         * For example, in vertical mode three items 100 px tall with 10 px top and bottom margins
         * give a height of 360, and the width comes from item 0.
         */
        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

            final int widthMode = View.MeasureSpec.getMode(widthSpec);
            final int heightMode = View.MeasureSpec.getMode(heightSpec);
            final int widthSize = View.MeasureSpec.getSize(widthSpec);
            final int heightSize = View.MeasureSpec.getSize(heightSpec);



            int width = 0;
            int height = 0;
            // Runs once per adapter item, so measuring cost grows with the item count; with zero
            // items the content size stays 0 x 0.
            for (int i = 0; i < getItemCount(); i++) {
                measureScrapChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                        mMeasuredDimension);

                if (getOrientation() == HORIZONTAL) {
                    width = width + mMeasuredDimension[0];
                    if (i == 0) {
                        height = mMeasuredDimension[1];
                    }
                } else {
                    height = height + mMeasuredDimension[1];
                    if (i == 0) {
                        width = mMeasuredDimension[0];
                    }
                }
            }


            // An EXACTLY spec replaces the summed size with the parent's size; under AT_MOST and
            // UNSPECIFIED the summed content size is kept as is. The fall-through has no effect
            // because the later cases are empty.
            switch (widthMode) {
                case View.MeasureSpec.EXACTLY:
                    width = widthSize;
                case View.MeasureSpec.AT_MOST:
                case View.MeasureSpec.UNSPECIFIED:
            }
            switch (heightMode) {
                case View.MeasureSpec.EXACTLY:
                    height = heightSize;
                case View.MeasureSpec.AT_MOST:
                case View.MeasureSpec.UNSPECIFIED:

            }

            setMeasuredDimension(width, height);
        }

        /**
         * Binds a view from the recycler, measures it against the given specs minus the layout
         * manager's padding, and writes its size plus margins into measuredDimension.
         */
        private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec,
                                       int[] measuredDimension) {

            // On any exception the stack trace is printed and measuredDimension keeps its previous
            // values, so the caller adds the last item's size again.
            try {
                View view = recycler.getViewForPosition(0);
                if (view != null) {
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                            getPaddingLeft() + getPaddingRight(), p.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                            getPaddingTop() + getPaddingBottom(), p.height);
                    view.measure(childWidthSpec, childHeightSpec);
                    measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                    // Returns the measured view to the recycler so it can be reused for the real
                    // layout pass.
                    recycler.recycleView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up the views, makes this fragment the refresh listener and wraps the swipe layout in
     * the loading manager; it must run before any load because the callbacks use these fields.
     */
    private void initView(View view) {


            ll_classification_parent = (LinearLayout) view.findViewById(R.id.ll_classification_parent);


        mSwipeRefreshLayout = view.findViewById(R.id.swipeLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(255,39,65));


        mRecyclerView = view.findViewById(R.id.listViewShow);
        // The retry button on the error view starts a page-1 refresh rather than repeating the
        // original request; the login view gets no handler.
        mLoadingAndRetryManager = LoadingAndRetryManager.generate(mSwipeRefreshLayout, new OnLoadingAndRetryListener() {

            @Override
            public void setRetryEvent(View retryView) {
                retryView.findViewById(R.id.id_btn_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refreshLoadingfavoritesListData();

                    }
                });
            }

            @Override
            public void setLoginEvent(View loginView) {

            }
        });
        isPrepared = true;

    }
    /**
     * Initial load: shows the loading view, requests page pageno, and on a non-empty result builds
     * the grid adapter, a two-column GridLayoutManager and a divider. The isLoginRedirect argument
     * is not read.
     */
    public void loadingfavoritesListData(final boolean isLoginRedirect) {
        mLoadingAndRetryManager.showLoading();
        // The page parameter is the page size of 6, and it matches the size check in refresh and
        // the page count used by load-more.
        String url = "https://app.shop.example//index.php?act=goods&op=goods_list&curpage=" + pageno + "&page=" + 6+"&gc_id="+gc_id;

        System.out.println("开始执行8861"+url);

        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData responseData) {
                // Drops the response once the fragment is no longer attached, because the handlers
                // below need a context.
                if (getActivity() == null) {
                    return;
                }

                final String responseDataJson = responseData.getJson();
                if (responseData.getCode() == 200) {

                    try {

                        // Switches to the content view before parsing, so a JSONException leaves
                        // the content view showing rather than the loading view.
                        mLoadingAndRetryManager.showContent();

                        JSONObject responseDataJsonObject = new JSONObject(responseDataJson);
                        String datasDataString = responseDataJsonObject.getString("goods_list");
                        final ArrayList<GoodsList> loadingGoodsList= GoodsList.newInstanceList(datasDataString);
                        if (loadingGoodsList.size() > 0) {
                            goodsLists.addAll(loadingGoodsList);


                            // The adapter is built on the newly fetched batch, and load-more later
                            // appends to it through addData.
                            mAdapter = new GoodsGridtRecyclerViewAdapter(getContext(), R.layout.listivew_goods_item,
                                    loadingGoodsList);
                            mAdapter.setOnLoadMoreListener(SecondClassificationItemFragment.this);
                            mAdapter.setLoadMoreView(new CustomLoadMoreView());
                            GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(),2);

                            mRecyclerView.setLayoutManager(mLayoutManager);
                            mRecyclerView.addItemDecoration(new DividerGridItemDecoration(getContext()));
                            mRecyclerView.setAdapter(mAdapter);

                        } else {
                            // An empty first page shows the empty view, and no adapter is set.
                            mLoadingAndRetryManager.showEmpty();

                        }



                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        mHasLoadedOnce = true;

                    }
                } else {
                    System.out.println("执行到885");
                    // On a non-200 code the retry view is shown and mHasLoadedOnce stays false.
                    mLoadingAndRetryManager.showRetry();
                    mSwipeRefreshLayout.setRefreshing(false);
                    ShopHelper.showApiError(getContext(), responseDataJson);

                }


            }


        });

    }
    /**
     * Refresh: always requests page 1, then empties goodsLists and either reuses mAdapter with
     * setNewData or builds a new one if the initial load never created it.
     */
    public void refreshLoadingfavoritesListData() {
        if (mAdapter != null) {
            // Load-more is turned off while the refresh is in flight so a scroll cannot request a
            // page during the reset; it is turned back on after the response.
            mAdapter.setEnableLoadMore(false);
        }
        String url = "https://app.shop.example//index.php?act=goods&op=goods_list&curpage=" +1 + "&page=" + 6+"&gc_id="+gc_id;

        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData responseData) {
                if (getActivity() == null) {
                    return;
                }
                final String responseDataJson = responseData.getJson();
                if (responseData.getCode() == 200) {
                    mLoadingAndRetryManager.showContent();
                    System.out.println("开始执行8862");
                    try {
                        JSONObject responseDataJsonObject = new JSONObject(responseDataJson);
                        String datasDataString = responseDataJsonObject.getString("goods_list");
                        // A non-empty goodsLists means the initial load has already set mAdapter,
                        // so the adapter is told the list was cleared before the new page is
                        // added.
                        if (goodsLists != null && goodsLists.size() != 0) {
                            goodsLists.clear();
                            mAdapter.notifyDataSetChanged();
                        }

                        final ArrayList<GoodsList> loadingGoodsList = GoodsList.newInstanceList(datasDataString);
                        if (loadingGoodsList.size() > 0) {
                            goodsLists.addAll(loadingGoodsList);

                            // A new adapter here is built with the grid item layout and the same
                            // listener, footer, two columns and divider as the initial load.
                            if (mAdapter == null) {

                                mAdapter = new GoodsGridtRecyclerViewAdapter(getContext(), R.layout.gridview_goods_item,
                                        loadingGoodsList);
                                mAdapter.setOnLoadMoreListener(SecondClassificationItemFragment.this);
                                mAdapter.setLoadMoreView(new CustomLoadMoreView());
                                GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(),2);

                                mRecyclerView.setLayoutManager(mLayoutManager);
                                mRecyclerView.addItemDecoration(new DividerGridItemDecoration(getContext()));
                                mRecyclerView.setAdapter(mAdapter);
                            } else {
                                // Replaces the adapter's contents with the fresh first page.
                                mAdapter.setNewData(loadingGoodsList);
                            }
                        } else {

                            mLoadingAndRetryManager.showEmpty();

                        }

                        mSwipeRefreshLayout.setRefreshing(false);

                        // A full page re-enables load-more, and a short page turns it off again.
                        // For example, 6 items leave paging on, while 4 items mean there is no
                        // second page.
                        if (mAdapter != null) {
                            mAdapter.setEnableLoadMore(true);
                        }


                        if (mAdapter != null && loadingGoodsList.size() < 6) {
                            mAdapter.setEnableLoadMore(false);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {

                        mHasLoadedOnce = true;
                    }
                } else {
                    // A failed refresh stops the spinner, reports the API error and shows the
                    // retry view, whose button starts this refresh again.
                    mSwipeRefreshLayout.setRefreshing(false);
                    ShopHelper.showApiError(getContext(), responseDataJson);
                    mLoadingAndRetryManager.showRetry();
                }

            }
        });

    }


    /**
     * Swipe gesture: resets the page index before refetching page 1, so the next load-more asks
     * for page 2.
     */
    @Override
    public void onRefresh() {
        pageno = 1;
        refreshLoadingfavoritesListData();
    }

    /**
     * Appends the next page. The count from the response is the last valid page: when pageno
     * passes it the adapter ends paging, otherwise the page is added.
     */
    @Override
    public void onLoadMoreRequested() {
        pageno = pageno + 1;
        // Pull to refresh is disabled while a page is loading so a refresh cannot reset pageno mid
        // request; it is re-enabled when the response arrives.
        mSwipeRefreshLayout.setEnabled(false);

        String url = "https://app.shop.example//index.php?act=goods&op=goods_list&curpage=" +pageno  + "&page=" + 6+"&gc_id="+gc_id;
        System.out.println("双击666"+url);
        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData responseData) {

                System.out.println("开始执行886675data"+responseData.toString());
                System.out.println("开始执行886675getdata"+responseData.getDatas());
                System.out.println("开始执行886675isHasMore"+responseData.isHasMore());
                System.out.println("开始执行886675page_total"+responseData.getCount());
                final String responseDataJson = responseData.getJson();
                if (responseData.getCode() == 200) {

                    // The response's count is compared with the incremented pageno. For example,
                    // with a count of 3, page 3 is appended but a request for page 4 ends paging.
                    long pages = responseData.getCount();
                    try {
                        JSONObject responseDataJsonObject = new JSONObject(responseDataJson);
                        String datasDataString = responseDataJsonObject.getString("goods_list");
                        final ArrayList<GoodsList> loadingGoodsList = GoodsList.newInstanceList(datasDataString);

                        // When the end is reached pageno is not stepped back, and the fetched
                        // items are discarded.
                        if (pageno > pages) {
                            System.out.println("开始执行4" + pages);
                            mAdapter.loadMoreEnd(mLoadMoreEndGone);
                        } else {
                            // loadMoreComplete lets the adapter ask for another page when the user
                            // scrolls to the end again.
                            mAdapter.addData(loadingGoodsList);
                            mAdapter.loadMoreComplete();
                        }

                        mSwipeRefreshLayout.setEnabled(true);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure undoes the increment, so the next load-more asks for the
                        // same page again; loadMoreFail lets the user retry from the footer.
                        pageno = pageno - 1;
                        mAdapter.loadMoreFail();
                        mSwipeRefreshLayout.setEnabled(true);

                    }


                } else {

                    // A non-200 response undoes the increment in the same way as a parse failure,
                    // and swipe refresh is turned back on in both cases.
                    pageno = pageno - 1;
                    mAdapter.loadMoreFail();
                    mSwipeRefreshLayout.setEnabled(true);

                }


            }
        });


    }


    /**
     * Starts the first load only when the views are ready, the inherited isVisible flag is true
     * and no earlier response has succeeded; otherwise it returns without a request.
     */
    @Override
    protected void lazyLoad() {
        System.out.println("执行顺序lazyLoad");
        if (!isPrepared || !isVisible || mHasLoadedOnce ) {
            return;
        }

        loadingfavoritesListData(false);


    }


}
