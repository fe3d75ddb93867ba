package com.rendalix.bicijianclothes;

import static com.rendalix.bicijianclothes.ShopTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.rendalix.bicijianclothes.activity.CreateOrderActivity;
import com.rendalix.bicijianclothes.activity.PayResultActivity;
import com.rendalix.bicijianclothes.activity.RePaymentOrderActivity;

import org.junit.After;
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
public class PayTest {
    @Rule public ShopServerRule shop = new ShopServerRule();

    @After
    public void unpaid() {
        PayTask.setResultForTest(null);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> lastOrder(String token) {
        List<Map<String, Object>> orders = (List<Map<String, Object>>) ShopServerRule.state(token).get("orders");
        return orders.isEmpty() ? null : orders.get(orders.size() - 1);
    }

    @Test
    public void repaymentOpensPayResultWhenServerSaysPaid() throws Exception {
        String token = ShopServerRule.logInApp("13800000004");
        String orderId = placeOrder(token);
        Intent pay = tapInRow(myOrders(R.id.fl_pay), 0, R.id.btnPay);
        assertEquals(orderId, pay.getStringExtra("orderId"));
        final RePaymentOrderActivity repay = Robolectric.buildActivity(RePaymentOrderActivity.class, pay).setup().get();
        final TextView phone = (TextView) repay.findViewById(R.id.tv_phone);
        waitFor(() -> phone.getText().length() > 0);
        repay.findViewById(R.id.rb_alipay).performClick();
        PayTask.setResultForTest("resultStatus={9000};memo={};result={success}");
        click(repay.findViewById(R.id.sbmt_order));
        Dialog loading = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 250 && loading.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        ShopServerRule.markPaid(orderId);
        Intent result = next(repay);
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(orderId, result.getStringExtra("orderId"));

        final TextView text = (TextView) Robolectric.buildActivity(PayResultActivity.class, result).setup().get().findViewById(R.id.tv_pay_result);
        waitFor(() -> text.getText().length() > 0);
        assertEquals("支付成功", text.getText().toString());
    }
    @Test
    public void checkoutAlipayUnpaidThenPaidThenPayTypeAskedAnewAndCashPlacesTheOrder() throws Exception {
        final String token = ShopServerRule.logInApp("13800000011");
        final CreateOrderActivity order = checkout(token, "1-01");
        order.findViewById(R.id.rb_alipay).performClick();
        click(order.findViewById(R.id.txt_submit));
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        PayTask.setResultForTest("resultStatus={9000};memo={};result={success}");
        click(order.findViewById(R.id.txt_submit));
        waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        order.findViewById(R.id.rb_alipay).performClick();
        click(order.findViewById(R.id.txt_submit));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        order.findViewById(R.id.rb_cash).performClick();
        click(order.findViewById(R.id.txt_submit));
        waitFor(order::isFinishing);
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ((Number) lastOrder(token).get("paytype")).intValue());
    }
}
