/*
 * Shows a two-column grid of goods for one category id, fetched in pages of six from the
 * goods_list endpoint. onCreateView reads the application and wires the views in initView, then
 * lazyLoad fetches the first page only once the fragment is prepared, visible and has not loaded
 * before. Pull-to-refresh and the retry button reload page 1 and replace the grid contents, while
 * the adapter's load-more callback advances pageno and appends the next page. The network
 * callbacks share pageno, goodsLists, mAdapter and mHasLoadedOnce, and mHasLoadedOnce is set after
 * each successful first-page or refresh response.
 */
package com.rendalix.bicijianclothes.ui.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
 * 分类商品的数据
 */

public class NewGoodsItemFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener{
	/**
	 * Bundle keys written by newInstance and read back in onCreate.
	 */
	private static final String ARG_GC_ID = "gc_id";
	private static final String ARG_GC_NAME = "gc_name";
	private static final String ARG_STORE_ID = "store_id";
	//下拉刷新的布局
	SwipeRefreshLayout mSwipeRefreshLayout;
	private MyShopApplication myApplication;
	//展示列表的RecyclerView
	RecyclerView mRecyclerView;
	private ClassificationGoodsAdapter adapter;
	private ArrayList<FavoritesList> favoritesLists = new ArrayList();
	//存放数据的集合
	ArrayList<GoodsList> goodsLists = new ArrayList<>();
	/**
	 * Stays null until a response with at least one item arrives; the load-more callback calls it
	 * without a null check, so it relies on a page having been shown first.
	 */
	GoodsGridtRecyclerViewAdapter mAdapter;
	private NCDialog ncDialog;
	LoadingAndRetryManager mLoadingAndRetryManager;
	/*布局控件*/
	private LinearLayout ll_classification_parent;

	//是否已经加载过一次数据
	boolean mHasLoadedOnce;

	//标志位，标志已经初始化完成。
	private boolean isPrepared;
	//传入的var
	String gc_id;
	String gc_name;
	//当前请求的页数
	int pageno =1;

	boolean mLoadMoreEndGone = false;  //是否隐藏结束文案
	public NewGoodsItemFragment() {
		// Required empty public constructor
	}

	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @param gc_id   点击左侧的分类item的id传到右侧列表用来请求使用
	 * @return A new instance of fragment NewGoodsItemFragment.
	 */
	public static NewGoodsItemFragment newInstance(String gc_id) {
		System.out.println("dayingcid" + gc_id);
		NewGoodsItemFragment fragment = new NewGoodsItemFragment();
		Bundle args = new Bundle();
		// Both keys receive the same gc_id value, so after onCreate gc_name equals gc_id.
		args.putString(ARG_GC_ID, gc_id);
		args.putString(ARG_GC_NAME, gc_id);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("执行顺序onCreate");
		//每个fragment管理自己的数据
		if (getArguments() != null) {

			gc_id = getArguments().getString(ARG_GC_ID);
			gc_name = getArguments().getString(ARG_GC_NAME);
			System.out.println("dayingcid"+gc_id);
		}
	}

