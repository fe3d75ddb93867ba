package com.rendalix.bicijianclothes;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** Helpers of the cart / order tests: waiting for OkHttp, seeding the shop stand-in, opening a tab. */
public class ShopTestSupport {
    public static void waitFor(Callable<Boolean> cond) throws Exception {
        for (int i = 0; i < 100 && !cond.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** POSTs a form straight to the stand-in (setting up what another screen would have made). */
    public static void post(String path, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2)
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.shop.example/Api/" + path).openConnection();
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        c.getResponseCode();
        c.disconnect();
    }

    public static void addAddress(String token, String name, boolean isDefault) throws Exception {
        post("Vip/addAddress", "access_token", token, "address", "[{\"id\":\"0\",\"name\":\"" + name
                + "\",\"mobile\":\"13900000000\",\"sparePhone\":\"\",\"area\":\"广东省 深圳市 南山区\",\"address\":\"科技路1号\",\"isdefault\":" + isDefault + "}]");
    }

    /** Places an unpaid Alipay order of one line (goods 1, sku 1-01) and returns its id. */
    @SuppressWarnings("unchecked")
    public static String placeOrder(String token) throws Exception {
        post("Order/confirm_order", "access_token", token, "paytype", "3", "message", "", "name", "张三", "phone", "13900000000",
                "address", "广东省深圳市南山区科技路1号", "cardid", "1",
                "orderlist", "[{\"count\":1,\"sku\":\"1-01\",\"goodsId\":\"1\",\"name\":\"碎花雪纺连衣裙\",\"price\":\"129.00\",\"totalPrice\":129.0}]");
        List<Map<String, Object>> orders = (List<Map<String, Object>>) ShopServerRule.state(token).get("orders");
        return String.valueOf(orders.get(orders.size() - 1).get("id"));
    }

    /** The 购物车 tab of a user whose server cart holds cartJson, once its rows show. */
    public static MainFragmentManager serverCart(String token, String cartJson, int rows) throws Exception {
        post("Cart/addCart", "access_token", token, "cart_json", cartJson);
        MainFragmentManager main = openTab("购物车");
        final android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) main.findViewById(R.id.recycler_view);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows);
        return main;
    }

    /** Default address 李四 + one cart line of sku on the server, then 结算 from the 购物车 tab: the checkout screen, its address loaded. */
    public static com.rendalix.bicijianclothes.activity.CreateOrderActivity checkout(String token, String sku) throws Exception {
        addAddress(token, "李四", true);
        MainFragmentManager main = serverCart(token, "[{\"sku\":\"" + sku + "\",\"count\":1}]", 1);
        click(main.findViewById(R.id.btn_order));
        final com.rendalix.bicijianclothes.activity.CreateOrderActivity order = Robolectric.buildActivity(
                com.rendalix.bicijianclothes.activity.CreateOrderActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> ((android.widget.TextView) order.findViewById(R.id.tv_phone)).length() > 0);
        return order;
    }

    public static MainFragmentManager openTab(String tag) {
        MainFragmentManager main = Robolectric.buildActivity(MainFragmentManager.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tag);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** 我的 tab, one of its five order shortcuts, and the order list it opens (loaded). */
    public static com.rendalix.bicijianclothes.activity.MyOrderActivity myOrders(int shortcutId) throws Exception {
        MainFragmentManager main = openTab("我的");
        click(main.findViewById(shortcutId));
        com.rendalix.bicijianclothes.activity.MyOrderActivity my = Robolectric.buildActivity(
                com.rendalix.bicijianclothes.activity.MyOrderActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        final android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) my.findViewById(R.id.rv_order_list);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        return my;
    }

    /** Clicks a view of a list row and returns the Intent of the screen it starts. */
    public static android.content.Intent tapInRow(android.app.Activity a, int position, int id) {
        android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) a.findViewById(R.id.rv_order_list);
        layout(rv);
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    /** Waits for the next screen the activity starts and returns its Intent. */
    public static android.content.Intent next(final android.app.Activity a) throws Exception {
        final android.content.Intent[] i = new android.content.Intent[1];
        waitFor(() -> (i[0] = shadowOf(a).getNextStartedActivity()) != null);
        return i[0];
    }

    /** Clicks a view whose handler is an xUtils @Event (xUtils drops clicks closer than 300 ms to the last one). */
    public static void click(View v) throws InterruptedException {
        Thread.sleep(310);
        v.performClick();
    }

    /** The text of a view in a RecyclerView row (laid out first). */
    public static String rowText(android.support.v7.widget.RecyclerView rv, int position, int id) {
        layout(rv);
        android.support.v7.widget.RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        return h == null ? null : ((android.widget.TextView) h.itemView.findViewById(id)).getText().toString();
    }

    /** Shows a ui/home screen that no screen of the app opens yet in a plain activity, as a host would. */
    public static <T extends android.support.v4.app.Fragment> T host(T f) {
        Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get()
                .getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }

    /** Lays a view tree out on a phone-sized window, so RecyclerView binds its rows. */
    public static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }
}
