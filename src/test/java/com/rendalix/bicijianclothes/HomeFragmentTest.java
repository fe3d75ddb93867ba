package com.rendalix.bicijianclothes;

import static com.rendalix.bicijianclothes.ShopTestSupport.layout;
import static com.rendalix.bicijianclothes.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.daimajia.slider.library.SliderLayout;
import com.rendalix.bicijianclothes.activity.SearchActivity;
import com.rendalix.bicijianclothes.activity.WareClassificationActivity;
import com.rendalix.bicijianclothes.activity.WareDetailActivity;
import com.rendalix.bicijianclothes.bean.HomeBean;
import com.rendalix.bicijianclothes.bean.WareBean;
import com.rendalix.bicijianclothes.ui.seckill.SecKillFragment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Rule
    public ShopServerRule shop = new ShopServerRule();

    @Test
    public void homeShowsBannerHotListClassesAndProductTabs() throws Exception {
        final MainFragmentManager main = Robolectric.buildActivity(MainFragmentManager.class).setup().get();
        waitFor(() -> main.findViewById(R.id.sl_homeslider) != null
                && ((SliderLayout) main.findViewById(R.id.sl_homeslider)).getCurrentSlider() != null
                && ((ListView) main.findViewById(R.id.rvChildListView)).getAdapter() != null
                && ((RecyclerView) main.findViewById(R.id.rv_popular)).getAdapter() != null);
        assertNotNull(((SliderLayout) main.findViewById(R.id.sl_homeslider)).getCurrentSlider());
        assertEquals(6, ((ListView) main.findViewById(R.id.rvChildListView)).getAdapter().getCount());

        main.findViewById(R.id.iv_home_classyfy2).performClick();
        Intent classes = shadowOf(main).getNextStartedActivity();
        assertEquals(WareClassificationActivity.class.getName(), classes.getComponent().getClassName());
        assertEquals("2", classes.getStringExtra("classfyId"));
        assertEquals("男装", classes.getStringExtra("classfyTitle"));
        WareClassificationActivity men = Robolectric.buildActivity(WareClassificationActivity.class, classes).setup().get();
        final RecyclerView menGoods = (RecyclerView) men.findViewById(R.id.rv_ware);
        waitFor(() -> menGoods.getAdapter() != null);
        assertEquals(4, menGoods.getAdapter().getItemCount());

        main.findViewById(R.id.toolbar_Search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.iv_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        ViewPager pager = (ViewPager) main.findViewById(R.id.home_viewpager);
        assertEquals("猜你喜欢", pager.getAdapter().getPageTitle(2));
        pager.setCurrentItem(1);
        final RecyclerView popular = (RecyclerView) pager.getChildAt(1).findViewById(R.id.rv_popular);
        waitFor(() -> popular.getAdapter() != null && popular.getAdapter().getItemCount() > 0);
        assertEquals(10, popular.getAdapter().getItemCount());
        MaterialRefreshLayout refresh = (MaterialRefreshLayout) popular.getParent();
        Field f = MaterialRefreshLayout.class.getDeclaredField("listener");
        f.setAccessible(true);
        ((MaterialRefreshListener) f.get(refresh)).onRefreshLoadMore(refresh);
        waitFor(() -> popular.getAdapter().getItemCount() > 10);
        assertEquals(14, popular.getAdapter().getItemCount());
        ((MaterialRefreshListener) f.get(refresh)).onRefresh(refresh);
        waitFor(() -> popular.getAdapter().getItemCount() == 10);
        assertEquals(10, popular.getAdapter().getItemCount());

        ShopTestSupport.layout(popular);
        popular.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(WareDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertNotNull(((WareBean) detail.getSerializableExtra("ware")).getUrl());

        View top = ((View) refresh.getParent()).findViewById(R.id.tv_gototop);
        popular.scrollBy(0, 1500);
        popular.scrollBy(0, -200);
        assertEquals(View.VISIBLE, top.getVisibility());
        top.performClick();
        assertEquals(View.GONE, top.getVisibility());
    }

    @Test
    public void homeBeanWithEntriesTravelsAsASerializable() throws Exception {
        HomeBean home = new com.google.gson.Gson().fromJson("{\"class_list\":[{\"gc_id\":\"1\"}],\"adv_list\":[{\"image\":\"a.png\"}],"
                + "\"goods_list\":[{\"type\":1,\"data\":{\"goods_id\":\"9\"}}]}", HomeBean.class);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(home);
        HomeBean back = (HomeBean) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("9", back.getGoods_list().get(0).getData().getGoods_id());
    }

    private static RecyclerView flashSale(ActivityController<FragmentActivity> c) throws Exception {
        final RecyclerView list = (RecyclerView) c.get().findViewById(R.id.myRecyclerView);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void flashSaleKeepsItsSlotPagesOnAfterAFailureAndIgnoresAnswersAfterLeaving() throws Exception {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, SecKillFragment.getInstance("3")).commitNow();
        flashSale(c);
        // The system rebuilds the screen: the fragment comes back for the same slot.
        c.recreate();
        final RecyclerView list = flashSale(c);
        assertEquals(6, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());

        // A further page fails: the footer offers a retry, which asks for that page again.
        ShopServerRule.fail("goods/sales_shop");
        final View[] footer = new View[1];
        waitFor(() -> {
            layout(list);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            layout(list);
            footer[0] = list.findViewById(R.id.load_more_load_fail_view);
            return footer[0] != null && footer[0].getVisibility() == View.VISIBLE;
        });
        assertEquals(View.VISIBLE, footer[0].getVisibility());
        ShopServerRule.reset();
        footer[0].performClick();
        waitFor(() -> {
            layout(list);
            return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > 6;
        });
        assertEquals(7, list.getAdapter().getItemCount());

        // The screen is left before an error answer comes.
        ShopServerRule.fail("goods/sales_shop");
        ActivityController<FragmentActivity> left = Robolectric.buildActivity(FragmentActivity.class).setup();
        left.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, SecKillFragment.getInstance("1")).commitNow();
        left.pause().stop().destroy();
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
