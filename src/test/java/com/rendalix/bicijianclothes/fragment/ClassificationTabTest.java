package com.rendalix.bicijianclothes.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daimajia.slider.library.SliderLayout;
import com.gigamole.library.NavigationTabBar;
import com.rendalix.bicijianclothes.MainFragmentManager;
import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.ShopServerRule;
import com.rendalix.bicijianclothes.activity.WareClassificationActivity;
import com.rendalix.bicijianclothes.adapter.SubcateAdapter;
import com.rendalix.bicijianclothes.bean.TotalClassfyiBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ClassificationTabTest {
    @Rule
    public ShopServerRule shop = new ShopServerRule();

    private MainFragmentManager main;

    private View openTab() throws Exception {
        main = Robolectric.buildActivity(MainFragmentManager.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag(MainFragmentManager.TAB_CLASSIFY);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(MainFragmentManager.TAB_CLASSIFY);
        assertTrue(tab instanceof ClassificationFragment);
        return tab.getView();
    }

    private static void waitFor(Callable<Boolean> cond) throws Exception {
        for (int i = 0; i < 100 && !cond.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(cond.call());
    }

    private static List<String> names(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        if (grid.getAdapter() != null) {
            for (TotalClassfyiBean b : ((SubcateAdapter) grid.getAdapter()).getDatas()) names.add(b.getName());
        }
        return names;
    }

    @Test
    public void openingTheTabShowsBannerClassesAndSubclassesOfTheFirst() throws Exception {
        View view = openTab();
        final RecyclerView grid = (RecyclerView) view.findViewById(R.id.rl_subcate_classfy);
        final NavigationTabBar bar = (NavigationTabBar) view.findViewById(R.id.ntb_vertical);
        final SliderLayout slider = (SliderLayout) view.findViewById(R.id.sl_classfylider);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return names(grid).size() == 2 && bar.getChildCount() == 6 && slider.getCurrentSlider() != null;
            }
        });
        assertEquals("[连衣裙, T恤]", names(grid).toString());
        assertTrue(slider.getCurrentSlider().getUrl().matches("http://api\\.shop\\.example/Uploads/banner/cate[12]\\.png"));
        assertEquals(2, slider.getPagerIndicator().getChildCount());
    }

    @Test
    public void tappingAClassThenASubclassOpensItsGoods() throws Exception {
        View view = openTab();
        final RecyclerView grid = (RecyclerView) view.findViewById(R.id.rl_subcate_classfy);
        final NavigationTabBar bar = (NavigationTabBar) view.findViewById(R.id.ntb_vertical);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return names(grid).size() == 2 && bar.getChildCount() == 6;
            }
        });
        bar.getChildAt(1).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return names(grid).toString().equals("[衬衫, 夹克]");
            }
        });
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WareClassificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("22", next.getStringExtra("classfyId"));
        assertEquals("夹克", next.getStringExtra("classfyTitle"));
        WareClassificationActivity goods = Robolectric.buildActivity(WareClassificationActivity.class, next).setup().get();
        final RecyclerView list = (RecyclerView) goods.findViewById(R.id.rv_ware);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
            }
        });
    }

    @Test
    public void aFailedClassLoadShowsTheNetworkToast() throws Exception {
        ShopServerRule.fail("goods/fcate_list");
        openTab();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "你的网络好像不好哦".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
