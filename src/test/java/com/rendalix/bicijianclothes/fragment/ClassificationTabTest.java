package com.rendalix.bicijianclothes.fragment;

import static com.rendalix.bicijianclothes.ShopTestSupport.layout;
import static com.rendalix.bicijianclothes.ShopTestSupport.openTab;
import static com.rendalix.bicijianclothes.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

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

@RunWith(RobolectricTestRunner.class)
public class ClassificationTabTest {
    @Rule
    public ShopServerRule shop = new ShopServerRule();

    private static String names(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        if (grid.getAdapter() != null) {
            for (TotalClassfyiBean b : ((SubcateAdapter) grid.getAdapter()).getDatas()) names.add(b.getName());
        }
        return names.toString();
    }

    @Test
    public void bannerClassesThenASubclassOpensItsGoods() throws Exception {
        MainFragmentManager main = openTab(MainFragmentManager.TAB_CLASSIFY);
        final RecyclerView grid = (RecyclerView) main.findViewById(R.id.rl_subcate_classfy);
        final NavigationTabBar bar = (NavigationTabBar) main.findViewById(R.id.ntb_vertical);
        final SliderLayout slider = (SliderLayout) main.findViewById(R.id.sl_classfylider);
        waitFor(() -> names(grid).equals("[连衣裙, T恤]") && bar.getChildCount() == 6 && slider.getCurrentSlider() != null);
        assertEquals("[连衣裙, T恤]", names(grid));
        assertTrue(slider.getCurrentSlider().getUrl().matches("http://api\\.shop\\.example/Uploads/banner/cate[12]\\.png"));
        assertEquals(2, slider.getPagerIndicator().getChildCount());

        bar.getChildAt(1).performClick();
        waitFor(() -> names(grid).equals("[衬衫, 夹克]"));
        layout(grid);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WareClassificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("22", next.getStringExtra("classfyId"));
        assertEquals("夹克", next.getStringExtra("classfyTitle"));
        WareClassificationActivity goods = Robolectric.buildActivity(WareClassificationActivity.class, next).setup().get();
        final RecyclerView list = (RecyclerView) goods.findViewById(R.id.rv_ware);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void aFailedClassLoadShowsTheNetworkToast() throws Exception {
        ShopServerRule.fail("goods/fcate_list");
        openTab(MainFragmentManager.TAB_CLASSIFY);
        waitFor(() -> "你的网络好像不好哦".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("你的网络好像不好哦", ShadowToast.getTextOfLatestToast());
    }
}
