package com.rendalix.bicijianclothes;

import static com.rendalix.bicijianclothes.AccountTest.me;
import static com.rendalix.bicijianclothes.AccountTest.open;
import static com.rendalix.bicijianclothes.ShopTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.rendalix.bicijianclothes.activity.CollectionActivity;
import com.rendalix.bicijianclothes.activity.CouponActivity;
import com.rendalix.bicijianclothes.activity.LoginActivity;
import com.rendalix.bicijianclothes.activity.WareDetailActivity;
import com.rendalix.bicijianclothes.bean.WareBean;
import com.rendalix.bicijianclothes.fragment.CoupFragment;
import com.rendalix.bicijianclothes.fragment.UncoupFragment;
import com.rendalix.bicijianclothes.http.OkHttpHelper;
import com.rendalix.bicijianclothes.widget.BCJianToolbar;
import com.rendalix.bicijianclothes.xutils.PCJApplication;
import com.squareup.okhttp.OkHttpClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

/** Favourites and coupons, from the 我的 tab. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesCouponsTest {
    @Rule public ShopServerRule shop = new ShopServerRule();

    static RecyclerView list(Fragment f) {
        return (RecyclerView) f.getView().findViewById(R.id.rv_coup_list);
    }

    static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    static Fragment page(CouponActivity c, Class<?> type) {
        for (Fragment f : c.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        return null;
    }

    /** The 我的收藏 page of 我的 for a user with goods 1..goods favoured, once its first rows show. */
    static CollectionActivity favourites(MainFragmentManager main, String token, int goods, int rows) throws Exception {
        for (int g = 1; g <= goods; g++) post("Vip/addCollect", "access_token", token, "goodsid", String.valueOf(g));
        me(main, R.id.myCollection_ly).performClick();
        CollectionActivity col = open(CollectionActivity.class, shadowOf(main).getNextStartedActivity());
        final RecyclerView rv = (RecyclerView) col.findViewById(R.id.recycler_view);
        waitFor(() -> count(rv) == rows);
        return col;
    }

    /** Waits until the app has no request running and nothing due on the main looper (its calls chain off each other). */
    static void settle() throws Exception {
        Field f = OkHttpHelper.class.getDeclaredField("mHttpClient");
        f.setAccessible(true);
        final OkHttpClient client = (OkHttpClient) f.get(OkHttpHelper.getInstance());
        waitFor(() -> client.getDispatcher().getRunningCallCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void favouritesPageEditDeleteAndOpenProduct() throws Exception {
        String token = ShopServerRule.logInApp("13800000021");
        MainFragmentManager main = openTab(MainFragmentManager.TAB_ME);
        CollectionActivity col = favourites(main, token, 9, 8);
        final RecyclerView rv = (RecyclerView) col.findViewById(R.id.recycler_view);
        assertEquals(8, count(rv));
        assertEquals(View.GONE, col.findViewById(R.id.noCollection).getVisibility());

        MaterialRefreshLayout refresh = (MaterialRefreshLayout) col.findViewById(R.id.refresh_layout);
        Field f = MaterialRefreshLayout.class.getDeclaredField("listener");
        f.setAccessible(true);
        ((MaterialRefreshListener) f.get(refresh)).onRefreshLoadMore(refresh);
        waitFor(() -> count(rv) == 9);
        assertEquals(9, count(rv));

        Button edit = ((BCJianToolbar) col.findViewById(R.id.collectToolbar)).getRightButton();
        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        assertEquals(View.VISIBLE, col.findViewById(R.id.rl_bottom).getVisibility());
        layout(rv);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        col.findViewById(R.id.btn_del).performClick();
        waitFor(() -> count(rv) == 8);
        List<?> favs = (List<?>) ShopServerRule.state(token).get("favorites");
        assertEquals(8, favs.size());
        assertEquals(false, favs.contains("9"));

        layout(rv);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_title).performClick();
        Intent ware = shadowOf(col).getNextStartedActivity();
        assertEquals(WareDetailActivity.class.getName(), ware.getComponent().getClassName());
        assertEquals("8", ((WareBean) ware.getSerializableExtra("ware")).getId());
    }

    @Test
    public void expiredTokenOnFavouritesAndCoupons() throws Exception {
        String token = ShopServerRule.logInApp("13800000025");
        MainFragmentManager main = openTab(MainFragmentManager.TAB_ME);
        CollectionActivity col = favourites(main, token, 3, 3);
        final RecyclerView rv = (RecyclerView) col.findViewById(R.id.recycler_view);
        ((BCJianToolbar) col.findViewById(R.id.collectToolbar)).getRightButton().performClick();
        layout(rv);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShopServerRule.expireToken(token);
        col.findViewById(R.id.btn_del).performClick(); // status 3: the token is renewed, then the row deleted
        settle();
        assertEquals("[2, 1]", String.valueOf(ShopServerRule.state(token).get("favorites")));
        assertEquals(2, count(rv));

        ShopServerRule.endSession(PCJApplication.getInstance().getToken()); // renewal refused: rows and screens stay
        layout(rv);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        col.findViewById(R.id.btn_del).performClick();
        settle();
        assertEquals(2, count(rv));
        click(me(main, R.id.rl_coupon));
        CouponActivity c = open(CouponActivity.class, shadowOf(main).getNextStartedActivity());
        settle();
        assertEquals(0, count(list(page(c, CoupFragment.class))) + count(list(page(c, UncoupFragment.class))));
    }

    @Test
    public void favouritesWithoutATokenAskForLoginAndStillEdit() throws Exception {
        ShopServerRule.logInApp("13800000026");
        PCJApplication.getInstance().putToken(null);
        MainFragmentManager main = openTab(MainFragmentManager.TAB_ME);
        me(main, R.id.myCollection_ly).performClick();
        CollectionActivity col = open(CollectionActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), shadowOf(col).getNextStartedActivity().getComponent().getClassName());
        Button edit = ((BCJianToolbar) col.findViewById(R.id.collectToolbar)).getRightButton();
        edit.performClick();
        assertEquals("完成", edit.getText().toString());
    }

    @Test
    public void noFavouritesShowsTheEmptyView() throws Exception {
        ShopServerRule.logInApp("13800000024");
        MainFragmentManager main = openTab(MainFragmentManager.TAB_ME);
        me(main, R.id.myCollection_ly).performClick();
        final CollectionActivity col = open(CollectionActivity.class, shadowOf(main).getNextStartedActivity());
        waitFor(() -> ((RecyclerView) col.findViewById(R.id.recycler_view)).getAdapter() != null);
        assertEquals(View.VISIBLE, col.findViewById(R.id.noCollection).getVisibility());
    }

    @Test
    public void couponsShowUsableAndExpiredPages() throws Exception {
        ShopServerRule.logInApp("13800000022");
        MainFragmentManager main = openTab(MainFragmentManager.TAB_ME);
        click(me(main, R.id.rl_coupon));
        CouponActivity c = open(CouponActivity.class, shadowOf(main).getNextStartedActivity());
        final RecyclerView usable = list(page(c, CoupFragment.class)), expired = list(page(c, UncoupFragment.class));
        waitFor(() -> count(usable) == 2 && count(expired) == 1);
        assertEquals("新人券", rowText(usable, 0, R.id.coupName));
        assertEquals("立即使用", rowText(usable, 0, R.id.useBtn));
        assertEquals("已失效", rowText(expired, 0, R.id.useBtn));
        usable.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.useBtn).performClick(); // 立即使用: to the home tab
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainFragmentManager.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainFragmentManager.TAB_HOME, ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getCurrentTabTag());
    }

    @Test
    public void noCouponsShowsTheEmptyMessage() throws Exception {
        ShopServerRule.clearCoupons(ShopServerRule.logInApp("13800000023"));
        MainFragmentManager main = openTab(MainFragmentManager.TAB_ME);
        click(me(main, R.id.rl_coupon));
        open(CouponActivity.class, shadowOf(main).getNextStartedActivity());
        waitFor(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertEquals("你还没有任何优惠券哦", AccountTest.toast());
    }
}