	@Override
	public
	@Nullable
	View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_classification_goods, container, false);
		// The order below matters: initView sets isPrepared and creates mLoadingAndRetryManager,
		// so calling lazyLoad before it would make lazyLoad return without loading.
		System.out.println("执行顺序onCreateView");
		//错误描述对象
		MyExceptionHandler.getInstance().setContext(getActivity());
		// 获取Application 中保存的变量
		myApplication = (MyShopApplication) getActivity().getApplicationContext();
		//找到所有的view
		initView(view);
		// 加载网络上的数据
		lazyLoad();
		return view;
	}
	//初始化所有的view的
	private void initView(View v) {
		//布局控件
		ll_classification_parent = (LinearLayout) v.findViewById(R.id.ll_classification_parent);
		//下来刷新
		mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeLayout);
		// With this fragment as listener, a pull-down gesture calls onRefresh.
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(255, 39, 65));
		//列表
		mRecyclerView = (RecyclerView) v.findViewById(R.id.listViewShow);
		//找到失败及重置的控件
		mLoadingAndRetryManager = LoadingAndRetryManager.generate(mSwipeRefreshLayout, new OnLoadingAndRetryListener() {

			@Override
			public void setRetryEvent(View retryView) {
				// The retry button goes through the refresh path, which always requests curpage=1
				// whatever pageno holds.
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
		//当前Fragment 已经初始化完成了
		isPrepared = true;
	}
	/*加载第一页数据，page=6 规定每次加载的数量
* */
	public void loadingfavoritesListData(boolean isFrist) {
		// The loading view stays up until the response switches it to content, empty or retry.
		mLoadingAndRetryManager.showLoading();
		// page=6 is the page size and curpage comes from pageno, so the first call with gc_id "12"
		// asks for curpage=1&page=6&gc_id=12.
		String url = "https://app.shop.example//index.php?act=goods&op=goods_list&curpage="+pageno+"&page=6&gc_id=" + gc_id;
		System.out.println("开始执行8861" +url );
		RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData data) {
				// A null activity means the fragment is detached, so the callback returns before
				// touching any view.
				if (getActivity() == null) return;
				String json = data.getJson();
				if (data.getCode() == 200) {
					try {
						mLoadingAndRetryManager.showContent();
						JSONObject jsonObject = new JSONObject(json);
						ArrayList<GoodsList> list = GoodsList.newInstanceList(jsonObject.getString("goods_list"));
						// The page is appended to goodsLists, but the adapter is built from this
						// page's list alone and later pages reach it through addData.
						if(list.size()>0){
							goodsLists.addAll(list);
							mAdapter = new GoodsGridtRecyclerViewAdapter(getContext(),R.layout.listivew_goods_item,list);
							mAdapter.setOnLoadMoreListener(NewGoodsItemFragment.this);
							mAdapter.setLoadMoreView(new CustomLoadMoreView());
							GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
							mRecyclerView.setLayoutManager(manager);
							mRecyclerView.addItemDecoration(new DividerGridItemDecoration(getContext()));
							mRecyclerView.setAdapter(mAdapter);

						}else{
							// An empty first page shows the empty view instead of the grid.
							mLoadingAndRetryManager.showEmpty();
						}
					} catch (JSONException e) {
						// A parse failure is only printed; the content view was already shown
						// above, and the finally block still marks the data as loaded.
						e.printStackTrace();
					} finally {
						// 标记已经加载过一次数据
						mHasLoadedOnce = true;
					}

				} else {
					System.out.println("执行到885");
					mLoadingAndRetryManager.showRetry();
					mSwipeRefreshLayout.setRefreshing(false);
					ShopHelper.showApiError(getContext(), json);
				}
			}
		});
	}

	public void refreshLoadingfavoritesListData(){
		// Turning load-more off keeps the adapter from calling onLoadMoreRequested while page 1 is
		// reloading.
		if(mAdapter!=null){
			mAdapter.setEnableLoadMore(false);
		}
		RemoteDataHandler.asyncDataStringGet("https://app.shop.example//index.php?act=goods&op=goods_list&curpage=1&page=6&gc_id=" + gc_id, new RemoteDataHandler.Callback() {

			@Override
			public void dataLoaded(ResponseData data) {
				if (getActivity() == null) return;
				String json = data.getJson();
				if (data.getCode() == 200) {
					mLoadingAndRetryManager.showContent();
					System.out.println("开始执行8862" );
					try {

						JSONObject jsonObject = new JSONObject(json);
						String string = jsonObject.getString("goods_list");
						// Clearing the old items and notifying first means an empty reply leaves
						// the grid empty rather than showing stale goods.
						if(goodsLists!=null&&goodsLists.size()!=0){
							goodsLists.clear();
							mAdapter.notifyDataSetChanged();
						}
						ArrayList<GoodsList> list = GoodsList.newInstanceList(string);
						if(list.size()>0){
							goodsLists.addAll(list);
							// The first successful refresh builds the adapter and grid; later
							// refreshes reuse it and setNewData swaps its data for page 1.
							if(mAdapter==null){
								mAdapter = new GoodsGridtRecyclerViewAdapter(getContext(),R.layout.gridview_goods_item,list);
								mAdapter.setOnLoadMoreListener(NewGoodsItemFragment.this);
								mAdapter.setLoadMoreView(new CustomLoadMoreView());
								GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
								mRecyclerView.setLayoutManager(manager);
								//                添加分割线
								mRecyclerView.addItemDecoration(new DividerGridItemDecoration(getContext()));
								mRecyclerView.setAdapter(mAdapter);
							}else{
								mAdapter.setNewData(list);
							}
						}else{
							mLoadingAndRetryManager.showEmpty();
						}
						mSwipeRefreshLayout.setRefreshing(false);
						// Load-more is re-enabled after each parsed response and switched off
						// again just below for a short page, e.g. 4 items is under 6, so no
						// further page is requested.
						if(mAdapter!=null){
							mAdapter.setEnableLoadMore(true);
						}
						if(mAdapter!=null&&list.size()<6){
							//因为下拉数据默认的是6个，如果没有6个就没有更多了，
							mAdapter.setEnableLoadMore(false);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// On a parse failure the spinner is stopped and the retry view shown, so
						// the user can trigger the refresh again.
						mSwipeRefreshLayout.setRefreshing(false);
						mLoadingAndRetryManager.showRetry();
					} finally {
						// 标记已经加载过一次数据
						mHasLoadedOnce = true;
					}

				} else {
					mSwipeRefreshLayout.setRefreshing(false);
					ShopHelper.showApiError(getContext(), json);
					mLoadingAndRetryManager.showRetry();
				}
			}
		});

	}
	@Override
	public void onRefresh() {
			// Resetting pageno makes the next load-more request page 2 after the refreshed page 1.
			pageno = 1;
			refreshLoadingfavoritesListData();
	}


	/**
	 * 在这里执行加载数据的操作
	 */
	@Override
	public void onLoadMoreRequested() {
		// pageno is advanced before the request and stepped back on failure, so pageno 2 requests
		// curpage=3 and, if that fails, returns to 2 and the same page is asked for again.
		pageno++;
		// Pull-to-refresh is disabled while a further page loads, because a refresh would reset
		// pageno to 1 mid-request. It is turned back on when the response arrives.
		mSwipeRefreshLayout.setEnabled(false);
		String url = "https://app.shop.example//index.php?act=goods&op=goods_list&curpage="+pageno+"&page=6&gc_id=" + gc_id;
		System.out.println("双击666"+url);
		RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {

			@Override
			public void dataLoaded(ResponseData data) {
				System.out.println("开始执行886675"+"data"+data.toString());
				System.out.println("开始执行886675"+"getdata"+data.getDatas());
				System.out.println("开始执行886675"+"isHasMore"+data.isHasMore());
				System.out.println("开始执行886675"+"page_total"+data.getCount());
				// Pull-to-refresh is re-enabled on every response, success or failure, before the
				// code is checked.
				mSwipeRefreshLayout.setEnabled(true);
				String json = data.getJson();
				if (data.getCode() == 200) {
					// getCount is compared with pageno as a page total: with page_total 3 a
					// request for page 4 ends load-more instead of appending.
					long page_total = data.getCount();
					try {
						JSONObject jsonObject = new JSONObject(json);
						// This local list shadows the field, so later pages go only into the
						// adapter and the goodsLists field keeps the first page's items.
						ArrayList<GoodsList> goodsLists = GoodsList.newInstanceList(jsonObject.getString("goods_list"));
						if(pageno>page_total){
							System.out.println("开始执行4"+page_total);
							// With mLoadMoreEndGone false the adapter keeps its end-of-list footer
							// visible instead of hiding it.
							mAdapter.loadMoreEnd(mLoadMoreEndGone);
						}else{
								mAdapter.addData(goodsLists);
								mAdapter.loadMoreComplete();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						pageno--;
						mAdapter.loadMoreFail();
					}
				} else {
						pageno--;
						mAdapter.loadMoreFail();
				}
			}
		});
	}

	@Override
	protected void lazyLoad() {
			System.out.println("执行顺序lazyLoad");
		/*初始化判断是否加载数据，与是否显示tab一样藏价值的是mHasloadedOnce 避免数据第二次的重复加载
		* */
		if (!isPrepared || !isVisible || mHasLoadedOnce){
			// isVisible comes from BaseFragment; the method returns unless initView has run, the
			// fragment is visible and no first-page response has arrived yet.
			return;
			}
		loadingfavoritesListData(false);
	}
	/**
	 * A LinearLayoutManager that sizes the RecyclerView to fit all its items, measuring each
	 * adapter position during onMeasure instead of taking only the space offered.
	 */
	public class FullyLinearLayoutManager extends LinearLayoutManager {

		/**
		 * Scratch [width, height] pair that measureScrapChild overwrites for each child.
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

			final int widthMode = View.MeasureSpec.getMode(widthSpec);
			final int heightMode = View.MeasureSpec.getMode(heightSpec);
			final int widthSize = View.MeasureSpec.getSize(widthSpec);
			final int heightSize = View.MeasureSpec.getSize(heightSpec);

			int width = 0;
			int height = 0;
			// Sizes add up along the orientation while the cross size comes from the first item,
			// e.g. vertical items 40 and 60 high with the first 300 wide give 300 by 100.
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
			// EXACTLY replaces the summed size with the spec size; the other cases fall through
			// with no statements, so AT_MOST and UNSPECIFIED keep the sum even if it exceeds
			// widthSize.
			switch (widthMode) {
				case View.MeasureSpec.EXACTLY:
					width = widthSize;
				case View.MeasureSpec.AT_MOST:
				case View.MeasureSpec.UNSPECIFIED:
			}

			// Height follows the same rule: only an EXACTLY spec overrides the measured total.
			switch (heightMode) {
				case View.MeasureSpec.EXACTLY:
					height = heightSize;
				case View.MeasureSpec.AT_MOST:
				case View.MeasureSpec.UNSPECIFIED:
			}

			setMeasuredDimension(width, height);
		}

		/**
		 * Measures one position with specs adjusted for this manager's padding and the child's
		 * layout params, storing size plus margins in measuredDimension.
		 */
		private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec,
		                               int heightSpec, int[] measuredDimension) {
			// If fetching or measuring throws, the exception is printed and measuredDimension
			// keeps the previous child's values, which the caller then adds again.
			try {
				View view = recycler.getViewForPosition(position);
				if (view != null) {
					RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
					int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
							getPaddingLeft() + getPaddingRight(), p.width);
					int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
							getPaddingTop() + getPaddingBottom(), p.height);
					view.measure(childWidthSpec, childHeightSpec);
					measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
					measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
					// Returning the measured view to the recycler lets layout reuse it instead of
					// holding an extra view.
					recycler.recycleView(view);
				}
			} catch (Exception e) {
				// 越界异常的处理
				e.printStackTrace();
			}

		}
	}
}
