/*
 * Shows a tab strip over a ViewPager with one goods page per category fetched from a remote
 * endpoint. onCreateView finds the views, gives the pager to a loading-and-retry manager and
 * starts loadGoodsClassRoot. Its callback parses the category list, puts an "all" entry with id
 * "0" first, refills the shared title and id lists, and installs a new adapter that the tab strip
 * then reads. A non-200 response shows the retry view, whose button runs the same request again.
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

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CollectionFragment extends Fragment {

    private String mTitle;
    private ArrayList<Fragment> mFragments=new ArrayList<Fragment>();
    /**
     * Parallel to mId: the title at index i labels the page for the id at index i, and the adapter
     * reads these same list objects.
     */
    ArrayList<String> mTitles=new ArrayList<>();
    ArrayList<String> mId=new ArrayList<>();
    ViewPager viewPager;
    SlidingTabLayout tabLayout;
    MyPagerAdapter mAdapter;
    LoadingAndRetryManager mLoadingAndRetryManager;

    /**
     * The empty public constructor lets the framework recreate the fragment. A fragment recreated
     * that way has mTitle null, since getInstance sets it only on the instance it builds.
     */
    public CollectionFragment()
    {

    }

    public static CollectionFragment getInstance(String title) {
        CollectionFragment sf = new CollectionFragment();
        sf.mTitle = title;
        return sf;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.collection_home_fragment,null);
        tabLayout=(SlidingTabLayout) view.findViewById(R.id.tl_2);

        viewPager=(ViewPager)view.findViewById(R.id.vp);

        // The manager gets viewPager, so the showLoading, showContent and showRetry calls below
        // switch the state of the pager area.
        mLoadingAndRetryManager=LoadingAndRetryManager.generate(viewPager, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                retryView.findViewById(R.id.id_btn_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry reruns the whole class request, which refills mTitles and mId.
                        loadGoodsClassRoot();
                    }
                });

            }

            @Override
            public void setLoginEvent(View loginView) {

            }
        });

        // The load starts only after mLoadingAndRetryManager is assigned, because
        // loadGoodsClassRoot calls showLoading on it at once.
        loadGoodsClassRoot();

        return  view;
    }

    /**
     * The page count and titles come from mTitles and each page's id from the same index in id, so
     * both lists must stay the same length.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        ArrayList<String> mTitles;
        ArrayList<Fragment> mFragments;
        List<String> id;
        public MyPagerAdapter(FragmentManager fm,ArrayList<String> mTitles, List<String> id) {
            super(fm);
            this.mTitles=mTitles;
            this.mFragments=mFragments;
            this.id=id;
        }

        @Override
        public int getCount() {
            return mTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        /**
         * FragmentPagerAdapter calls this only when it has no fragment for the position. For
         * example, position 0 gets the page for id "0", the prepended all entry.
         */
        @Override
        public Fragment getItem(int position) {

            return NewGoodsItemFragment.newInstance(id.get(position));
        }
    }

    /**
     * Fetches recommended brands and, when the list is not empty, sets a pager adapter built on
     * the parent fragment manager.
     */
    private void loadBrandList(){
        RemoteDataHandler.asyncDataStringGet("https://app.store.example//index.php?act=brand&op=recommend_list",new RemoteDataHandler.Callback(){
            @Override
            public void dataLoaded(ResponseData data) {

                if(data.getCode()==200){
                    String responseJson=data.getJson();
                    try{
                        JSONObject object=new JSONObject(responseJson);
                        String brand_list= object.getString("brand_list");

                        // An empty or "[]" brand list leaves the pager and its current adapter
                        // unchanged.
                        if (brand_list==null||brand_list.isEmpty()||brand_list.equals("[]")){

                        }else {
                            BrandInfo.newInstanceList(brand_list);

                            // Both lists are replaced here; the class load clears and refills them.
                            mTitles=BrandInfo.getTitles(brand_list);
                            System.out.println("双击6668"+mTitles.toString());
                            mId=BrandInfo.getID(brand_list);

                            mAdapter = new MyPagerAdapter(getFragmentManager(),mTitles,mId);


                            viewPager.setAdapter(mAdapter);
                        }




                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }else{
                    // This path only shows a toast. It does not switch the manager to its retry
                    // view.
                    Toast.makeText(getContext(),R.string.load_error,Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
    public void loadGoodsClassRoot(){
        mLoadingAndRetryManager.showLoading();
        RemoteDataHandler.asyncDataStringGet("https://app.store.example//index.php?act=goods_class",new RemoteDataHandler.Callback(){
            @Override
            public void dataLoaded(ResponseData data) {
                // The response can arrive after the fragment has left its activity. Returning here
                // avoids touching the views, the context or the child fragment manager.
                if (getActivity() == null) return;
                if(data.getCode()==200){
                    // Content is shown before parsing, so a JSONException leaves the content state
                    // with the previous adapter.
                    mLoadingAndRetryManager.showContent();
                    String responseJson=data.getJson();
                    try{
                        JSONObject object=new JSONObject(responseJson);
                        String class_list=object.getString("class_list");
                        ArrayList<OneType> cMainTypes= OneType.newInstanceList(class_list);
                        cMainTypes.add(0,new OneType("0","全部","http://m.store.example/images/degault.png",""));
                        System.out.println("双击6666668"+cMainTypes.toString());
                        // The lists are cleared in place because the previous adapter holds these
                        // same objects. For example, two server classes give three entries:
                        // all/"0" and then the two classes.
                        mTitles.clear();
                        mId.clear();
                        for (int i = 0; i <cMainTypes.size() ; i++) {
                            OneType oneType=cMainTypes.get(i);
                            mTitles.add(oneType.getGc_name());
                            mId.add(oneType.getGc_id());

                        }
                        System.out.println("分类ID"+mId.toString());
                        // The child fragment manager is used because the pages are nested inside
                        // this fragment.
                        mAdapter = new MyPagerAdapter(getChildFragmentManager(),mTitles,mId);
                        // Setting the limit to the tab count keeps every page alive once it is
                        // created, so switching tabs does not rebuild pages.
                        viewPager.setOffscreenPageLimit(mTitles.size());
                        viewPager.setAdapter(mAdapter);
                        // The tab strip is bound after the adapter is set, so it reads the titles
                        // through getPageTitle.
                        tabLayout.setViewPager(viewPager);

                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }else{
                    // The retry view exposes the button wired in onCreateView.
                    mLoadingAndRetryManager.showRetry();
                    Toast.makeText(getContext(),R.string.load_error,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
