/*
 * Builds a tabbed pager of goods categories. onCreateView wraps the ViewPager in a loading/retry
 * manager and calls loadGoodsClassRoot. That method fetches the class list, puts a "全部" entry with
 * id "0" in front, fills the shared mTitles and mId lists at matching indexes, and sets a
 * MyPagerAdapter that creates one NewGoodsItemFragment per category id. A failed request shows the
 * retry view, and its button calls loadGoodsClassRoot again. loadBrandList fills the same lists
 * and pager from the brand recommendation list instead.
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
import com.rendalix.bicijianclothes.http.RemoteDataHandler;
import com.rendalix.bicijianclothes.http.ResponseData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewGoodsFragment extends Fragment {
    SlidingTabLayout tabLayout;
    ViewPager viewPager;
    LoadingAndRetryManager mLoadingAndRetryManager;
    MyPagerAdapter mAdapter;
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * Tab titles; index i matches the category id at index i in mId.
     */
    ArrayList<String> mTitles = new ArrayList<>();
    ArrayList<String> mId = new ArrayList<>();

    public static NewGoodsFragment getInstance(){
        return new NewGoodsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.collection_home_fragment, null);
        tabLayout = (SlidingTabLayout)view.findViewById(R.id.tl_2);
        viewPager = (ViewPager) view.findViewById(R.id.vp);
        // The loading, content and retry states are shown in place of the ViewPager, and the retry
        // button reruns the category request.
        mLoadingAndRetryManager =LoadingAndRetryManager.generate(viewPager, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                retryView.findViewById(R.id.id_btn_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadGoodsClassRoot();
                    }
                });
            }

            // The login view gets no handler.
            @Override
            public void setLoginEvent(View loginView) {
            }
        });
        loadGoodsClassRoot();
        return view;
    }

    /**
     *获取品牌数据
     */
    private void loadBrandList() {
        // Fetches brands and, when the list is non-empty, rebuilds titles, ids and the pager from
        // it, using the activity-level fragment manager.
        RemoteDataHandler.asyncDataStringGet("https://app.shop.example//index.php?act=brand&op=recommend_list",
                new RemoteDataHandler.Callback() {
                    @Override
                    public void dataLoaded(ResponseData data) {
                        if (data.getCode() == 200) {
                            String jsonstr = data.getJson();
                            try {
                                JSONObject object = new JSONObject(jsonstr);
                                String brand_list = object.getString("brand_list");

                                if (brand_list != "" && brand_list != null && !brand_list.equals("[]")) {
                                    BrandInfo.newInstanceList(brand_list);
                                     mTitles = BrandInfo.getTitles(brand_list);
                                    System.out.println("双击6668"+mTitles.toString());
                                    mId=BrandInfo.getID(brand_list);


                                    mAdapter = new MyPagerAdapter(getFragmentManager(), mTitles, mId);
                                    viewPager.setAdapter(mAdapter);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {

                            Toast.makeText(getContext(), R.string.load_error, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );
    }

    public void loadGoodsClassRoot() {
        //获取列表属性
        mLoadingAndRetryManager.showLoading();
        RemoteDataHandler.asyncDataStringGet("https://app.shop.example//index.php?act=goods_class",
                new RemoteDataHandler.Callback() {
                    @Override
                    public void dataLoaded(ResponseData data) {
                        // A response that arrives after the fragment has detached is ignored.
                        if (getActivity() == null) return;
                        if (data.getCode() == 200) {
                            // Content is shown before parsing, so a JSON error leaves the content
                            // view up with the earlier tabs.
                            mLoadingAndRetryManager.showContent();
                            String jsonstr = data.getJson();
                            try {
                                JSONObject object = new JSONObject(jsonstr);
                                String class_list = object.getString("class_list");
                                ArrayList<OneType> oneLists = OneType.newInstanceList(class_list);
                                // Inserted at index 0, so the first tab is always this entry with
                                // id "0".
                                oneLists.add(0,new OneType("0","全部","http://m.shop.example/images/degault.png",""));

                                    System.out.println("双击6666668"+oneLists.toString());
                                    // Clearing first keeps a reload from duplicating tabs; these
                                    // are the same lists the adapter reads.
                                    mTitles.clear();
                                    mId.clear();

                                    for (int i=0;i<oneLists.size();i++){
                                        OneType type=oneLists.get(i);
                                        mTitles.add(type.getGc_name());
                                        mId.add(type.getGc_id());
                                    }
                                System.out.println("分类ID"+mId.toString());
                                    // The child fragment manager is used because the pages live
                                    // inside this fragment.
                                    mAdapter = new MyPagerAdapter(getChildFragmentManager(), mTitles, mId);

                                 // Keeps every page alive off-screen. For example, 8 categories
                                 // plus the leading entry give 9 titles and a limit of 9.
                                 viewPager.setOffscreenPageLimit(mTitles.size());
                                viewPager.setAdapter(mAdapter);
                                // Bound after setAdapter, because the tab strip reads its titles
                                // from the pager's adapter.
                                tabLayout.setViewPager(viewPager);


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            mLoadingAndRetryManager.showRetry();
                            Toast.makeText(getContext(), R.string.load_error, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );
    }

    /**
     * Page count and titles come from the titles list; getItem looks up the id at the same index.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        ArrayList<String> mTitles;
        ArrayList<Fragment> mFragments;
        List<String> id;


        public MyPagerAdapter(FragmentManager fm, ArrayList<String> titles, List<String> ids) {
            super(fm);
            mTitles = titles;
            mFragments = mFragments;
            id=ids;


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

            // Position 0 always gets "0", which matches the entry inserted at index 0; other
            // positions use the id that sits alongside their title.
            return position==0? NewGoodsItemFragment.newInstance("0"):NewGoodsItemFragment.newInstance(id.get(position));
        }
    }
}
