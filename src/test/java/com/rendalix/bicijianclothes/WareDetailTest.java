package com.rendalix.bicijianclothes;

import static com.rendalix.bicijianclothes.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.rendalix.bicijianclothes.activity.LoginActivity;
import com.rendalix.bicijianclothes.activity.WareDetailActivity;
import com.rendalix.bicijianclothes.bean.CartDbBean;
import com.rendalix.bicijianclothes.bean.WareBean;
import com.rendalix.bicijianclothes.utils.XUtil;
import com.rendalix.bicijianclothes.widget.easemob.helpdeskdemo.ui.Login;
import com.rendalix.bicijianclothes.xutils.PCJApplication;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

@RunWith(RobolectricTestRunner.class)
public class WareDetailTest {
    @Rule
    public ShopServerRule shop = new ShopServerRule();

    private static void js(Object bridge, String name, Object... args) throws Exception {
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                m.invoke(bridge, args);
            }
        }
    }

    /** The goods page Intent of the first card of 首页's 最近新品, tapped. */
    static Intent firstHomeGoods() throws Exception {
        final MainFragmentManager main = Robolectric.buildActivity(MainFragmentManager.class).setup().get();
        waitFor(() -> main.findViewById(R.id.rv_popular) != null && ((RecyclerView) main.findViewById(R.id.rv_popular)).getAdapter() != null);
        RecyclerView rv = (RecyclerView) main.findViewById(R.id.rv_popular);
        ShopTestSupport.layout(rv);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void goodsPageBridgeAddsToCartFavouritesAndOpensService() throws Exception {
        Intent intent = firstHomeGoods();
        WareBean ware = (WareBean) intent.getSerializableExtra("ware");
        WareDetailActivity detail = Robolectric.buildActivity(WareDetailActivity.class, intent).setup().get();
        WebView web = (WebView) detail.findViewById(R.id.webView);
        assertEquals(ware.getUrl(), shadowOf(web).getLastLoadedUrl());
        Object bridge = shadowOf(web).getJavascriptInterface("appInterface");

        js(bridge, "addCart", ware.getId() + "-01", "红色 L", 2, "/img.png");
        js(bridge, "addCart", ware.getId() + "-01", "红色 L", 1, "/img.png");
        js(bridge, "addCart", "6-01", "红色 L", 1, "/img.png"); // another goods, the same colour and size
        CartDbBean row = x.getDb(XUtil.getDaoConfig()).selector(CartDbBean.class).where("sku", "=", ware.getId() + "-01").findFirst();
        assertEquals(3, row.getCount());
        assertEquals(2, x.getDb(XUtil.getDaoConfig()).findAll(CartDbBean.class).size());
        js(bridge, "addFavorites");
        LoginActivity login = AccountTest.open(LoginActivity.class, shadowOf(detail).getNextStartedActivity());
        AccountTest.logIn(login, "13800000008");
        waitFor(login::isFinishing);
        assertNull(shadowOf(login).getNextStartedActivity()); // back on the goods page

        final String token = ShopServerRule.logInApp("13800000009");
        js(bridge, "addCart", ware.getId() + "-10", "黑色 M", 2, "/img.png");
        waitFor(() -> !((List<?>) ShopServerRule.state(token).get("cart")).isEmpty());
        assertEquals(2, ((Number) ((List<Map<String, Object>>) ShopServerRule.state(token).get("cart")).get(0).get("count")).intValue());
        js(bridge, "addFavorites");
        waitFor(() -> "javascript:collect()".equals(shadowOf(web).getLastLoadedUrl()));
        assertEquals("[" + ware.getId() + "]", ShopServerRule.state(token).get("favorites").toString());
        js(bridge, "delFavorites");
        waitFor(() -> "javascript:cancel()".equals(shadowOf(web).getLastLoadedUrl()));
        assertEquals("[]", ShopServerRule.state(token).get("favorites").toString());

        js(bridge, "contactCustomerService");
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(Login.class.getName(), chat.getComponent().getClassName());
        assertEquals(ware.getId(), ((WareBean) chat.getSerializableExtra("trajectoryware")).getId());
    }

    @Test
    public void favouriteAndUnfavouriteWithAnExpiredTokenRenewItBeforeShowingDone() throws Exception {
        final String token = ShopServerRule.logInApp("13800000012");
        Intent intent = firstHomeGoods();
        String id = ((WareBean) intent.getSerializableExtra("ware")).getId();
        final WebView web = (WebView) Robolectric.buildActivity(WareDetailActivity.class, intent).setup().get().findViewById(R.id.webView);
        Object bridge = shadowOf(web).getJavascriptInterface("appInterface");

        ShopServerRule.expireToken(token);
        js(bridge, "addFavorites");
        waitFor(() -> "javascript:collect()".equals(shadowOf(web).getLastLoadedUrl()));
        assertEquals("[" + id + "]", ShopServerRule.state(token).get("favorites").toString());
        ShopServerRule.expireToken(PCJApplication.getInstance().getToken());
        js(bridge, "delFavorites");
        waitFor(() -> "javascript:cancel()".equals(shadowOf(web).getLastLoadedUrl()));
        assertEquals("[]", ShopServerRule.state(token).get("favorites").toString());
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
    }
}
