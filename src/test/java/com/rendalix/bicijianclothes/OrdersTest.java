package com.rendalix.bicijianclothes;

import static com.rendalix.bicijianclothes.ShopTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rendalix.bicijianclothes.activity.AfterSalesActivity;
import com.rendalix.bicijianclothes.activity.EvaluationActivity;
import com.rendalix.bicijianclothes.activity.MyOrderActivity;
import com.rendalix.bicijianclothes.activity.LogisticsInformationActivity;
import com.rendalix.bicijianclothes.activity.OrderDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    @Rule public ShopServerRule shop = new ShopServerRule();

    @SuppressWarnings("unchecked")
    static Map<String, Object> order(String token, String id) {
        for (Map<String, Object> o : (List<Map<String, Object>>) ShopServerRule.state(token).get("orders"))
            if (id.equals(String.valueOf(o.get("id")))) return o;
        return null;
    }

    static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static OrderDetailsActivity details(int shortcutId, String statusText) throws Exception {
        OrderDetailsActivity d = Robolectric.buildActivity(OrderDetailsActivity.class,
                tapInRow(myOrders(shortcutId), 0, R.id.rl_goto_orderdetails)).setup().get();
        final TextView status = (TextView) d.findViewById(R.id.tv_order_status);
        waitFor(() -> statusText.equals(status.getText().toString()));
        assertEquals(statusText, status.getText().toString());
        return d;
    }

    @Test
    public void afterSalesRequestShowsReturnReview() throws Exception {
        final String token = ShopServerRule.logInApp("13800000006");
        final String id = placeOrder(token);
        ShopServerRule.markPaid(id);
        OrderDetailsActivity d = details(R.id.fl_tobeshipped, "待发货");
        assertEquals(View.VISIBLE, d.findViewById(R.id.btnCustomerService).getVisibility());
        click(d.findViewById(R.id.btnCustomerService));
        Intent i = next(d);
        assertEquals(id, i.getStringExtra("orderId"));
        final AfterSalesActivity after = Robolectric.buildActivity(AfterSalesActivity.class, i).setup().get();
        ((EditText) after.findViewById(R.id.et_reason)).setText("尺码不合适");
        click(after.findViewById(R.id.btn_submit));
        waitFor(after::isFinishing);
        assertEquals(4, ((Number) order(token, id).get("status")).intValue());
        final TextView status = (TextView) d.findViewById(R.id.tv_order_status);
        waitFor(() -> "等待退货审核".equals(status.getText().toString()));
        assertEquals("等待退货审核", status.getText().toString());
        assertEquals(View.VISIBLE, d.findViewById(R.id.btnContact).getVisibility());
    }

    @Test
    public void logisticsOfShippedOrder() throws Exception {
        String token = ShopServerRule.logInApp("13800000007");
        String id = placeOrder(token);
        ShopServerRule.markPaid(id);
        ShopServerRule.ship(id);
        OrderDetailsActivity d = details(R.id.fl_receipt, "商城已发货");
        click(d.findViewById(R.id.btnLogistics));
        LogisticsInformationActivity l = Robolectric.buildActivity(LogisticsInformationActivity.class, next(d)).setup().get();
        final TextView text = (TextView) l.findViewById(R.id.tv_logistics);
        waitFor(() -> text.getText().length() > 0);
        assertEquals("顺丰速运 SF" + order(token, id).get("oid"), text.getText().toString());
    }
    static View rowView(RecyclerView rv, int position, int id) {
        layout(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void myOrdersByStateWithCancelDeleteAndAfterSales() throws Exception {
        final String token = ShopServerRule.logInApp("13800000008");
        final String unpaid = placeOrder(token);
        final String paid = placeOrder(token);
        ShopServerRule.markPaid(paid);
        MyOrderActivity my = myOrders(R.id.fl_pay);
        final RecyclerView rv = (RecyclerView) my.findViewById(R.id.rv_order_list);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("未付款", rowText(rv, 0, R.id.tvOrderStatus));
        click(my.findViewById(R.id.tv_tab0));
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("待发货", rowText(rv, 0, R.id.tvOrderStatus));

        rowView(rv, 1, R.id.btnCanOrder).performClick();
        confirm();
        waitFor(() -> "交易取消".equals(rowText(rv, 1, R.id.tvOrderStatus)));
        assertEquals(0, ((Number) order(token, unpaid).get("status")).intValue());

        rowView(rv, 1, R.id.rl_goto_orderdetails).performClick();
        Intent di = shadowOf(my).getNextStartedActivity();
        assertEquals(1, di.getIntExtra("position", -1));
        OrderDetailsActivity d = Robolectric.buildActivity(OrderDetailsActivity.class, di).setup().get();
        final TextView status = (TextView) d.findViewById(R.id.tv_order_status);
        waitFor(() -> "交易取消".equals(status.getText().toString()));
        click(d.findViewById(R.id.btnDeleteOrder));
        confirm();
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(null, order(token, unpaid));

        rowView(rv, 0, R.id.btnCustomerService).performClick();
        Intent a = shadowOf(my).getNextStartedActivity();
        assertEquals(AfterSalesActivity.class.getName(), a.getComponent().getClassName());
        assertEquals(paid, a.getStringExtra("orderId"));
    }

    @Test
    public void cancelAndDeleteRefusedForAnExpiredTokenLeaveTheRows() throws Exception {
        final String token = ShopServerRule.logInApp("13800000013");
        final String unpaid = placeOrder(token);
        post("Vip/cancel_order", "access_token", token, "order_id", placeOrder(token));
        MyOrderActivity my = myOrders(R.id.fl_pay);
        final RecyclerView rv = (RecyclerView) my.findViewById(R.id.rv_order_list);
        click(my.findViewById(R.id.tv_tab0));
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        ShopServerRule.expireToken(token);
        rowView(rv, 1, R.id.btnCanOrder).performClick();
        confirm();
        rowView(rv, 0, R.id.btnDeleteOrder).performClick();
        confirm();
        waitFor(() -> { for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) return false; return true; });
        assertEquals("登录已过期", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("交易取消", rowText(rv, 0, R.id.tvOrderStatus));
        assertEquals("未付款", rowText(rv, 1, R.id.tvOrderStatus));
        assertEquals(1, ((Number) order(token, unpaid).get("status")).intValue());
    }

    @Test
    public void evaluatedOrderLeavesToEvaluate() throws Exception {
        String token = ShopServerRule.logInApp("13800000009");
        String id = placeOrder(token);
        ShopServerRule.markPaid(id);
        ShopServerRule.ship(id);
        ShopServerRule.receive(id);
        MyOrderActivity my = myOrders(R.id.fl_assessment);
        final RecyclerView rv = (RecyclerView) my.findViewById(R.id.rv_order_list);
        assertEquals(1, rv.getAdapter().getItemCount());
        ListView goods = (ListView) rowView(rv, 0, R.id.rvChildListView);
        goods.getAdapter().getView(0, null, goods).findViewById(R.id.btnEvaluate).performClick();
        Intent e = shadowOf(my).getNextStartedActivity();
        assertEquals(id, e.getStringExtra("orderId"));
        final EvaluationActivity ev = Robolectric.buildActivity(EvaluationActivity.class, e).setup().get();
        ((EditText) ev.findViewById(R.id.et_content)).setText("面料舒服");
        click(ev.findViewById(R.id.btn_submit));
        waitFor(() -> ev.isFinishing() && rv.getAdapter().getItemCount() == 0);
        assertEquals(0, rv.getAdapter().getItemCount());
    }
}
