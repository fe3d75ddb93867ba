package com.rendalix.bicijianclothes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.rendalix.bicijianclothes.activity.BaseActivity;
import com.rendalix.bicijianclothes.bean.EvenBusMessageBean;
import com.rendalix.bicijianclothes.fragment.CarFragment;
import com.rendalix.bicijianclothes.fragment.ClassificationFragment;
import com.rendalix.bicijianclothes.fragment.HomeFragment;
import com.rendalix.bicijianclothes.fragment.MeFragment;
import com.rendalix.bicijianclothes.ui.home.NewHomeFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面：底部四个标签 首页 / 分类 / 购物车 / 我的
 */
public class MainFragmentManager extends BaseActivity {

    public static final String TAB_HOME = "首页";
    public static final String TAB_CLASSIFY = "分类";
    public static final String TAB_CAR = "购物车";
    public static final String TAB_ME = "我的";

    private FragmentTabHost mTabHost;

    private BroadcastReceiver mHomeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mTabHost.setCurrentTab(0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_fragment_manager);
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        mTabHost.getTabWidget().setDividerDrawable(null);

        addTab(TAB_HOME, NewHomeFragment.class);
        addTab(TAB_CLASSIFY, ClassificationFragment.class);
        addTab(TAB_CAR, CarFragment.class);
        addTab(TAB_ME, MeFragment.class);

        registerReceiver(mHomeReceiver, new IntentFilter("9"));
        EventBus.getDefault().register(this);
    }

    /** 未读客服消息数显示在首页的消息图标上 */
    @Override
    public void updateUnreadLabel() {
        Fragment home = getSupportFragmentManager().findFragmentByTag(TAB_HOME);
        if (home != null && home.getView() != null && home.getChildFragmentManager().getFragments() != null) {
            for (Fragment f : home.getChildFragmentManager().getFragments()) {
                if (f instanceof HomeFragment && f.getView() != null) {
                    ((HomeFragment) f).refMessage(getUnreadMsgCountTotal());
                }
            }
        }
    }

    /** 登录、加入购物车、下单后刷新购物车 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EvenBusMessageBean event) {
        Fragment car = getSupportFragmentManager().findFragmentByTag(TAB_CAR);
        if ("needRef".equals(event.getMsg()) && car != null && car.getView() != null) {
            ((CarFragment) car).refData();
        }
    }

    private void addTab(String title, Class<?> fragmentClass) {
        TextView indicator = (TextView) LayoutInflater.from(this).inflate(R.layout.tab_indicator, mTabHost.getTabWidget(), false);
        indicator.setText(title);
        mTabHost.addTab(mTabHost.newTabSpec(title).setIndicator(indicator), fragmentClass, null);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mHomeReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
