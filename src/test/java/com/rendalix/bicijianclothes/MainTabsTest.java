package com.rendalix.bicijianclothes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;

import com.rendalix.bicijianclothes.fragment.CarFragment;
import com.rendalix.bicijianclothes.fragment.ClassificationFragment;
import com.rendalix.bicijianclothes.fragment.MeFragment;
import com.rendalix.bicijianclothes.ui.home.NewHomeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    @Rule
    public ShopServerRule shop = new ShopServerRule();

    @Test
    public void bottomBarSwitchesBetweenTheFourTabs() throws Exception {
        MainFragmentManager main = Robolectric.buildActivity(MainFragmentManager.class).setup().get();
        FragmentTabHost host = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        String[] titles = {"首页", "分类", "购物车", "我的"};
        Class<?>[] types = {NewHomeFragment.class, ClassificationFragment.class, CarFragment.class, MeFragment.class};
        for (int i = 0; i < 4; i++) {
            assertNotNull(shadowOf(host).getSpecByTag(titles[i]));
            host.setCurrentTabByTag(titles[i]);
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
            assertTrue(types[i].isInstance(shown));
            assertTrue(shown.isVisible());
        }
        // Back on 首页, its rebuilt product tab (最近新品) loads again.
        host.setCurrentTabByTag(titles[0]);
        ShopTestSupport.waitFor(() -> main.findViewById(R.id.rv_popular) != null
                && ((RecyclerView) main.findViewById(R.id.rv_popular)).getAdapter() != null);
        assertEquals(8, ((RecyclerView) main.findViewById(R.id.rv_popular)).getAdapter().getItemCount());
    }
}
