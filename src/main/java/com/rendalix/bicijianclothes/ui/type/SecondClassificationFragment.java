/*
 * Shows a tab strip of sub-category pages for the category id passed in the launching intent.
 * onCreate wraps the pager in a loading/retry overlay, then requests the category's class list.
 * The response callback fills the shared title and id lists, puts a "全部" entry for the parent id
 * in front, and hands both lists to the pager adapter. The adapter builds one item fragment per
 * position from the id and title at that position. The retry button re-runs the same request.
 */
package com.rendalix.bicijianclothes.ui.type;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.flyco.tablayout.SlidingTabLayout;
import com.rendalix.bicijianclothes.LoadingAndRetryManager;
import com.rendalix.bicijianclothes.OnLoadingAndRetryListener;
import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.bean.BrandInfo;
import com.rendalix.bicijianclothes.bean.GoodsClassInfo;
import com.rendalix.bicijianclothes.bean.OneType;
import com.rendalix.bicijianclothes.http.RemoteDataHandler;
import com.rendalix.bicijianclothes.http.ResponseData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SecondClassificationFragment extends FragmentActivity {
    private String mTitle;
    SlidingTabLayout tabLayout;
    ViewPager viewPager;
    MyPagerAdapter mAdapter;
    /**
     * Parallel to mId: the title at index i labels the page whose category id is mId at index i,
     * and the adapter reads both by the same position.
     */
    ArrayList<String> mTitles = new ArrayList<>();
    ArrayList<String> mId = new ArrayList<>();
    /**
     * Comes from the intent extra "gc_id" and is used twice: in the request URL and as the id of
     * the leading "全部" tab.
     */
    String gc_id;

    // 设置常见的View，比如加载视图/重新连接视图/空视图
	 LoadingAndRetryManager mLoadingAndRetryManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain tl_2 (the tab strip) and vp (the pager); both are looked up
        // right below.
        setContentView(R.layout.collection_home_fragment);
        System.out.println("gc_id668669");
        gc_id = getIntent().getStringExtra("gc_id");
        tabLayout = (SlidingTabLayout) findViewById(R.id.tl_2);
        viewPager = (ViewPager) findViewById(R.id.vp);

        // Must be created before the first loadGoodsClassRoot call, because that method calls
        // showLoading on this manager before it sends the request.
        mLoadingAndRetryManager = LoadingAndRetryManager.generate(viewPager, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                retryView.findViewById(R.id.id_btn_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //重新获取数据
                        loadGoodsClassRoot();
                    }
                });
            }

            // Login view gets no click handling here.
            @Override
            public void setLoginEvent(View loginView) {

            }
        });

        loadGoodsClassRoot();
    }

    /**
     * Requests the recommended brand list and rebuilds the adapter from the brand titles and ids.
     * Unlike loadGoodsClassRoot, it neither binds the tab strip nor changes the overlay, and a
     * non-200 response only shows a toast.
     */
    private void loadBrandList() {
        RemoteDataHandler.asyncDataStringGet("https://app.store.example//index.php?act=brand&op=recommend_list", new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                if (data.getCode() == 200) {
                    String json = data.getJson();
                    try {
                        JSONObject object = new JSONObject(json);
                        String arrStr = object.getString("brand_list");

                        // A missing, empty or "[]" brand list leaves the current adapter in place.
                        if (arrStr != null && !arrStr.isEmpty() && !arrStr.equals("[]")) {
                            BrandInfo.newInstanceList(arrStr);
                            mTitles = BrandInfo.getTitles(arrStr);
                            System.out.println("双击6668" + mTitles.toString());
                            mId = BrandInfo.getID(arrStr);
                            mAdapter = new MyPagerAdapter(getSupportFragmentManager(), mTitles, mId);
                            viewPager.setAdapter(mAdapter);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(SecondClassificationFragment.this,
                            R.string.load_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    
    


    public void loadGoodsClassRoot() {
    	 mLoadingAndRetryManager.showLoading();
        RemoteDataHandler.asyncDataStringGet("https://app.store.example//index.php?act=goods_class&gc_id=" + gc_id, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                if (data.getCode() == 200) {
                	 // Content is shown before parsing; a JSONException then shows the retry view.
                	 mLoadingAndRetryManager.showContent();
                	                        
                	 // 显示数据逻辑
                    String json = data.getJson();
                    try {
                        JSONObject object = new JSONObject(json);
                        // getString throws JSONException when "class_list" is absent, so a
                        // response without that key ends in the retry view.
                        ArrayList<OneType> oneType = OneType.newInstanceList(object.getString("class_list"));
                        // Example: three classes in the response give four tabs, with "全部" at
                        // index 0 carrying the parent gc_id and the three sub-categories at
                        // indices 1 to 3.
                        if(oneType.size()>0){
                        	 // 首位插入"全部"分类，使用当前 gc_id
                        	 oneType.add(0,new OneType(gc_id,"全部","http://m.store.example/images/degault.png",""));
                             System.out.println("双击6666668"+oneType.toString());
                           for(int i=0;i<oneType.size();i++){
                        	   OneType one = oneType.get(i);
                        	   mTitles.add(one.getGc_name());
                        	   mId.add(one.getGc_id());
                           }
                           System.out.println("分类ID"+mId.toString());
                           mAdapter = new MyPagerAdapter(getSupportFragmentManager(), mTitles, mId);
                           // A limit equal to the tab count keeps every page's fragment alive, so
                           // swiping back and forth never rebuilds them. With four tabs the limit
                           // is 4.
                           viewPager.setOffscreenPageLimit(mTitles.size());
                           viewPager.setAdapter(mAdapter);
                           // The strip is bound only after the adapter is set, because it takes
                           // its tab labels from the adapter's getPageTitle.
                           tabLayout.setViewPager(viewPager);
                        }else{
                        	 // A class list that parses to zero entries shows the empty view
                        	 // instead of the pager.
                        	 mLoadingAndRetryManager.showEmpty();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        mLoadingAndRetryManager.showRetry();
                    }

                } else {
                	// A non-200 code shows both the retry view and a toast. The retry button then
                	// calls loadGoodsClassRoot again.
                	mLoadingAndRetryManager.showRetry();
                    Toast.makeText(SecondClassificationFragment.this,
                            R.string.load_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Hits the same goods_class URL as loadGoodsClassRoot, but builds tabs from each entry's child
     * list rather than from the top-level entries. A JSONException here is only printed, so the
     * overlay stays on content.
     */
    private void showGoodsClass() {
    	mLoadingAndRetryManager.showLoading();
        String newPath = "https://app.store.example//index.php?act=goods_class&gc_id="+gc_id;
        System.out.println("分类地址："+newPath);
        RemoteDataHandler.asyncDataStringGet(newPath, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                if (data.getCode() == 200) {
                	mLoadingAndRetryManager.showContent();
                	// 显示数据逻辑
                    String json = data.getJson();
                    try {
                        JSONObject object = new JSONObject(json);
                        String arrStr = object.getString("class_list");
                        // A missing, empty or "[]" class list leaves the pager without a new
                        // adapter.
                        if (arrStr != null && !arrStr.isEmpty() && !arrStr.equals("[]")) {


                            ArrayList<GoodsClassInfo> infoList = GoodsClassInfo.newInstanceList(arrStr);
                            for(int i=0;i<infoList.size();i++){
                                ArrayList<GoodsClassInfo> childList = GoodsClassInfo.newInstanceList(infoList.get(i).getChild());
                                mTitles.add(childList.get(i).getGcName());
                                mId.add(childList.get(i).getGcId());
                            }
                            // "全部" and the parent gc_id go in at index 0 of both lists together,
                            // so titles and ids stay aligned.
                            mTitles.add(0,"全部");
                            mId.add(0,gc_id);
                            System.out.println("分类ID"+mId.toString());
                            mAdapter = new MyPagerAdapter(getSupportFragmentManager(), mTitles, mId);
                            viewPager.setOffscreenPageLimit(mTitles.size());
                            viewPager.setAdapter(mAdapter);
                            tabLayout.setViewPager(viewPager);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                	mLoadingAndRetryManager.showRetry();
                    Toast.makeText(SecondClassificationFragment.this,
                            R.string.load_error, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    /**
     * Because FragmentPagerAdapter keeps created fragments in the FragmentManager, getItem runs
     * only for a position whose fragment does not exist yet.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        ArrayList<String> mTitles;
        List<String> id;

        /**
         * Keeps the list references it is given rather than copies, so getCount reflects the size
         * of the passed titles list.
         */
        public MyPagerAdapter(FragmentManager fm, ArrayList<String> titles, List<String> id) {
            super(fm);
            this.mTitles = titles;
            this.id = id;
        }

        @Override
        public int getCount() {
            return mTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {

            // Each page gets the category id and title found at the same position in the two
            // lists.
            return SecondClassificationItemFragment.newInstance(id.get(position), mTitles.get(position));
        }
    }

}
