/*
 * Builds the tabbed home screen. onCreateView inflates a layout with a SlidingTabLayout and a
 * ViewPager, wraps the pager in a loading/retry manager and starts an asynchronous fetch of the
 * goods class list. On response code 200 the callback parses "class_list" and puts a fixed home
 * entry at index 0. It then refills the shared mTitles and mId lists in step and hands them to a
 * MyPagerAdapter, so page 0 is a HomeFragment and each later page is a ClassificationGoodsFragment
 * for that position's id. Any other code shows the retry layout, whose button runs the same fetch
 * again.
 */
package com.rendalix.bicijianclothes.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.flyco.tablayout.SlidingTabLayout;
import com.rendalix.bicijianclothes.LoadingAndRetryManager;
import com.rendalix.bicijianclothes.OnLoadingAndRetryListener;
import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.bean.BrandInfo;
import com.rendalix.bicijianclothes.bean.OneType;
import com.rendalix.bicijianclothes.fragment.HomeFragment;
import com.rendalix.bicijianclothes.http.RemoteDataHandler;
import com.rendalix.bicijianclothes.http.ResponseData;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class NewHomeFragment extends  Fragment{
    ViewPager viewPager;
    SlidingTabLayout tabLayout;
    MyPagerAdapter mAdapter;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    // titles
    ArrayList<String>mTitles = new ArrayList<String>();
    private String mTitle;
    /**
     * Assigned in onCreateView; loadGoodsClassRoot calls showLoading on it at once, so that method
     * must not run before onCreateView.
     */
    LoadingAndRetryManager mLoadingAndRetryManager;
    /**
     * Class ids kept parallel to mTitles: index i of both lists describes the same tab, and the
     * adapter reads both by position.
     */
    ArrayList<String>mId=new ArrayList<String>();

    public NewHomeFragment() {
    }

    /**
     * Returns a new instance with mTitle set directly on the field.
     */
    public static NewHomeFragment getInstance(String title) {
        NewHomeFragment fra = new NewHomeFragment();
        fra.mTitle = title;
        return fra;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_main_home_view,null);
        tabLayout = (SlidingTabLayout)view.findViewById(R.id.tl_2);
        viewPager = (ViewPager)view.findViewById(R.id.vp);


        // The listener wires the retry layout's button to re-run the class fetch; the login hook
        // does nothing.
        mLoadingAndRetryManager = LoadingAndRetryManager.generate(viewPager, new OnLoadingAndRetryListener() {

            /**
             * 加载失败布局
             */
            @Override
            public void setRetryEvent(View retryView) {
                retryView.findViewById(R.id.id_btn_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry repeats the full fetch, which clears and refills the title and id
                        // lists before building a new adapter.
                        loadGoodsClassRoot();
                    }
                });

            }
            /**
             * 未登录布局
             */
            @Override
            public void setLoginEvent(View loginView) {

            }
        });
        // Runs only after mLoadingAndRetryManager is assigned above, because the fetch needs it to
        // show the loading state.
        loadGoodsClassRoot();

        return view;
    }

    /**
     * 加载推荐品牌列表
     */
    private void loadBrandList() {
                RemoteDataHandler.asyncDataStringGet(
                        "https://app.shop.example//index.php?act=brand&op=recommend_list",

                        new RemoteDataHandler.Callback() {
                            @Override
                            public void dataLoaded(ResponseData data) {
                                if (data.getCode()==200){
                                    String json = data.getJson();
                                    try {
                                        JSONObject jsonObject = new JSONObject(json);
                                        String json_brand_list = jsonObject.getString("brand_list");
                                        if (json_brand_list!=""&&json_brand_list!=null&&!json_brand_list.equals("[]")){
                                            BrandInfo.newInstanceList(json_brand_list);

                                            mTitles = BrandInfo.getTitles(json_brand_list);
                                            System.out.println("双击6668"+mTitles.toString());
                                            mId = BrandInfo.getID(json_brand_list);

                                            mAdapter = new MyPagerAdapter(getFragmentManager(),mTitles,mId);
                                            viewPager.setAdapter(mAdapter);

                                        }



                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }


                                }else {
                                    Toast.makeText(getContext(), R.string.load_error,Toast.LENGTH_SHORT).show();
                                }

                            }
                        });

    }
    /**
     * 首页加载分类数据，第一页为首页
     */
    public void loadGoodsClassRoot() {
        // Loading shows before the request goes out; the callback switches to content on code 200
        // or to retry on any other code.
        mLoadingAndRetryManager.showLoading();
        RemoteDataHandler.asyncDataStringGet(
                "https://app.shop.example//index.php?act=goods_class",

                new RemoteDataHandler.Callback() {
                    @Override
                    public void dataLoaded(ResponseData data) {
                        // The response can arrive after the fragment has left its activity;
                        // returning here keeps the callback from touching views or
                        // getChildFragmentManager on a detached fragment.
                        if (getActivity() == null) return;
                        if (data.getCode()==200){
                            String json = data.getJson();
                            mLoadingAndRetryManager.showContent();
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                String json_class_list = jsonObject.getString("class_list");
                                // A fixed home entry with id "0" is inserted at index 0, shifting
                                // every server class up by one. For example, classes [A, B] become
                                // tabs home, A, B with ids 0, idA, idB, which is why getItem
                                // treats position 0 separately.
                                ArrayList<OneType> list = OneType.newInstanceList(json_class_list);
                                list.add(0,new OneType("0","首页",
                                        "http://m.shop.example/images/degault.png",""));
                                System.out.println("双击6666668"+list.toString());
                                // Both lists are cleared together before refilling, so a retry
                                // does not append a second set of tabs and the two lists stay the
                                // same length.
                                mTitles.clear();
                                mId.clear();
                                for (int i=0;i<list.size();i++){
                                    OneType onetype = list.get(i);
                                    mTitles.add(onetype.getGc_name());
                                    mId.add(onetype.getGc_id());
                                }
                                // The child fragment manager ties page fragments to this
                                // fragment's lifecycle. The offscreen limit set next equals the
                                // tab count, so once a page is created the pager keeps it instead
                                // of destroying distant pages.
                                mAdapter = new MyPagerAdapter(getChildFragmentManager(),mTitles,mId);

                                //设置预加载数量
                                viewPager.setOffscreenPageLimit(mTitles.size());
                                viewPager.setAdapter(mAdapter);


                            // Binds after the adapter is set, so the tabs take their text from
                            // getPageTitle for each position.
                            tabLayout.setViewPager(viewPager);



                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }else {
                            /**
                             * 加载失败
                             */
                            mLoadingAndRetryManager.showRetry();

                        }

                    }
                });

    }

    /**
     * Keeps references to the caller's title and id lists rather than copies. FragmentPagerAdapter
     * calls getItem only when no fragment exists yet for a position and reuses it afterwards.
     */
    class MyPagerAdapter extends FragmentPagerAdapter{
        ArrayList<String> mTitles;
        ArrayList<Fragment>mFragments;
        List<String>id;

        public MyPagerAdapter(FragmentManager fm,ArrayList<String>mTitles, List<String>id) {
            super(fm);
            this.mTitles = mTitles;
            this.mFragments = mFragments;
            this.id = id;
        }

        @Override
        public int getCount() {
            // Page count follows the title list, so the id list must be at least as long or
            // getItem throws IndexOutOfBoundsException for the last positions.
            return mTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Position 0 always opens the home page. Other positions use the matching id, so
            // position 2 opens the class whose id is id.get(2).
            if (position == 0) {
                fragment = new HomeFragment();
            } else {
                System.out.println("打印id"+id.toString());
                fragment = ClassificationGoodsFragment.newInstance(id.get(position));
            }


            return fragment;
        }
    }
}
