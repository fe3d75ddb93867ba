package com.rendalix.bicijianclothes;

import static com.rendalix.bicijianclothes.ShopTestSupport.host;
import static com.rendalix.bicijianclothes.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.rendalix.bicijianclothes.fragment.HomeFragment;
import com.rendalix.bicijianclothes.ui.home.ClassificationGoodsFragment;
import com.rendalix.bicijianclothes.ui.home.CollectionFragment;
import com.rendalix.bicijianclothes.ui.home.NewClassificationGoodsFragment;
import com.rendalix.bicijianclothes.ui.home.NewGoodsFragment;
import com.rendalix.bicijianclothes.ui.home.NewGoodsItemFragment;
import com.rendalix.bicijianclothes.ui.home.NewHomeFragment;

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

    private static PagerAdapter pages(Fragment pager) {
        return ((ViewPager) pager.getView().findViewById(R.id.vp)).getAdapter();
    }

    @Test
    public void classPagersRebuiltKeepOneTabPerClass() throws Exception {
        for (final Fragment pager : new Fragment[]{new CollectionFragment(), NewGoodsFragment.getInstance()}) {
            host(pager);
            waitFor(() -> pages(pager) != null);
            pager.getFragmentManager().beginTransaction().detach(pager).commitNow();
            pager.getFragmentManager().beginTransaction().attach(pager).commitNow();
            waitFor(() -> pages(pager) != null);
            assertEquals(7, pages(pager).getCount());
            assertEquals("全部", pages(pager).getPageTitle(0));
        }
    }

    @Test
    public void screensLeftBeforeTheirAnswerArrivesDoNotCrash() throws Exception {
        NewGoodsItemFragment page = NewGoodsItemFragment.newInstance("1");
        page.setUserVisibleHint(true);
        for (Fragment f : new Fragment[]{new CollectionFragment(), NewGoodsFragment.getInstance(), new NewHomeFragment(),
                ClassificationGoodsFragment.newInstance("1"), page, NewClassificationGoodsFragment.newInstance("0")}) {
            host(f).getFragmentManager().beginTransaction().remove(f).commitNow(); // left before the shop answers
        }
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
