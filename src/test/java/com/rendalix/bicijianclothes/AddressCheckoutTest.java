package com.rendalix.bicijianclothes;

import static com.rendalix.bicijianclothes.ShopTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.rendalix.bicijianclothes.activity.AddressAddActivity;
import com.rendalix.bicijianclothes.activity.AddressEditActivity;
import com.rendalix.bicijianclothes.activity.AddressListActivity;
import com.rendalix.bicijianclothes.activity.CreateOrderActivity;
import com.rendalix.bicijianclothes.bean.Addresses;
import com.rendalix.bicijianclothes.utils.UseDatabase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AddressCheckoutTest {
    @Rule public ShopServerRule shop = new ShopServerRule();

    static View byText(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = byText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> addresses(String token) {
        return (List<Map<String, Object>>) ShopServerRule.state(token).get("addresses");
    }

    @Test
    public void serverAddressesAddDefaultDeleteAndPick() throws Exception {
        final String token = ShopServerRule.logInApp("13800000002");
        final CreateOrderActivity order = checkout(token, "2-01");
        order.findViewById(R.id.rl_addr).performClick();
        Intent listIntent = shadowOf(order).getNextStartedActivity();
        final AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, listIntent).setup().get();
        final RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_address_list);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);

        click(list.findViewById(R.id.btn_add_address));
        Intent addIntent = shadowOf(list).getNextStartedActivity();
        final AddressAddActivity add = Robolectric.buildActivity(AddressAddActivity.class, addIntent).setup().get();
        ((EditText) add.findViewById(R.id.edittxt_consignee)).setText("王五");
        ((EditText) add.findViewById(R.id.edittxt_phone)).setText("13700000000");
        ((EditText) add.findViewById(R.id.edittxt_add)).setText("人民路8号");
        click(add.findViewById(R.id.ll_city_picker));
        Dialog picker = ShadowDialog.getLatestDialog();
        byText(picker.getWindow().getDecorView(), "确定").performClick();
        assertTrue(((TextView) add.findViewById(R.id.txt_address)).getText().toString().trim().split(" ").length == 3);
        add.findViewById(R.id.toolbar_rightButton).performClick();
        waitFor(add::isFinishing);
        assertEquals(3, shadowOf(add).getResultCode());
        shadowOf(list).receiveResult(addIntent, 3, shadowOf(add).getResultIntent());
        waitFor(() -> rv.getAdapter().getItemCount() == 2);

        layout(rv);
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cb_is_defualt).performClick();
        waitFor(() -> "王五".equals(rowText(rv, 0, R.id.txt_name)));
        assertEquals(true, addresses(token).get(1).get("isdefault"));
        assertEquals(false, addresses(token).get(0).get("isdefault"));
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txt_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        waitFor(() -> addresses(token).size() == 1 && rv.getAdapter().getItemCount() == 1);

        layout(rv);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(2, shadowOf(list).getResultCode());
        assertEquals("王五", shadowOf(list).getResultIntent().getStringExtra("name"));
        shadowOf(order).receiveResult(listIntent, 2, shadowOf(list).getResultIntent());
        assertTrue(((TextView) order.findViewById(R.id.tv_phone)).getText().toString().startsWith("王五"));
        order.findViewById(R.id.rb_cash).performClick();
        click(order.findViewById(R.id.txt_submit));
        waitFor(order::isFinishing);
        assertEquals("王五", PayTest.lastOrder(token).get("vipname"));
    }

    @Test
    public void addressAddedFromTheNoAddressPromptIsTheOneOrdered() throws Exception {
        final String token = ShopServerRule.logInApp("13800000014");
        MainFragmentManager main = serverCart(token, "[{\"sku\":\"2-01\",\"count\":1}]", 1);
        click(main.findViewById(R.id.btn_order));
        final CreateOrderActivity order = Robolectric.buildActivity(CreateOrderActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> order.findViewById(R.id.ll_noaddress).hasOnClickListeners());
        order.findViewById(R.id.ll_noaddress).performClick();
        Intent addIntent = shadowOf(order).getNextStartedActivity();
        final AddressAddActivity add = Robolectric.buildActivity(AddressAddActivity.class, addIntent).setup().get();
        ((EditText) add.findViewById(R.id.edittxt_consignee)).setText("赵六");
        ((EditText) add.findViewById(R.id.edittxt_phone)).setText("13700000001");
        ((EditText) add.findViewById(R.id.edittxt_add)).setText("人民路9号");
        click(add.findViewById(R.id.ll_city_picker));
        byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        add.findViewById(R.id.toolbar_rightButton).performClick();
        waitFor(add::isFinishing);
        shadowOf(order).receiveResult(addIntent, 3, shadowOf(add).getResultIntent());
        order.findViewById(R.id.rb_cash).performClick();
        click(order.findViewById(R.id.txt_submit));
        waitFor(order::isFinishing);
        assertEquals("赵六", PayTest.lastOrder(token).get("vipname"));
        assertEquals("13700000001", PayTest.lastOrder(token).get("vipmobile"));
    }

    @Test
    public void refusedTokenRenewalLeavesTheAddressScreensStanding() throws Exception {
        String token = ShopServerRule.logInApp("13800000003");
        CreateOrderActivity order = checkout(token, "2-01");
        order.findViewById(R.id.rl_addr).performClick();
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, shadowOf(order).getNextStartedActivity()).setup().get();
        final RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_address_list);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        layout(rv);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_edit).performClick();
        Intent editIntent = shadowOf(list).getNextStartedActivity();
        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class, editIntent).setup().get();
        ShopServerRule.endSession(token);
        ((EditText) edit.findViewById(R.id.edittxt_consignee)).setText("改名");
        edit.findViewById(R.id.toolbar_rightButton).performClick();
        FavouritesCouponsTest.settle();
        assertTrue(!edit.isFinishing());
        assertEquals("李四", addresses(token).get(0).get("name"));
        shadowOf(list).receiveResult(editIntent, 0, null);
        FavouritesCouponsTest.settle();
        assertEquals("李四", rowText(rv, 0, R.id.txt_name));
    }

    @Test
    public void localAddressBookHoldsAtMostSixAndEdits() throws Exception {
        UseDatabase db = new UseDatabase(org.robolectric.RuntimeEnvironment.getApplication());
        for (int i = 0; i < 6; i++) db.insert(new Addresses("0", "人" + i, "1390000000" + i, "", "北京市 北京市 东城区", "街" + i, i == 0));
        AddressAddActivity add = Robolectric.buildActivity(AddressAddActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.edittxt_consignee)).setText("第七");
        ((EditText) add.findViewById(R.id.edittxt_phone)).setText("13700000000");
        ((EditText) add.findViewById(R.id.edittxt_add)).setText("街7");
        ((TextView) add.findViewById(R.id.txt_address)).setText("北京市 北京市 东城区");
        add.findViewById(R.id.toolbar_rightButton).performClick();
        assertEquals("最多只能保存6条记录", ShadowToast.getTextOfLatestToast());
        assertEquals(6, db.getCount());

        Addresses first = db.queryData().get(0);
        assertTrue(!db.sqlitedatabase.isOpen());
        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class,
                new Intent().putExtra("editAddress", first)).setup().get();
        ((EditText) edit.findViewById(R.id.edittxt_consignee)).setText("改名");
        edit.findViewById(R.id.toolbar_rightButton).performClick();
        assertTrue(edit.isFinishing());
        boolean found = false;
        for (Addresses a : db.queryData()) found |= "改名".equals(a.getName()) && a.getId().equals(first.getId());
        assertTrue(found);
    }

    @Test
    public void emptyAddressFieldIsRefused() {
        AddressAddActivity add = Robolectric.buildActivity(AddressAddActivity.class).setup().get();
        add.findViewById(R.id.toolbar_rightButton).performClick();
        assertEquals("请输入联系人", ShadowToast.getTextOfLatestToast());
        assertTrue(!add.isFinishing());
    }
}
