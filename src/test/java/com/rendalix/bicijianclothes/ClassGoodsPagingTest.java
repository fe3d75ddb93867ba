package com.rendalix.bicijianclothes;

import static com.rendalix.bicijianclothes.ShopTestSupport.host;
import static com.rendalix.bicijianclothes.ShopTestSupport.layout;
import static com.rendalix.bicijianclothes.ShopTestSupport.post;
import static com.rendalix.bicijianclothes.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.rendalix.bicijianclothes.adapter.ClassificationGoodsAdapter;
import com.rendalix.bicijianclothes.ui.home.ClassificationGoodsFragment;
import com.rendalix.bicijianclothes.ui.home.NewClassificationGoodsFragment;
import com.rendalix.bicijianclothes.ui.home.NewGoodsItemFragment;
import com.rendalix.bicijianclothes.ui.store.newStoreInFoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClassGoodsPagingTest {
    @Rule
    public ShopServerRule shop = new ShopServerRule();

    private ClassificationGoodsFragment storeGoods() {
        newStoreInFoActivity store = Robolectric.buildActivity(newStoreInFoActivity.class,
                new Intent().putExtra("store_id", "1")).setup().get();
        return (ClassificationGoodsFragment) store.getSupportFragmentManager().findFragmentById(R.id.store_goods);
    }

    @Test
    public void loadMorePastTheLastPageEndsAndFilterStartsAgainFromPageOne() throws Exception {
        ClassificationGoodsFragment goods = storeGoods();
        final RecyclerView list = (RecyclerView) goods.getView().findViewById(R.id.listViewShow);
        waitFor(() -> list.getAdapter() != null);
        final GoodsGridtRecyclerViewAdapter a = (GoodsGridtRecyclerViewAdapter) list.getAdapter();
        for (int page = 2; page <= 3; page++) {
            goods.onLoadMoreRequested();
            final int size = Math.min(14, 6 * page);
            waitFor(() -> a.getData().size() == size);
        }
        goods.onLoadMoreRequested();
        waitFor(() -> {
            layout(list);
            list.scrollToPosition(a.getItemCount() - 1);
            layout(list);
            View end = list.findViewById(R.id.load_more_load_end_view);
            return end != null && end.getVisibility() == View.VISIBLE;
        });
        assertEquals(14, a.getData().size());
        assertEquals(View.VISIBLE, list.findViewById(R.id.load_more_load_end_view).getVisibility());

        goods.getView().findViewById(R.id.btnScreen).performClick();
        PopupWindow screen = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) screen.getContentView().findViewById(R.id.etPriceFrom)).setText("150");
        screen.getContentView().findViewById(R.id.btnScreenSave).performClick();
        waitFor(() -> list.getAdapter() != a);
        assertEquals(5, ((GoodsGridtRecyclerViewAdapter) list.getAdapter()).getData().size());
    }

    @Test
    public void failedGoodsLoadShowsRetryThatReloads() throws Exception {
        ShopServerRule.fail("goods/goods_list");
        ClassificationGoodsFragment goods = storeGoods();
        final View retry = goods.getView().findViewById(R.id.id_btn_retry);
        waitFor(() -> ((View) retry.getParent()).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, ((View) retry.getParent()).getVisibility());
        ShopServerRule.reset();
        retry.performClick();
        final RecyclerView list = (RecyclerView) goods.getView().findViewById(R.id.listViewShow);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(6, ((GoodsGridtRecyclerViewAdapter) list.getAdapter()).getData().size());
        assertEquals(View.GONE, ((View) retry.getParent()).getVisibility());
    }

    private static boolean shown(RecyclerView list, int id) {
        layout(list);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout(list);
        View v = list.findViewById(id);
        return v != null && v.getVisibility() == View.VISIBLE;
    }

    @Test
    public void failedRefreshStopsItsSpinnerAndListModeShowsOneColumn() throws Exception {
        ClassificationGoodsFragment goods = storeGoods();
        final RecyclerView list = (RecyclerView) goods.getView().findViewById(R.id.listViewShow);
        waitFor(() -> list.getAdapter() != null);
        final GoodsGridtRecyclerViewAdapter a = (GoodsGridtRecyclerViewAdapter) list.getAdapter();
        int rows = a.getItemCount();
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) goods.getView().findViewById(R.id.swipeLayout);
        ShopServerRule.fail("goods/goods_list");
        swipe.setRefreshing(true);
        goods.onRefresh();
        waitFor(() -> !swipe.isRefreshing());
        assertFalse(swipe.isRefreshing());
        assertEquals(rows, a.getItemCount());

        ShopServerRule.reset();
        goods.getView().findViewById(R.id.btnListType).performClick();
        goods.getView().findViewById(R.id.btnSale).performClick();
        waitFor(() -> list.getAdapter() != a);
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void classPageLoadMoreFailureKeepsPullToRefresh() throws Exception {
        NewGoodsItemFragment page = NewGoodsItemFragment.newInstance("1");
        page.setUserVisibleHint(true);
        final RecyclerView list = (RecyclerView) host(page).getView().findViewById(R.id.listViewShow);
        waitFor(() -> list.getAdapter() != null);
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) page.getView().findViewById(R.id.swipeLayout);
        ShopServerRule.fail("goods/goods_list");
        page.onLoadMoreRequested();
        // The footer may have asked for the page already: wait for the last answer, not the first.
        waitFor(() -> shown(list, R.id.load_more_load_fail_view) && swipe.isEnabled());
        assertTrue(shown(list, R.id.load_more_load_fail_view));
        assertTrue(swipe.isEnabled());
    }

    @Test
    public void favouritesGridRefreshesAfterAFailedFirstLoadAndEndsItsPages() throws Exception {
        NewClassificationGoodsFragment favs = host(NewClassificationGoodsFragment.newInstance("0"));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        String token = ShopServerRule.logInApp("13811112222");
        post("Vip/addCollect", "access_token", token, "goodsid", "1");
        post("Vip/addCollect", "access_token", token, "goodsid", "2");
        final RecyclerView list = (RecyclerView) favs.getView().findViewById(R.id.listViewShow);
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) favs.getView().findViewById(R.id.swipeLayout);
        swipe.setRefreshing(true);
        favs.onRefresh();
        waitFor(() -> list.getAdapter() != null && !swipe.isRefreshing());
        final ClassificationGoodsAdapter a = (ClassificationGoodsAdapter) list.getAdapter();
        assertEquals(2, a.getData().size());
        waitFor(() -> shown(list, R.id.load_more_load_end_view));
        assertTrue(shown(list, R.id.load_more_load_end_view));
        assertTrue(swipe.isEnabled());

        post("Vip/delCollect", "access_token", token, "goodsid", "1");
        post("Vip/delCollect", "access_token", token, "goodsid", "2");
        swipe.setRefreshing(true);
        favs.onRefresh();
        waitFor(() -> !swipe.isRefreshing());
        assertFalse(swipe.isRefreshing());
    }
}
