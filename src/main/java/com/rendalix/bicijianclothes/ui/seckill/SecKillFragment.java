/*
 * Shows one time slot's flash-sale goods as a paged list under a countdown to the slot's start or
 * end. getInstance puts time_id in the arguments, onCreate reads it, and onCreateView binds the
 * views and requests the first page. That first response fills the countdown and sale labels, then
 * builds a fresh adapter whose load-more listener raises pageno and calls
 * loadingGoodsListDataAgain, which appends later pages. The shared pageno and secGoodsLists tie
 * the two loaders together, and a failed later page steps pageno back so the same page is asked
 * for again.
 */
package com.rendalix.bicijianclothes.ui.seckill;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.rendalix.bicijianclothes.EasyCountDownTextureView;
import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.common.MyExceptionHandler;
import com.rendalix.bicijianclothes.common.MyShopApplication;
import com.rendalix.bicijianclothes.http.RemoteDataHandler;
import com.rendalix.bicijianclothes.http.ResponseData;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SecKillFragment extends Fragment{
	private static String gc_id;
    private MyShopApplication myApplication;
    private Handler mXLHandler;
    /**
     * One-based number of the last page requested. Both loaders read it, the load-more listener
     * raises it, and a failed later page lowers it.
     */
    public int pageno = 1;
    RecyclerView recyclerView;
    SecKillGooodsAdapter seckillGoodsListViewAdapter;
    ArrayList<SecGoodsList> secGoodsLists;
    ImageView tvNoResult;
    public String time_id;
    EasyCountDownTextureView mEasyCountDownTextureView;
    TextView tvSaleState,tvCountDownLabel;
    /**
     * Seconds left until the slot starts or ends, as sent by the server in next_time.
     */
    int next_time;
    /**
     * Puts time_id in the arguments Bundle, so a fragment the system recreates after process
     * death comes back with the same time_id.
     */
    public static SecKillFragment getInstance(String time_id){
        SecKillFragment sf = new SecKillFragment();
        Bundle args = new Bundle();
        args.putString("time_id", time_id);
        sf.setArguments(args);
        return sf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be present, so the fragment has to be built through getInstance;
        // otherwise getArguments() returns null and this line throws.
        time_id = getArguments().getString("time_id");
        MyExceptionHandler.getInstance().setContext(getContext());

        // The cast only works while the application class is MyShopApplication.
        myApplication = (MyShopApplication) getActivity().getApplicationContext();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        LayoutInflater mflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent, so the fragment manager attaches the view after onCreateView
        // returns it.
        View view = mflater.inflate(R.layout.fragment_seckill_listview,null);
        initViewID(view);
        return view;
    }

    public void initViewID(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.myRecyclerView);
        mEasyCountDownTextureView = (EasyCountDownTextureView) view.findViewById(R.id.edv_count_down);
        tvSaleState = (TextView) view.findViewById(R.id.timetv1);
        tvCountDownLabel = (TextView) view.findViewById(R.id.timetv2);
        secGoodsLists = new ArrayList<SecGoodsList>();
        mXLHandler = new Handler();
        // Runs again each time the view is created, asking for the current pageno, which is not
        // reset to 1 here.
        loadingGoodsListData();
        tvNoResult = (ImageView) view.findViewById(R.id.tvNoResult);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }
    /**
     * 调用远端接口函数
     */

    public void loadingGoodsListData() {
        String url = "https://app.shopapp.example//index.php?act=goods&op=sales_shop&time_id=" + time_id;
        String urlWithParamsBuilder = url + "&curpage=" + pageno+"&page=6";
        Logger.d(urlWithParamsBuilder);
        RemoteDataHandler.asyncDataStringGet(urlWithParamsBuilder,new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                // The response can arrive after the fragment is detached, and the code below needs
                // getActivity() and getContext(), so it is dropped.
                if (getActivity() == null) {
                    return;
                }
                int hour=0;
                int min=0;
                int second=0;
                //初始化变量

                if(data.getCode()== 200){
                    String json = data.getJson();
                    String goodssalesList;
                    // Only a first-page load clears the list, so reloading page 1 replaces the
                    // rows instead of doubling them.
                    if (pageno==1) {
                        secGoodsLists.clear();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        goodssalesList = jsonObject.getString("goods_list");
                        String startState = jsonObject.getString("start_state");
                        String nextTime = jsonObject.getString("next_time");
                        next_time = Integer.parseInt(nextTime);

                        // 把剩余秒数拆成时、分、秒
                        if(next_time<60) {
                            second = next_time;
                        }else {
                            min = next_time/60;
                            if (min<60) {
                                second = next_time%60;
                            }else {
                                hour = min/60;
                                min = min%60;
                                second = next_time - hour*60*60 - min*60;
                            }
                        }

                        // Start state "1" labels the slot as running with a countdown to its end.
                        // Any other value labels it as upcoming with a countdown to its start.
                        if (startState.equals("1")) {
                            tvSaleState.setText("抢购中，先下单先得哦");
                            tvCountDownLabel.setText("距结束");
                        } else {
                            tvSaleState.setText("即将开始，先下单先得哦");
                            tvCountDownLabel.setText("距开始");
                        }
                        mEasyCountDownTextureView.setTimeHour(hour);
                        mEasyCountDownTextureView.setTimeMinute(min);
                        mEasyCountDownTextureView.setTimeSecond(second);
                        // The goods list counts as empty when it is "", "array" or "[]"; only a
                        // non-empty list is parsed.
                        if (!"".equals(goodssalesList)&&!goodssalesList.equals("array")&&goodssalesList!=null &&!goodssalesList.equals("[]")){
                            ArrayList<SecGoodsList> newGoodsLists = SecGoodsList.newInstanceList(goodssalesList);
                            secGoodsLists.addAll(newGoodsLists);
                            // Each first-page load makes a new adapter over secGoodsLists. Later
                            // pages reach the screen only through this adapter's addData.
                            seckillGoodsListViewAdapter = new SecKillGooodsAdapter(getContext(), secGoodsLists);
                            seckillGoodsListViewAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                @Override
                                public void onLoadMoreRequested() {
                                    // pageno has to rise before the request so that the next page
                                    // is fetched. The failure branch of loadingGoodsListDataAgain
                                    // undoes this.
                                    loadMoreData();
                                    loadingGoodsListDataAgain(pageno);
                                }
                            });
                            seckillGoodsListViewAdapter.setLoadMoreView(new CustomLoadMoreView());

                            // Clears any load-more state. If the server reports no more pages,
                            // load-more is switched off, so the listener never fires.
                            seckillGoodsListViewAdapter.loadMoreComplete();
                            if (!data.isHasMore()) {
                                seckillGoodsListViewAdapter.setEnableLoadMore(false);
                            }
                            recyclerView.setAdapter(seckillGoodsListViewAdapter);
                        } else {
                            // An empty result shows the no-result image only on page 1; an empty
                            // later page leaves the list as it is.
                            if (pageno == 1) {
                                tvNoResult.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-200 reply only shows a toast and changes neither the list nor pageno.
                    Toast.makeText(getActivity(), R.string.load_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Fetches the given page and appends it to the current adapter. It needs
     * seckillGoodsListViewAdapter to exist, so it is only reached after a first load that built
     * one. From the listener, page is at least 2.
     */
    public void loadingGoodsListDataAgain(final int page) {
        String url = "https://app.shopapp.example//index.php?act=goods&op=sales_shop&time_id=" + time_id;
        String urlWithParamsBuilder = url + "&curpage=" + page+"&page=6";
        Logger.d(urlWithParamsBuilder);
        RemoteDataHandler.asyncDataStringGet(urlWithParamsBuilder,new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                if (getActivity() == null) {
                    return;
                }
                if(data.getCode()==200){
                    String json = data.getJson();
                    String goodssalesList;
                    // With true the library hides the load-end view once the server has nothing
                    // more.
                    if (!data.isHasMore()){
                        seckillGoodsListViewAdapter.loadMoreEnd(true);
                    }
                    if (page==1){
                        secGoodsLists.clear();
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        goodssalesList = jsonObject.getString("goods_list");
                        if (!"".equals(goodssalesList)&&!goodssalesList.equals("array")&&goodssalesList!=null &&!goodssalesList.equals("[]")){
                            ArrayList<SecGoodsList> newGoodsLists = SecGoodsList.newInstanceList(goodssalesList);
                            // A parsed but empty page also ends load-more.
                            if (newGoodsLists.isEmpty()){
                                seckillGoodsListViewAdapter.loadMoreEnd(true);
                            }else {
                                seckillGoodsListViewAdapter.addData(newGoodsLists);
                                // When nothing more remains, loadMoreEnd has already run above, so
                                // the loading state is reset only if more pages exist.
                                if (data.isHasMore()) seckillGoodsListViewAdapter.loadMoreComplete();
                            }

                        }else {
                            if (page==1){

                                tvNoResult.setVisibility(View.VISIBLE);
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    // Steps back the increment made in the listener, so the next load-more asks
                    // for the same page. loadMoreFail shows the fail view from CustomLoadMoreView.
                    pageno--;
                    seckillGoodsListViewAdapter.loadMoreFail();
                    Toast.makeText(getActivity(), R.string.load_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Called only from the load-more listener. pageno is never reset here; only a failed page
     * request steps it back.
     */
    final void loadMoreData(){

      pageno++;

    }
    /**
     * Maps the library's loading, failed and ended states to child views of the view_load_more
     * layout.
     */
    public final class CustomLoadMoreView extends LoadMoreView {

            @Override
            public int getLayoutId() {
                return R.layout.view_load_more;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.load_more_loading_view;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.load_more_load_fail_view;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.load_more_load_end_view;
            }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onCreateView never ran, since the view is only bound in initViewID.
        if (mEasyCountDownTextureView != null) {
            mEasyCountDownTextureView.stop();
        }
    }
}
