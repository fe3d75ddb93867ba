package com.rendalix.bicijianclothes;

import static com.rendalix.bicijianclothes.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.daimajia.slider.library.SliderLayout;
import com.rendalix.bicijianclothes.activity.SearchActivity;
import com.rendalix.bicijianclothes.activity.WareClassificationActivity;
import com.rendalix.bicijianclothes.activity.WareDetailActivity;
import com.rendalix.bicijianclothes.bean.WareBean;

import java.lang.reflect.Field;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        final RecyclerView popular = (RecyclerView) ((View) pager.getChildAt(1)).findViewById(R.id.rv_popular);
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
}
