/*
 * Shows the signed-in member's favorites as a two-column grid that supports pull-to-refresh and
 * paging. onCreateView runs the first load, which builds the adapter and grid only when the first
 * page is not empty. onRefresh resets pageno to 1, clears the shared favoritesLists and reloads
 * through refreshLoadingfavoritesListData. That method falls back to the first-load path while no
 * adapter exists. The adapter's load-more callback fetches the next page and appends it, and it
 * moves pageno back after a failure. A nested LinearLayoutManager subclass measures every item so
 * that it can report the full content size.
 */
package com.rendalix.bicijianclothes.ui.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.adapter.ClassificationGoodsAdapter;
import com.rendalix.bicijianclothes.bean.FavoritesList;
import com.rendalix.bicijianclothes.common.CustomLoadMoreView;
import com.rendalix.bicijianclothes.common.MyExceptionHandler;
import com.rendalix.bicijianclothes.common.MyShopApplication;
import com.rendalix.bicijianclothes.common.ShopHelper;
import com.rendalix.bicijianclothes.http.RemoteDataHandler;
import com.rendalix.bicijianclothes.http.ResponseData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NewClassificationGoodsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Bundle key that newInstance writes and onCreate reads.
     */
    private static final String ARG_GC_ID = "gc_id";
    private static final String ARG_STORE_ID = "store_id";
    ClassificationGoodsAdapter adapter;
    /**
     * The adapter is built over this list, so adding to it before the adapter exists fills the
     * first page; onRefresh empties it.
     */
    ArrayList<FavoritesList> favoritesLists = new ArrayList<>();
    String gc_id;
    /**
     * Page number sent as curpage. It starts at 1, onLoadMoreRequested raises it, onRefresh sets
     * it back to 1, and it is decremented when a load-more fails so the next attempt asks for the
     * same page.
     */
    int pageno = 1;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    /**
     * Passed to loadMoreEnd; false keeps the adapter's "no more data" footer visible instead of
     * hiding it.
     */
    boolean mLoadMoreEndGone = false;

    private MyShopApplication myApplication;

    /**
     * The id goes into the arguments Bundle rather than a field so that it survives the fragment
     * being recreated by the system.
     */
    public static NewClassificationGoodsFragment newInstance(String gc_id) {
        NewClassificationGoodsFragment fragment = new NewClassificationGoodsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_GC_ID, gc_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fragment created without newInstance has no arguments and keeps gc_id null.
        if (getArguments() != null) {
            gc_id = getArguments().getString(ARG_GC_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_classification_goods, container, false);
        MyExceptionHandler.getInstance().setContext(getActivity());
        // The application supplies the login key read by every request, so it must be set before
        // the first load below.
        myApplication = (MyShopApplication) getActivity().getApplicationContext();
        initView(view);
        // isRefresh is false, so a non-empty first response creates the adapter and attaches the
        // grid.
        loadingfavoritesListData(false);

        return view;
    }

    /**
     * 初始化控件
     *
     * @param view
     */
    private void initView(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(255, 39, 65));


        // The RecyclerView gets its layout manager and adapter only once the first non-empty page
        // arrives.
        mRecyclerView = (RecyclerView) view.findViewById(R.id.listViewShow);
    }

    /**
     * Posts the login key for page pageno. With isRefresh false, a non-empty result creates a new
     * adapter over favoritesLists. With isRefresh true, the existing adapter's data is replaced
     * with just this page and load-more is turned back on.
     */
    public void loadingfavoritesListData(final boolean isRefresh) {
        final String url = "https://app.shop.example//index.php?act=member_favorites&op=favorites_list&curpage=" + pageno + "&page=6";
        System.out.println("开始执行8861" + url);
        final HashMap<String, String> params = new HashMap<>();
        params.put("key", myApplication.getLoginKey());
        RemoteDataHandler.asyncLoginPostDataString(url, params, myApplication, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                // The callback can arrive after the fragment has left its activity; returning
                // early avoids touching views and context that are no longer attached.
                if (getActivity() == null) return;
                String jsonstr = data.getJson();
                if (data.getCode() == 200) {
                    System.out.println("开始执行8862");
                    // The spinner is stopped before parsing, so a JSON error still ends the
                    // refresh animation.
                    mSwipeRefreshLayout.setRefreshing(false);
                    try {
                        JSONObject object = new JSONObject(jsonstr);
                        String favorites_list = object.getString("favorites_list");

                        final ArrayList<FavoritesList> favorites = FavoritesList.newInstanceList(favorites_list);
                        System.out.println("开始执行8863" + favorites.toString());
                        // An empty page changes nothing; on the first load this leaves the adapter
                        // null, which is why the refresh path checks for it.
                        if (favorites.size() > 0) {
                            favoritesLists.addAll(favorites);


                            System.out.println("开始执行886463" + favoritesLists);
                            if (isRefresh) {
                                // Only this page becomes the adapter's data, not the accumulated
                                // favoritesLists.
                                adapter.setNewData(favorites);
                                mSwipeRefreshLayout.setRefreshing(false);
                                adapter.setEnableLoadMore(true);
                            } else {
                                System.out.println("开始执行8865");
                                adapter = new ClassificationGoodsAdapter(getContext(), favoritesLists);
                                //加载更多
                                adapter.setOnLoadMoreListener(NewClassificationGoodsFragment.this);
                                //设置加载更多没有更多的自定义图片
                                adapter.setLoadMoreView(new CustomLoadMoreView());


                                // Two columns per row.
                                GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);

                                mRecyclerView.setLayoutManager(layoutManager);

                                mRecyclerView.setAdapter(adapter);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    ShopHelper.showApiError(getContext(), jsonstr);
                }
            }
        });
    }

    /**
     * Turns load-more off while the first page is refetched, so a load-more callback cannot append
     * to data that is being reset. While no adapter exists yet, because the first load failed or
     * returned nothing, it defers to loadingfavoritesListData(false) and returns.
     */
    public void refreshLoadingfavoritesListData() {
        if (adapter != null) {
            adapter.setEnableLoadMore(false);
        } else {
            loadingfavoritesListData(false);
            return;
        }


        final String url = "https://app.shop.example//index.php?act=member_favorites&op=favorites_list&curpage=" + pageno + "&page=6";
        System.out.println("开始执行8861" + url);
        final HashMap<String, String> params = new HashMap<>();
        params.put("key", myApplication.getLoginKey());
        RemoteDataHandler.asyncLoginPostDataString(url, params, myApplication, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                if (getActivity() == null) return;
                String jsonstr = data.getJson();
                if (data.getCode() == 200) {
                    System.out.println("开始执行8862");
                    try {
                        JSONObject object = new JSONObject(jsonstr);
                        String favorites_list = object.getString("favorites_list");

                        final ArrayList<FavoritesList> favorites = FavoritesList.newInstanceList(favorites_list);
                        System.out.println("开始执行8863" + favorites.toString());
                        if (favorites.size() > 0) {
                            favoritesLists.addAll(favorites);


                            System.out.println("开始执行886463" + favoritesLists);
                        }
                        // Runs even when the page is empty, so an empty response clears the grid.
                        adapter.setNewData(favorites);
                        mSwipeRefreshLayout.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The spinner is stopped here as well, because the success path that stops
                        // it was skipped by the exception.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    ShopHelper.showApiError(getContext(), jsonstr);
                }
            }
        });
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Goes back to page 1 and clears the accumulated list before fetching; the size check only
        // skips clearing a list that is already empty.
        pageno = 1;
        if (favoritesLists != null && favoritesLists.size() != 0) {
            favoritesLists.clear();
        }
        refreshLoadingfavoritesListData(); //加载数据
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // Moves to the next page before the request. Swipe refresh is disabled so both flows
        // cannot change pageno at once, and the callback turns it back on first, whatever the
        // result.
        pageno++;
        mSwipeRefreshLayout.setEnabled(false);
        final String url = "https://app.shop.example//index.php?act=member_favorites&op=favorites_list&curpage=" + pageno + "&page=6";
        final HashMap<String, String> params = new HashMap<>();
        params.put("key", myApplication.getLoginKey());
        System.out.println("双击666");
        RemoteDataHandler.asyncLoginPostDataString(url, params, myApplication, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                mSwipeRefreshLayout.setEnabled(true);
                if (data.getCode() == 200) {
                    String json = data.getJson();
                    System.out.println("开始执行88667588521:" + json);
                    try {
                        JSONObject root = new JSONObject(json);
                        // The response's count is treated as the last page number. For example,
                        // with a count of 3, pageno 3 appends its items and reports completion,
                        // while pageno 4 reports the end.
                        long curpage = data.getCount();
                        System.out.println("开始执行886675" + curpage);
                        String goods_str = root.getString("favorites_list");
                        final ArrayList<FavoritesList> goodslist = FavoritesList.newInstanceList(goods_str);
                        if (goodslist.size() > 0) {
                            //  如果数据大于5加载更多
                            if (adapter.getData().size() >= 5) {
                                if (pageno > curpage) {
                                    System.out.println("开始执行8867" + curpage);
                                    adapter.loadMoreEnd(mLoadMoreEndGone);
                                } else {
                                    System.out.println("开始执行8869:");
                                    adapter.addData(goodslist);
                                    adapter.loadMoreComplete();
                                }
                            }
                        }
                        // An empty page, or an adapter with fewer than 5 items after the step
                        // above, ends paging. For example, 4 items plus a non-empty page: nothing
                        // is appended, and load-more ends.
                        if (goodslist.size() == 0 || adapter.getData().size() < 5) {
                            adapter.loadMoreEnd(mLoadMoreEndGone);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Undoes the increment so that a retry requests the same page;
                        // loadMoreFail lets the footer offer that retry.
                        pageno--;
                        adapter.loadMoreFail();
                    }
                } else {
                    pageno--;
                    adapter.loadMoreFail();
                }
            }
        });

    }

    /**
     * Sizes the RecyclerView to its content by measuring every item itself rather than only the
     * visible ones.
     */
    public class FullyLinearLayoutManager extends LinearLayoutManager {

        /**
         * Scratch buffer that measureScrapChild fills: index 0 holds width and index 1 holds
         * height, both with margins.
         */
        private int[] mMeasuredDimension = new int[2];

        public FullyLinearLayoutManager(Context context) {
            super(context);
        }

        public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            final int widthMode = MeasureSpec.getMode(widthSpec);
            final int heightMode = MeasureSpec.getMode(heightSpec);
            final int widthSize = MeasureSpec.getSize(widthSpec);
            final int heightSize = MeasureSpec.getSize(heightSpec);

            int width = 0;
            int height = 0;
            // Vertical: heights add up and width comes from item 0. Horizontal: widths add up and
            // height comes from item 0. For example, vertical items 100, 120 and 80 tall give a
            // height of 300.
            for (int i = 0; i < getItemCount(); i++) {
                if (this.getOrientation() == HORIZONTAL) {
                    measureScrapChild(recycler, i, MeasureSpec.makeMeasureSpec(i, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(i, MeasureSpec.UNSPECIFIED), this.mMeasuredDimension);
                    width = width + this.mMeasuredDimension[0];
                    if (i == 0) {
                        height = this.mMeasuredDimension[1];
                    }
                } else {
                    measureScrapChild(recycler, i, MeasureSpec.makeMeasureSpec(i, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(i, MeasureSpec.UNSPECIFIED), this.mMeasuredDimension);
                    height = height + this.mMeasuredDimension[1];
                    if (i == 0) {
                        width = this.mMeasuredDimension[0];
                    }
                }

            }
            // Only EXACTLY replaces the summed size with the spec size; under AT_MOST and
            // UNSPECIFIED the sum is kept, even when it exceeds an AT_MOST limit.
            switch (widthMode) {
                case MeasureSpec.EXACTLY:
                    width = widthSize;
                case MeasureSpec.AT_MOST:
                case MeasureSpec.UNSPECIFIED:
            }

            switch (heightMode) {
                case MeasureSpec.EXACTLY:
                    height = heightSize;
                case MeasureSpec.AT_MOST:
                case MeasureSpec.UNSPECIFIED:
            }

            setMeasuredDimension(width, height);
        }

        /**
         * 通过回收池 Recycler 拿到 ItemView，这个 ItemView 是被回收的 ItemView
         * 用来测量宽高,然后存到 measuredDimension 数组中
         *
         * @param recycler
         * @param position
         * @param widthSpec
         * @param heightSpec
         * @param measuredDimension
         */
        private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                                       int heightSpec, int[] measuredDimension) {
            try {
                // The view for this position is measured and then handed back with recycleView, so
                // the real layout pass can reuse it.
                View view = recycler.getViewForPosition(position);
                if (view != null) {
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                            getPaddingLeft() + getPaddingRight(), p.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                            getPaddingTop() + getPaddingBottom(), p.height);
                    view.measure(childWidthSpec, childHeightSpec);
                    // Margins are included so the spacing between items counts toward the total.
                    measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                    recycler.recycleView(view);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
