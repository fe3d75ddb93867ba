package com.rendalix.bicijianclothes;

import static com.rendalix.bicijianclothes.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.rendalix.bicijianclothes.fragment.HomeFragment;
import com.rendalix.bicijianclothes.ui.home.ClassificationGoodsFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    @Rule
    public ShopServerRule shop = new ShopServerRule();

    @Test
    public void homeTabShowsHomeThenOneTabPerClass() throws Exception {
        final MainFragmentManager main = Robolectric.buildActivity(MainFragmentManager.class).setup().get();
        final ViewPager vp = (ViewPager) main.findViewById(R.id.vp);
        waitFor(() -> vp.getAdapter() != null);
        assertEquals(7, vp.getAdapter().getCount());
        assertEquals("首页", vp.getAdapter().getPageTitle(0));
        assertEquals("女装", vp.getAdapter().getPageTitle(1));
        assertTrue(((android.support.v4.app.FragmentPagerAdapter) vp.getAdapter()).getItem(0) instanceof HomeFragment);
        assertTrue(((android.support.v4.app.FragmentPagerAdapter) vp.getAdapter()).getItem(1) instanceof ClassificationGoodsFragment);

        FragmentTabHost host = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        host.setCurrentTabByTag(MainFragmentManager.TAB_ME);
        shadowOf(Looper.getMainLooper()).idle();
        host.setCurrentTabByTag(MainFragmentManager.TAB_HOME);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> main.findViewById(R.id.vp) != vp && ((ViewPager) main.findViewById(R.id.vp)).getAdapter() != null);
        final ViewPager again = (ViewPager) main.findViewById(R.id.vp);
        waitFor(() -> again.getAdapter() != null);
        assertEquals(7, again.getAdapter().getCount());
    }

    @Test
    public void failedLoadShowsRetryAndRetryLoads() throws Exception {
        ShopServerRule.fail("goods_class");
        MainFragmentManager main = Robolectric.buildActivity(MainFragmentManager.class).setup().get();
        final View retry = main.findViewById(R.id.id_btn_retry);
        waitFor(() -> ((View) retry.getParent()).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, ((View) retry.getParent()).getVisibility());
        ShopServerRule.reset();
        retry.performClick();
        final ViewPager vp = (ViewPager) main.findViewById(R.id.vp);
        waitFor(() -> vp.getAdapter() != null);
        assertEquals(7, vp.getAdapter().getCount());
    }
}
