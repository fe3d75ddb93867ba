package com.rendalix.bicijianclothes;

import static com.rendalix.bicijianclothes.ShopTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rendalix.bicijianclothes.bean.CartDbBean;
import com.rendalix.bicijianclothes.bean.EvenBusMessageBean;
import com.rendalix.bicijianclothes.utils.XUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.xutils.DbManager;
import org.xutils.x;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CartTest {
    @Rule public ShopServerRule shop = new ShopServerRule();

    @Before
    public void emptyLocalCart() throws Exception {
        x.getDb(XUtil.getDaoConfig()).delete(CartDbBean.class);
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> cart(String token) {
        return (List<Map<String, Object>>) ShopServerRule.state(token).get("cart");
    }

    static void tapRow(RecyclerView rv, int position, int id) {
        layout(rv);
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
    }

    static DbManager localCart(String sku, int count) throws Exception {
        DbManager db = x.getDb(XUtil.getDaoConfig());
        CartDbBean b = new CartDbBean();
        b.setSku(sku);
        b.setSkuAttr("红色 L");
        b.setGoodsId("3");
        b.setName("修身牛津纺衬衫");
        b.setPrice("99.00");
        b.setCount(count);
        db.save(b);
        return db;
    }

    @Test
    public void serverCartSelectEditUploadDelete() throws Exception {
        final String token = ShopServerRule.logInApp("13800000010");
        MainFragmentManager main = serverCart(token, "[{\"sku\":\"1-01\",\"count\":1},{\"sku\":\"2-01\",\"count\":2}]", 2);
        final RecyclerView rv = (RecyclerView) main.findViewById(R.id.recycler_view);
        TextView total = (TextView) main.findViewById(R.id.txt_total);
        assertEquals("合计 ￥227.0", total.getText().toString());
        tapRow(rv, 0, 0);
        assertEquals("合计 ￥129.0", total.getText().toString());
        main.findViewById(R.id.checkbox_all).performClick();
        assertEquals("合计 ￥227.0", total.getText().toString());

        View edit = main.findViewById(R.id.toolbar_rightButton);
        edit.performClick();
        tapRow(rv, 0, R.id.btn_add);
        edit.performClick();
        waitFor(() -> ((Number) cart(token).get(0).get("count")).intValue() == 3);
        assertEquals(3, ((Number) cart(token).get(0).get("count")).intValue());
        assertEquals("合计 ￥276.0", total.getText().toString());

        edit.performClick();
        tapRow(rv, 1, 0);
        click(main.findViewById(R.id.btn_del));
        waitFor(() -> cart(token).size() == 1 && rv.getAdapter().getItemCount() == 1);
        assertEquals("2-01", cart(token).get(0).get("sku"));
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void deleteWithAnExpiredTokenRenewsItAndDeletesOnTheServer() throws Exception {
        final String token = ShopServerRule.logInApp("13800000012");
        MainFragmentManager main = serverCart(token, "[{\"sku\":\"1-01\",\"count\":1},{\"sku\":\"2-01\",\"count\":2}]", 2);
        final RecyclerView rv = (RecyclerView) main.findViewById(R.id.recycler_view);
        main.findViewById(R.id.toolbar_rightButton).performClick();
        tapRow(rv, 1, 0);
        ShopServerRule.expireToken(token);
        click(main.findViewById(R.id.btn_del));
        waitFor(() -> cart(token).size() == 1);
        assertEquals(1, cart(token).size());
        assertEquals("2-01", cart(token).get(0).get("sku"));
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void localCartWithLoginTipAndSavedCount() throws Exception {
        MainFragmentManager main = openTab("购物车");
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_login_tip).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_cart_null).getVisibility());
        click(main.findViewById(R.id.btn_login_tip));
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals("com.rendalix.bicijianclothes.activity.LoginActivity", login.getComponent().getClassName());
        localCart("3-01", 1);
        DbManager db = localCart("6-01", 1); // the same colour and size (skuAttr), another sku
        EventBus.getDefault().post(new EvenBusMessageBean("needRef"));
        RecyclerView rv = (RecyclerView) main.findViewById(R.id.recycler_view);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("合计 ￥198.0", ((TextView) main.findViewById(R.id.txt_total)).getText().toString());
        main.findViewById(R.id.toolbar_rightButton).performClick();
        tapRow(rv, 0, R.id.btn_add); // the newest row first: 6-01
        assertEquals(2, db.selector(CartDbBean.class).where("sku", "=", "6-01").findFirst().getCount());
        assertEquals(1, db.selector(CartDbBean.class).where("sku", "=", "3-01").findFirst().getCount());
    }

    @Test
    public void checkoutWithNothingSelectedIsRefused() throws Exception {
        localCart("3-01", 1);
        MainFragmentManager main = openTab("购物车");
        tapRow((RecyclerView) main.findViewById(R.id.recycler_view), 0, 0);
        click(main.findViewById(R.id.btn_order));
        assertEquals("请选择要购买的商品", ShadowToast.getTextOfLatestToast());
    }
}
