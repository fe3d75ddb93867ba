package com.rendalix.bicijianclothes.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.activity.CollectionActivity;
import com.rendalix.bicijianclothes.activity.EvaluationActivity;
import com.rendalix.bicijianclothes.activity.MyOrderActivity;
import com.rendalix.bicijianclothes.activity.CouponActivity;
import com.rendalix.bicijianclothes.activity.SetActivity;
import com.rendalix.bicijianclothes.bean.UserBean;
import com.rendalix.bicijianclothes.xutils.PCJApplication;
import com.squareup.picasso.Picasso;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MeFragment extends BaseFragment {
    @ViewInject(R.id.img_user_icon)
    private SimpleDraweeView headerRIM;
    private static int REQUEST_CODE = 3;
    private LinearLayout llayout;
    private LinearLayout meInfo;
    @ViewInject(R.id.collect)
    private TextView myCollect;
    private View view;
    private ImageView newsBtn;
    private RecyclerView mRecyclerView;
    private MaterialRefreshLayout mRefreshLayout;
    private ScrollView scrollView;

    @ViewInject(R.id.fl_parent)
    private FrameLayout mFlParent;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_me, container, false);

        return view;
    }

    @Override
    public void init() {
        // Copies the parent's current layout params so only the top margin changes; the other
        // sizes stay as inflated.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mFlParent.getLayoutParams());
        // Reads the platform's own status bar height by name, so the header sits below the status
        // bar whatever the device's bar height is.
        int resourceId = getActivity().getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = getActivity().getResources().getDimensionPixelSize(resourceId);
        // Only the top margin is set; a content area pushed down by exactly the status bar height.
        params.setMargins(0, statusBarHeight, 0, 0);
        mFlParent.setLayoutParams(params);
        // The avatar is loaded here and loaded again in onActivityResult, so it is shown on first
        // open and after returning from settings.
        showUser();//显示用户头像
        LinearLayout melayout = (LinearLayout) view.findViewById(R.id.melayout);
        // Alpha runs 0 to 255, so 60 leaves the background about a quarter opaque; this changes
        // the shared background drawable of the layout.
        melayout.getBackground().setAlpha(60);//设置主背景透明
        changeToolbar();//改变标题头
        loginText();
        setHeadImg();
        setUser();
        myCollection();//我的收藏
    }
    /**
     * Adds a coloured view the height of the status bar to the window's decor view, only on KITKAT
     * and later; earlier versions get no change.
     */
    public static void setColor(Activity activity, int color) {
        // 4.4及以上 在状态栏位置添加纯色视图
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //创建一个绘制 statusbar的矩形
            View statusView = createStatusView(activity, color);
            //获得window层的viewGroup，再把statusbar矩形添加到viewGroup中 window最顶层
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            //添加statusbar 到window中
            decorView.addView(statusView);
            //获得contentView 显示区域 statusbar以下区域
            ViewGroup rootView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            //设置页面显示区域以下显示
            rootView.setFitsSystemWindows(true);
            // Together with fitsSystemWindows, this keeps the page content below the added status
            // bar view rather than drawn under it.
            rootView.setClipToPadding(true);
        }
    }
    /**
     * Builds a full-width view exactly one status bar tall, filled with the given colour.
     */
    private static View createStatusView(Activity activity, int color) {
        //获得statusbar 高度
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        View statusView = new View(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        statusView.setLayoutParams(params);
        statusView.setBackgroundColor(color);
        return statusView;
    }


    /*
     * 我的收藏
     */
    private void myCollection() {
        LinearLayout myCollection_ly = (LinearLayout) view.findViewById(R.id.myCollection_ly);
        myCollection_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MeFragment.this.getContext(), CollectionActivity.class);
                // The second argument is passed to BaseFragment's startActivity overload.
                startActivity(intent, true);
            }
        });

    }

    private void setUser() {
        ImageView set = (ImageView) view.findViewById(R.id.setUser);
        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MeFragment.this.getContext(), SetActivity.class);
                // Request code 0 is shared with the avatar click; onActivityResult does not check
                // the code, so both paths reload the avatar.
                startActivityForResult(intent, 0, true);
            }
        });
    }

    private void setHeadImg() {
        //点击头像进入编辑界面
        headerRIM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SetActivity.class);
                startActivityForResult(intent, 0, true);

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("有没有执行");

        showUser();//显示用户头像

    }

    /**
     * Does nothing when no user is stored, so the avatar keeps whatever it showed before.
     */
    private void showUser() {
        PCJApplication pcjApplication = PCJApplication.getInstance();
        UserBean userBean = pcjApplication.getUser_2();
        if (userBean != null) {
            System.out.println("设置头像" + userBean.getHeadimgurl());
            // The stored head image URL is treated as a path and appended to the fixed host.
            Picasso.with(getContext())
                    .load(Uri.parse("http://api.store.example" + userBean.getHeadimgurl()))
                    .into(headerRIM);
        }
    }

    private void changeToolbar() {

        llayout = (LinearLayout) view.findViewById(R.id.toolbar_me);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        // The toolbar alpha is only updated on touch events, not on fling scrolling, so it can lag
        // behind the real scroll position.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                System.out.println("get" + scrollView.getScrollY());
                // Below 250 px of scroll the toolbar is fully transparent; from 250 on it is
                // almost opaque (225 of 255).
                if (scrollView.getScrollY() < 250) {
                    llayout.getBackground().setAlpha(0);
                } else {
                    llayout.getBackground().setAlpha(225);
                }
                // Returning false leaves the touch to the ScrollView, so scrolling still works.
                return false;
            }
        });
    }


    private void loginText() {
        ImageView textBtn = (ImageView) view.findViewById(R.id.text);
        textBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), EvaluationActivity.class);

                intent.putExtra("str", "Intent Demo");

                //第二个参数只是作为区分当前Intent标志用的
                startActivityForResult(intent, REQUEST_CODE);

            }
        });

    }

    @Event(R.id.fl_favorite)
    private void goToMyFavorite(View v) {
        Intent intent = new Intent(getContext(), MyOrderActivity.class);
        // The "type" extra picks the order tab in MyOrderActivity: 0 here, then 1 to 4 for the
        // handlers below.
        intent.putExtra("type", 0);
        startActivity(intent, true);
    }

    @Event(R.id.fl_pay)
    private void toBePay(View v) {//待付款
        Intent intent = new Intent(getContext(), MyOrderActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent, true);
    }

    @Event(R.id.fl_tobeshipped)
    private void toBeShipped(View v) {//待发货
        Intent intent = new Intent(getContext(), MyOrderActivity.class);
        intent.putExtra("type", 2);
        startActivity(intent, true);
    }

    @Event(R.id.fl_receipt)
    private void receiptToGoods(View v) {//待收货
        Intent intent = new Intent(getContext(), MyOrderActivity.class);
        intent.putExtra("type", 3);
        startActivity(intent, true);
    }

    @Event(R.id.fl_assessment)
    private void toBeEvaluated(View v) {//待评价
        Intent intent = new Intent(getContext(), MyOrderActivity.class);
        intent.putExtra("type", 4);
        startActivity(intent, true);
    }

    @Event(R.id.rl_coupon)
    private void goToCoupon(View v) {//优惠券
        Intent intent = new Intent(getContext(), CouponActivity.class);
        startActivity(intent, true);
    }
}
