package com.rendalix.bicijianclothes.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.activity.SearchActivity;
import com.rendalix.bicijianclothes.activity.WareClassificationActivity;
import com.rendalix.bicijianclothes.adapter.HomeFragmentPagerAdapter;
import com.rendalix.bicijianclothes.adapter.HotExplosionModelsAdapter;
import com.rendalix.bicijianclothes.bean.HomeClassfyBean;
import com.rendalix.bicijianclothes.bean.MainProductBean;
import com.rendalix.bicijianclothes.bean.Page;
import com.rendalix.bicijianclothes.bean.WareBean;
import com.rendalix.bicijianclothes.http.LoadingCallback;
import com.rendalix.bicijianclothes.http.LoginCallback;
import com.rendalix.bicijianclothes.http.OkHttpHelper;
import com.rendalix.bicijianclothes.view.PagerSlidingTabStrip;
import com.rendalix.bicijianclothes.widget.BadgeView;
import com.rendalix.bicijianclothes.widget.CustomListView;
import com.rendalix.bicijianclothes.widget.JJSearchView;
import com.rendalix.bicijianclothes.widget.ScrollableLayout;
import com.rendalix.bicijianclothes.widget.TransparentToolBar;
import com.rendalix.bicijianclothes.widget.controller.JJBarWithErrorIconController;
import com.rendalix.bicijianclothes.widget.easemob.helpdeskdemo.ui.Login;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class HomeFragment extends BaseFragment  implements View.OnClickListener ,
                                                    TransparentToolBar.OnScrollStateListener {

    public static final int  ACTION_GOTOSEARCH = 0;
    public static final int ACTION_SEARCH = 1;
    public static final int ACTION_MESSAGE = 2;
    public static final int ACTION_CLASSFY = 1;

    @ViewInject(R.id.iv_home_classyfy1)
    private ImageView mIvClassfy1;

    @ViewInject(R.id.iv_home_classyfy2)
    private ImageView mIvClassfy2;

    @ViewInject(R.id.iv_home_classyfy3)
    private ImageView mIvClassfy3;

    @ViewInject(R.id.iv_search)
    private ImageView mIvSearch;

    @ViewInject(R.id.iv_logo)
    private ImageView mIvLogo;

    @ViewInject(R.id.rl_head)
    private RelativeLayout mrlHead;

    @ViewInject(R.id.toolbar_Search)
    private JJSearchView mJjSearchView;

    @ViewInject(R.id.toolbar_message)
    private LinearLayout mImaMessage;

    @ViewInject(R.id.scrollableLayout)
    private ScrollableLayout mScrollLayout;

    @ViewInject(R.id.sl_homeslider)
    private SliderLayout mSliderLayout;

    @ViewInject(R.id.custom_indicator)
    private PagerIndicator mMyIndicator;

    @ViewInject(R.id.main_bar)
    private TransparentToolBar mTransparentToolBar;

    @ViewInject(R.id.home_viewpager)
    private ViewPager viewPager;

    @ViewInject(R.id.home_tabs)
    private PagerSlidingTabStrip pagerSlidingTabStrip;

    @ViewInject(R.id.rvChildListView)
    private CustomListView mHotWareListView;    //热门爆款

    private List<String> mImageUrl = null;
    private List<String> classfyId;
    private List<String> classfyTitle;
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();
    private MainProductBean mMPBean;
    private HomeClassfyBean mHomeClassfyBean;
    List<WareBean> mHotwareBeanList;    //热门爆款
    HotExplosionModelsAdapter mHotExplosionModelsAdapter;
    private BadgeView badge;
    private Bundle b;
    private View view;
    private int mHeadValue, mHeadHeight;
    private TranslateAnimation mShowAction, mHiddenAction;

    //vp里加载的内容
    private NewProductsFragment mNewProductsFragment;
    private PopularProductsFragment mPopularProductsFragment;
    private GuessLikeFragment mGuessLikeFragment;
    private ArrayList<ScrollAbleFragment> mFragmentList;
    ArrayList<Fragment> listFragments;

    private HomeFragmentPagerAdapter homeFragmentPagerAdapter;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root view is kept in a field. Every injected view below is looked up from this
        // layout, so init() only runs after this inflate.
        view = inflater.inflate(R.layout.fragment_home, container, false);

        return view;
    }

    @Override
    public void init() {
        // The search view needs its controller before initToolsbar() attaches its click listener
        // and tag, and before any scroll callback calls startAnim() or resetAnim().
        mJjSearchView.setController(new JJBarWithErrorIconController(getContext()));
        // Order matters here. initToolsbar() builds mFragmentList and the badge.
        // initScrollableView() reads mFragmentList.get(0), and refMessage() uses the badge, so
        // both must come after this call.
        initToolsbar();
        initListen();

        //请求轮播图片和热门爆款
        requestImage();
        //初始化viewpager
        initScrollableView();
        //请求首页分类栏目
        requestClassfyImage();
    }

    private void initListen() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mTransparentToolBar.getLayoutParams());
        // The system "status_bar_height" dimen is looked up by name. The toolbar is then pushed
        // down by that many pixels so it sits below the status bar rather than under it.
        int resourceId = getActivity().getResources().getIdentifier("status_bar_height","dimen", "android");
        int statusBarHeight = getActivity().getResources().getDimensionPixelSize(resourceId);
        //设置距离上方
        params.setMargins(0,statusBarHeight,0,0);
        mTransparentToolBar.setLayoutParams(params);
        //设置背景色
        mTransparentToolBar.setBgColor(getResources().getColor(R.color.bar_color));
        mScrollLayout.setTitleBar(mTransparentToolBar);
        mTransparentToolBar.setOnScrollStateListener(this);
        //获取轮播图的高度，设置titlebar的offset
        mSliderLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override

            public void onGlobalLayout() {

                mHeadValue = mSliderLayout.getMeasuredHeight();
                System.out.println("852741963:"+mHeadValue);
                mTransparentToolBar.setOffset(mHeadValue);
                // The listener removes itself, so the offset is set once, from the first measured
                // height. removeOnGlobalLayoutListener needs API 16, which is why the annotation
                // is present.
                mSliderLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

        @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void initToolsbar() {
        //显示和隐藏动画
        mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        mShowAction.setDuration(500);
        mHiddenAction.setDuration(500);

        //设置搜索框、消息和搜索图标的点击事件
        //分别绑定跳转标识
        mJjSearchView.setOnClickListener(this);
        mImaMessage.setOnClickListener(this);
        mIvSearch.setOnClickListener(this);
        // These tags drive the onClick(View) switch. Every view that uses this fragment as its
        // click listener must have an Integer tag, or the cast in onClick fails.
        mJjSearchView.setTag(ACTION_SEARCH);
        mImaMessage.setTag(ACTION_MESSAGE);
        mIvSearch.setTag(ACTION_GOTOSEARCH);

        //设定未读消息提示
        if (badge == null) {
            badge = new BadgeView(getContext(), mImaMessage);
        }

        // The list is rebuilt on every call. Its order must match titleList in
        // initFragmentPager(): new, popular, guess-like.
        mFragmentList = new ArrayList<>();
        //vp中的内容
        if (mNewProductsFragment == null) {
            mNewProductsFragment = NewProductsFragment.newInstance();
        }
        if (mPopularProductsFragment == null) {
            mPopularProductsFragment = PopularProductsFragment.newInstance();
        }
        if (mGuessLikeFragment == null) {
            mGuessLikeFragment = GuessLikeFragment.newInstance();
        }
        //加入列表
        mFragmentList.add(mNewProductsFragment);
        mFragmentList.add(mPopularProductsFragment);
        mFragmentList.add(mGuessLikeFragment);
    }

    /**
     * Any count of 0 or below hides the badge. A positive count is shown as its decimal text.
     */
    public void refMessage(int messageCount) {
        System.out.println("未读消息"+messageCount);
        if (messageCount > 0) {
            String count = String.valueOf(messageCount);
            badge.setText(count);
            badge.show();
        } else {
            badge.hide();
        }
    }

    /**
     * 初始化ScrollableLayout
     */
    private void initScrollableView() {
        initFragmentPager(viewPager,pagerSlidingTabStrip,mScrollLayout);
    }

    /**
     * 初始化ViewPager
     * @param viewPager
     */
    public void initFragmentPager(final ViewPager viewPager,PagerSlidingTabStrip home_tab,final ScrollableLayout mScrollLayout) {
        List<String> titleList = new ArrayList<>();
        titleList.add("最近新品");
        titleList.add("畅销人气");
        titleList.add("猜你喜欢");
        // A kept adapter is reused, so it still holds the fragment list it was first built with.
        if (homeFragmentPagerAdapter == null) {
            homeFragmentPagerAdapter = new HomeFragmentPagerAdapter(getChildFragmentManager(), mFragmentList,titleList);
        }
        viewPager.setAdapter(homeFragmentPagerAdapter);

        //设置默认第一个
        mScrollLayout.getHelper().setCurrentScrollableContainer(mFragmentList.get(0));

        //viewPager监听，对tab进行切换。
        home_tab.setViewPager(viewPager);
        home_tab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.e("onPageSelected", "page:" + position);
                // Each list entry must implement ScrollableContainer. The page index is used
                // directly as the list index, so the pager and the list must have the same size
                // and order.
                mScrollLayout.getHelper().setCurrentScrollableContainer(mFragmentList.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        viewPager.setCurrentItem(0);
    }



    /**
     * 网络请求图片和数据
     */
    private void requestImage() {
        String url = "https://pc.shop.example/Api/Index/shuffling_pic";
        httpHelper.get(url, new LoadingCallback<MainProductBean>(getContext()) {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onSuccess(Response response, MainProductBean mainProductBeen) {
                mMPBean = mainProductBeen;

                // Each slide image path is relative and gets the host prefixed in initSlider().
                // Entries with a null path are skipped, so the slide count can be lower than the
                // data size.
                for (int i = 0; i < mMPBean.getData().size(); i++) {
                    String source_img = mMPBean.getData().get(i).getSource_img();
                    initSlider(source_img);
                }
                mSliderLayout.setCustomIndicator(mMyIndicator);
                mSliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
                // The slider auto-advances every 4000 ms. onDestroy() stops this cycle.
                mSliderLayout.setDuration(4000);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                super.onError(response, code, e);
            }
        });
        //进行热门爆款数据请求
        httpHelper.get("https://pc.shop.example/Api/Index/hot_style?page=1&page_size=20", new LoginCallback<Page<WareBean>>(getContext()) {

            @Override
            public void onSuccess(Response response, Page<WareBean> wareBeanPage) {
                super.onSuccess(response, wareBeanPage);

                // The hot-style list is fetched as page 1 with 20 items, and a new adapter
                // replaces any earlier one.
                mHotwareBeanList = wareBeanPage.getData();
                mHotExplosionModelsAdapter = new HotExplosionModelsAdapter(mHotwareBeanList, getContext());
                mHotWareListView.setAdapter(mHotExplosionModelsAdapter);
            }
        });

    }

    /**
     * 这里为获取首页分类栏目
     */
    private void requestClassfyImage() {
        // The three category lists are filled in server order. The image views below take entries
        // 0, 1 and 2, so the response must hold at least three categories, or get() throws
        // IndexOutOfBoundsException.
        final List<String> datas = new ArrayList<>();
        classfyId = new ArrayList<>();
        classfyTitle = new ArrayList<>();
        String url = "https://pc.shop.example/Api/Index/cate_list";
        httpHelper.get(url, new LoadingCallback<HomeClassfyBean>(getContext()) {
            @Override
            public void onSuccess(Response response, HomeClassfyBean homeClassfyBean) {
                mHomeClassfyBean = homeClassfyBean;

                for (int i = 0; i < mHomeClassfyBean.getData().size(); i++) {

                    String imgUrl = mHomeClassfyBean.getData().get(i).getSource_img();
                    datas.add(imgUrl);
                    classfyId.add(mHomeClassfyBean.getData().get(i).getCid());
                    classfyTitle.add(mHomeClassfyBean.getData().get(i).getName());

                }
                mIvClassfy1.setImageURI(Uri.parse("http://pc.shop.example" + datas.get(0)));

                // Each category image gets its own listener, which passes the matching cid and
                // name to WareClassificationActivity. These views therefore never reach
                // onClick(View) in this fragment, and the tags set below are not read by it.
                mIvClassfy1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getActivity(), WareClassificationActivity.class);
                        intent.putExtra("classfyId", classfyId.get(0));
                        intent.putExtra("classfyTitle", classfyTitle.get(0));
                        startActivity(intent);
                    }
                });
                mIvClassfy2.setImageURI(Uri.parse("http://pc.shop.example" + datas.get(1)));
                mIvClassfy2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), WareClassificationActivity.class);
                        intent.putExtra("classfyId", classfyId.get(1));
                        intent.putExtra("classfyTitle", classfyTitle.get(1));
                        startActivity(intent);
                    }
                });
                mIvClassfy3.setImageURI(Uri.parse("http://pc.shop.example" + datas.get(2)));
                mIvClassfy3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), WareClassificationActivity.class);
                        intent.putExtra("classfyId", classfyId.get(2));
                        intent.putExtra("classfyTitle", classfyTitle.get(2));
                        startActivity(intent);
                    }
                });
                mIvClassfy1.setTag(ACTION_CLASSFY);
                mIvClassfy2.setTag(ACTION_CLASSFY);
                mIvClassfy3.setTag(ACTION_CLASSFY);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                super.onError(response, code, e);
                // A failed category request leaves the three category images with no image and no
                // click listener.
                Toast.makeText(getContext(), "你的网络好像不好哦", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The tag is cast to Integer. A view clicked with no tag would throw here. A tag that
        // matches no action does nothing.
        int action = (Integer) v.getTag();
        if (action == ACTION_SEARCH) {
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            startActivity(intent);
        } else if (action == ACTION_MESSAGE) {
            Intent intent = new Intent(getActivity(), Login.class);
            startActivity(intent);
        }else if (action == ACTION_GOTOSEARCH){
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            startActivity(intent);
        }
    }


    /**
     * A null path adds no slide. Any other path is appended to the host to form the image address.
     */
    private void initSlider(String imageUrl) {
        if (imageUrl != null) {
        DefaultSliderView mDsv = new DefaultSliderView(getActivity());
        mDsv.image("http://pc.shop.example" + imageUrl);
        mSliderLayout.addSlider(mDsv);
        }
    }

    public View refScrollableLayout() {

        return mScrollLayout;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Auto-cycle is stopped so the slider stops advancing once the fragment is destroyed.
        mSliderLayout.stopAutoCycle();
    }

    @Override
    public void updateFraction(float fraction) {
        // A fraction of 1 or more means the toolbar has scrolled fully past the slider offset.
        // Then the search icon hides and the logo shows; below 1 it is the reverse.
        if (fraction >= 1.0) {
            // end scrolling, hide search icon and show logo
            mJjSearchView.startAnim();
            // The visibility checks make each animation start only on a real state change. Without
            // them, every scroll callback would restart the animation.
            if (mIvSearch.getVisibility() == View.VISIBLE) {
                mIvSearch.startAnimation(mHiddenAction);
                mIvSearch.setVisibility(View.GONE);
            }
            if (mIvLogo.getVisibility() == View.GONE) {
                mIvLogo.startAnimation(mShowAction);
                mIvLogo.setVisibility(View.VISIBLE);
            }
        } else {
            // show search icon and hide logo
            mJjSearchView.resetAnim();
            if (mIvSearch.getVisibility() == View.GONE) {
                mIvSearch.startAnimation(mShowAction);
                mIvSearch.setVisibility(View.VISIBLE);
            }
            if (mIvLogo.getVisibility() == View.VISIBLE) {
                mIvLogo.startAnimation(mHiddenAction);
                mIvLogo.setVisibility(View.GONE);
            }
        }
    }
}
