package com.rendalix.bicijianclothes;

import static com.rendalix.bicijianclothes.ShopTestSupport.layout;
import static com.rendalix.bicijianclothes.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rendalix.bicijianclothes.bean.GoodsList;
import com.rendalix.bicijianclothes.ui.home.ClassificationGoodsFragment;
import com.rendalix.bicijianclothes.ui.store.newStoreInFoActivity;
import com.rendalix.bicijianclothes.ui.type.GoodsDetailsActivity;
import com.rendalix.bicijianclothes.ui.type.SecondClassificationFragment;
import com.rendalix.bicijianclothes.ui.type.SecondClassificationItemFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ClassGoodsTest {
    @Rule
    public ShopServerRule shop = new ShopServerRule();

    private static GoodsGridtRecyclerViewAdapter newAdapter(final RecyclerView list, final Object old) throws Exception {
        waitFor(() -> list.getAdapter() != null && list.getAdapter() != old);
        return (GoodsGridtRecyclerViewAdapter) list.getAdapter();
    }

    private static String prices(GoodsGridtRecyclerViewAdapter a) {
        StringBuilder s = new StringBuilder();
        for (GoodsList g : a.getData()) s.append(g.getGoods_price()).append(' ');
        return s.toString().trim();
    }

    /** 首页's 女装 tab (gc_id 1), once the home tabs are built. */
    static ClassificationGoodsFragment womenTab(MainFragmentManager main) throws Exception {
        final Fragment home = main.getSupportFragmentManager().findFragmentByTag(MainFragmentManager.TAB_HOME);
        waitFor(() -> home.getChildFragmentManager().getFragments() != null && home.getChildFragmentManager().getFragments().size() > 1);
        ClassificationGoodsFragment women = null;
        for (Fragment f : home.getChildFragmentManager().getFragments())
            if (f instanceof ClassificationGoodsFragment && "1".equals(f.getArguments().getString("gc_id"))) women = (ClassificationGoodsFragment) f;
        return women;
    }

    @Test
    public void classTabSortsFiltersAndOpensSubClassGoodsAndStore() throws Exception {
        MainFragmentManager main = Robolectric.buildActivity(MainFragmentManager.class).setup().get();
        ClassificationGoodsFragment women = womenTab(main);
        View root = women.getView();
        RecyclerView list = (RecyclerView) root.findViewById(R.id.listViewShow);
        GoodsGridtRecyclerViewAdapter a = newAdapter(list, null);
        assertEquals(5, a.getData().size());

        root.findViewById(R.id.btnSort).performClick();
        PopupWindow sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sort.getContentView().findViewById(R.id.btnSortPriceUp).performClick();
        a = newAdapter(list, a);
        assertEquals("49.00 59.00 129.00 139.00 159.00", prices(a));
        assertEquals("价格从低到高", ((TextView) root.findViewById(R.id.btnSort)).getText().toString());

        root.findViewById(R.id.btnScreen).performClick();
        PopupWindow screen = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) screen.getContentView().findViewById(R.id.etPriceFrom)).setText("100");
        screen.getContentView().findViewById(R.id.btnScreenSave).performClick();
        a = newAdapter(list, a);
        assertEquals("129.00 139.00 159.00", prices(a));

        layout(list);
        ((LinearLayout) list.findViewById(R.id.ll_classification_head_top)).getChildAt(1).performClick();
        Intent sub = shadowOf(main).getNextStartedActivity();
        assertEquals(SecondClassificationFragment.class.getName(), sub.getComponent().getClassName());
        assertEquals("12", sub.getStringExtra("gc_id"));
        SecondClassificationFragment subClasses = Robolectric.buildActivity(SecondClassificationFragment.class, sub).setup().get();
        final ViewPager vp = (ViewPager) subClasses.findViewById(R.id.vp);
        waitFor(() -> vp.getAdapter() != null);
        assertEquals(3, vp.getAdapter().getCount());
        assertEquals("全部", vp.getAdapter().getPageTitle(0));
        assertEquals("短袖T恤", vp.getAdapter().getPageTitle(1));
        vp.setCurrentItem(1);
        final RecyclerView grid = (RecyclerView) vp.getChildAt(1).findViewById(R.id.listViewShow);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        assertEquals(2, ((GoodsGridtRecyclerViewAdapter) grid.getAdapter()).getData().size());

        View cell = list.findViewHolderForAdapterPosition(1).itemView;
        cell.findViewById(R.id.llGoodsItem).performClick();
        Intent goods = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        final GoodsDetailsActivity detail = Robolectric.buildActivity(GoodsDetailsActivity.class, goods).setup().get();
        waitFor(() -> ((TextView) detail.findViewById(R.id.textGoodsPrice)).length() > 0);
        assertEquals("￥129.00", ((TextView) detail.findViewById(R.id.textGoodsPrice)).getText().toString());

        cell.findViewById(R.id.btnStoreName).performClick();
        final TextView desc = (TextView) cell.findViewById(R.id.tvStoreDescPoint);
        waitFor(() -> desc.length() > 0);
        assertEquals("4.9", desc.getText().toString());
        assertEquals(View.VISIBLE, cell.findViewById(R.id.llStoreInfo).getVisibility());
        cell.findViewById(R.id.tvStoreName).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(newStoreInFoActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("1", store.getStringExtra("store_id"));
    }

    @Test
    public void storeShowsItsCredit() throws Exception {
        final newStoreInFoActivity store = Robolectric.buildActivity(newStoreInFoActivity.class,
                new Intent().putExtra("store_id", "1")).setup().get();
        waitFor(() -> ((TextView) store.findViewById(R.id.tvStoreCredit)).length() > 0);
        assertTrue(((TextView) store.findViewById(R.id.tvStoreCredit)).getText().toString().contains("4.9"));
    }

    @Test
    public void subClassGoodsSurviveLeavingEarlyAndABrokenFurtherPage() throws Exception {
        MainFragmentManager main = Robolectric.buildActivity(MainFragmentManager.class).setup().get();
        Fragment women = womenTab(main);
        RecyclerView list = (RecyclerView) women.getView().findViewById(R.id.listViewShow);
        newAdapter(list, null);
        layout(list);
        ((LinearLayout) list.findViewById(R.id.ll_classification_head_top)).getChildAt(1).performClick();
        Intent sub = shadowOf(main).getNextStartedActivity();

        ActivityController<SecondClassificationFragment> left = Robolectric.buildActivity(SecondClassificationFragment.class, sub).setup();
        final ViewPager leftPager = (ViewPager) left.get().findViewById(R.id.vp);
        waitFor(() -> leftPager.getChildCount() > 1);
        // The user swipes to 短袖T恤 and leaves before its goods come.
        leftPager.setCurrentItem(1);
        left.pause().stop().destroy();
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        SecondClassificationFragment subClasses = Robolectric.buildActivity(SecondClassificationFragment.class, sub).setup().get();
        final ViewPager vp = (ViewPager) subClasses.findViewById(R.id.vp);
        waitFor(() -> vp.getAdapter() != null);
        final RecyclerView grid = (RecyclerView) vp.getChildAt(0).findViewById(R.id.listViewShow);
        waitFor(() -> grid.getAdapter() != null);
        SecondClassificationItemFragment all = null;
        for (Fragment f : subClasses.getSupportFragmentManager().getFragments())
            if (f.getView() != null && f.getView().findViewById(R.id.listViewShow) == grid) all = (SecondClassificationItemFragment) f;
        // A further page comes back broken: pull to refresh works again and the footer offers a retry.
        ShopServerRule.cut("goods/goods_list");
        all.onLoadMoreRequested();
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) grid.getParent();
        waitFor(() -> swipe.isEnabled());
        assertTrue(swipe.isEnabled());
        layout(grid);
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        layout(grid);
        assertEquals(View.VISIBLE, grid.findViewById(R.id.load_more_load_fail_view).getVisibility());
    }
}
