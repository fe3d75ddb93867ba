package com.rendalix.bicijianclothes;

import static com.rendalix.bicijianclothes.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.rendalix.bicijianclothes.activity.SearchActivity;
import com.rendalix.bicijianclothes.activity.SearchDataActivity;
import com.rendalix.bicijianclothes.activity.WareClassificationActivity;
import com.rendalix.bicijianclothes.widget.FlowLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Rule
    public ShopServerRule shop = new ShopServerRule();

    @Test
    public void hotChipsSuggestionsSearchAndHistory() throws Exception {
        final MainFragmentManager main = Robolectric.buildActivity(MainFragmentManager.class).setup().get();
        waitFor(() -> main.findViewById(R.id.toolbar_Search) != null);
        main.findViewById(R.id.toolbar_Search).performClick();
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        final SearchActivity search = controller.get();

        final FlowLayout chips = (FlowLayout) search.findViewById(R.id.flow_layout);
        waitFor(() -> chips.getChildCount() > 0);
        assertEquals(5, chips.getChildCount());
        chips.getChildAt(1).performClick();
        Intent hot = shadowOf(search).getNextStartedActivity();
        assertEquals(WareClassificationActivity.class.getName(), hot.getComponent().getClassName());
        assertEquals("2", hot.getStringExtra("classfyId"));

        ((EditText) search.findViewById(R.id.search_et_input)).setText("连衣");
        final ListView tips = (ListView) search.findViewById(R.id.search_lv_tips);
        waitFor(() -> tips.getAdapter() != null && tips.getAdapter().getCount() == 4);
        assertEquals("连衣裙", tips.getAdapter().getItem(1));
        tips.performItemClick(null, 1, 1);
        assertEquals("11", shadowOf(search).getNextStartedActivity().getStringExtra("classfyId"));

        ((EditText) search.findViewById(R.id.search_et_input)).setText("T恤");
        search.findViewById(R.id.search_btn_search).performClick();
        Intent result = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchDataActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("关于T恤", result.getStringExtra("classfyTitle"));
        SearchDataActivity data = Robolectric.buildActivity(SearchDataActivity.class, result).setup().get();
        final RecyclerView goods = (RecyclerView) data.findViewById(R.id.rv_ware);
        waitFor(() -> goods.getAdapter() != null);
        assertEquals(2, goods.getAdapter().getItemCount());

        controller.pause().stop().restart().start().resume();
        ListView history = (ListView) search.findViewById(R.id.lv_record);
        assertEquals(2, history.getAdapter().getCount());
        search.findViewById(R.id.tv_clear).performClick();
        assertEquals(0, history.getAdapter().getCount());
    }

    @Test
    public void suggestionTappedBeforeTheNextAnswerAndRepeatedKeysKeepOneList() throws Exception {
        final MainFragmentManager main = Robolectric.buildActivity(MainFragmentManager.class).setup().get();
        waitFor(() -> main.findViewById(R.id.toolbar_Search) != null);
        main.findViewById(R.id.toolbar_Search).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        EditText input = (EditText) search.findViewById(R.id.search_et_input);
        final ListView tips = (ListView) search.findViewById(R.id.search_lv_tips);
        input.setText("连衣");
        waitFor(() -> tips.getAdapter() != null && tips.getAdapter().getCount() == 4);
        input.setText("连衣裙"); // its answer is still on the way when the shown hint is tapped
        tips.performItemClick(null, 1, 1);
        assertEquals("11", shadowOf(search).getNextStartedActivity().getStringExtra("classfyId"));
        input.setText("连衣");
        input.setText("连衣");
        waitFor(() -> { for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) return false; return true; });
        assertEquals(4, tips.getAdapter().getCount());
    }
}
