package com.rendalix.bicijianclothes.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;

import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.adapter.MyFragmentPagerAdapter;
import com.rendalix.bicijianclothes.fragment.CoupFragment;
import com.rendalix.bicijianclothes.fragment.UncoupFragment;
import com.rendalix.bicijianclothes.view.PagerSlidingTabStrip;
import com.rendalix.bicijianclothes.widget.BCJianToolbar;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CouponActivity extends BaseActivity {


    private PagerSlidingTabStrip tabs;
    private DisplayMetrics dm;
    private ViewPager viewpager;
    private final String[] titles = {"可使用", "已失效"};
    private List<Fragment> pages =new ArrayList<>();
    private Fragment coupFragment;
    private Fragment uncoupFragment;
    @ViewInject(R.id.coup_toolbar)
    private BCJianToolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        x.view().inject(this);
        changeToolBar();
        initPagers();
    }

    private void changeToolBar()
    {
        mToolbar.hideHomeToolbar();
        mToolbar.setTitle("我的优惠券");
        mToolbar.getLeftButton().setVisibility(View.VISIBLE);
        mToolbar.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CouponActivity.this.finish();
            }
        });
    }

    private void initPagers() {
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        if(coupFragment == null)
        {
            coupFragment = new CoupFragment();
        }
        if(uncoupFragment == null)
        {
            uncoupFragment = new UncoupFragment();
        }
        pages.add(coupFragment);
        pages.add(uncoupFragment);

        viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), pages, titles));
        viewpager.setCurrentItem(0);
        // 将PagerSlidingTabStrip控件与viewpager绑定
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabs.setViewPager(viewpager);

    }
}
