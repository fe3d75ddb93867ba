package com.rendalix.bicijianclothes;

import static com.rendalix.bicijianclothes.ShopTestSupport.layout;
import static com.rendalix.bicijianclothes.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.rendalix.bicijianclothes.ui.home.ClassificationGoodsFragment;
import com.rendalix.bicijianclothes.ui.store.newStoreInFoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
