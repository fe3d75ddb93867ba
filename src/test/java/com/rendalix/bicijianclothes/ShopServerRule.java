package com.rendalix.bicijianclothes;

import com.google.gson.Gson;
import com.rendalix.bicijianclothes.bean.UserBean;
import com.rendalix.bicijianclothes.xutils.PCJApplication;

import org.junit.rules.ExternalResource;

import java.util.Map;

/**
 * Starts the shop stand-in (stubs/shopstub/ShopServer) once per JVM and gives each test a fresh seed state.
 * The server class is loaded by the system class loader, so every Robolectric sandbox talks to the same one.
 * Use: {@code @Rule public ShopServerRule shop = new ShopServerRule();} (e.g. src/test/.../UpdateDownloadTest).
 */
public class ShopServerRule extends ExternalResource {
    private static Class<?> server;

    @Override
    protected void before() throws Throwable {
        call("start");
        call("reset");
    }

    private static synchronized Object call(String name, String... args) {
        try {
            if (server == null) server = ClassLoader.getSystemClassLoader().loadClass("shopstub.ShopServer");
            Class<?>[] types = new Class<?>[args.length];
            java.util.Arrays.fill(types, String.class);
            return server.getMethod(name, types).invoke(null, (Object[]) args);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Every test's requests carry tokens, keys, passwords and SMS codes over https only. */
    @Override
    protected void after() {
        org.junit.Assert.assertEquals("credentials sent over plain http", "[]", String.valueOf(call("cleartext")));
    }

    /** Back to the seed state (done before each test; for a test that needs it again mid-way). */
    public static void reset() {
        call("reset");
    }

    /** A user with this mobile (password 123456 when new) logged in on the server; returns the access token. */
    public static String login(String mobile) {
        return (String) call("login", mobile);
    }

    /** {@link #login}, and the app holds that user and token as after its own login. */
    public static String logInApp(String mobile) {
        String token = login(mobile);
        Gson gson = new Gson();
        PCJApplication.getInstance().putUser(gson.fromJson(gson.toJson(state(token).get("user")), UserBean.class), token);
        return token;
    }

    /** The server answers this token with status 3 until the app renews it through Api/Auth/update_token. */
    public static void expireToken(String token) {
        call("expireToken", token);
    }

    /** As {@link #expireToken}, and Api/Auth/update_token refuses to renew this token (status 2, no data). */
    public static void endSession(String token) {
        call("endSession", token);
    }

    /** The payment of an unpaid order (id or oid) arrived; false when there is no such unpaid order. */
    public static boolean markPaid(String orderId) {
        return (Boolean) call("markPaid", orderId);
    }

    /** The shop shipped a paid order (id or oid). */
    public static boolean ship(String orderId) {
        return (Boolean) call("ship", orderId);
    }

    /** The shop received a shipped order (id or oid): status 5 (交易成功), items to be reviewed. */
    public static boolean receive(String orderId) {
        return (Boolean) call("receive", orderId);
    }

    /** The last SMS code the server sent to this mobile (a fresh random code per request). */
    public static String smsCode(String mobile) {
        return (String) call("smsCode", mobile);
    }

    /** An unpaid order (status 1, Alipay) of count pieces of a SKU (e.g. "3-01") for the token's user; returns its id. */
    public static String placeOrder(String token, String sku, String count) {
        return (String) call("placeOrder", token, sku, count);
    }

    /** The token's user has no coupons any more. */
    public static void clearCoupons(String token) {
        call("clearCoupons", token);
    }

    /** This action answers HTTP 500 until the next test: "goods/fcate_list" (Api/Goods/fcate_list), "goods/goods_list" (act/op). */
    public static void fail(String action) {
        call("fail", action);
    }

    /** This action answers 200 with only the first half of its JSON until the next test, e.g. "goods/goods_list" (act/op). */
    public static void cut(String action) {
        call("cut", action);
    }

    /**
     * What the server holds for the token's user, as JSON-like maps and lists: "user", "cart" (sku, goodsId,
     * count), "addresses", "favorites" (goods ids), "orders" (id, oid, status, ispay, items...), "coupons".
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> state(String token) {
        return (Map<String, Object>) call("userState", token);
    }
}
