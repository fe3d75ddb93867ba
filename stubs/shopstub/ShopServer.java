/*
 * Stand-in for the shop's server (the real backend can't be had): one in-memory shop answering every
 * host the app names, on 127.0.0.1 port 80 (http) and 443 (https, key from target/stub.jks), state
 * seeded from stubs/shopstub/shop-data.json, every answer computed from that state and the request.
 * Style 1 `Api/<Controller>/<action>` answers {status,msg,data}; style 2 `index.php?act=..&op=..`
 * answers {code,datas,hasmore,page_total}. JDK only, so it also runs as
 * `java stubs/shopstub/ShopServer.java` from the project dir. The static methods marked "test" are
 * the test hooks (used through src/test/.../ShopServerRule): the only way to expire a token, mark an
 * order paid, ship or receive it, read an SMS code.
 */
package shopstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ShopServer implements HttpHandler {
    static final String TEST_PASSWORD = "123456";
    private static HttpServer http;
    private static HttpServer https;
    private static Map<String, Object> seed;
    private static long started;
    private static int nextId;
    private static List<Map<String, Object>> users, orders;
    private static Map<String, Map<String, Object>> sessions;
    private static Map<String, String> lastTokenOfMuid, codes, lastCode;
    private static java.util.Set<String> failing, cut;
    private static List<String> cleartext;
    private static final java.util.Random RANDOM = new java.security.SecureRandom();
    private static Map<String, List<Map<String, Object>>> addresses, carts, coupons;
    private static Map<String, List<String>> favorites;
    private static Map<String, byte[]> uploads;
    private static final byte[] PNG = png(24, 24, 0xB0, 0xB0, 0xB0);
    private static final byte[] APK = new byte[256 * 1024];

    public static void main(String[] args) throws Exception {
        if (args.length > 0) System.setProperty("shop.data", args[0]);
        start();
        System.out.println("shop stand-in: http://127.0.0.1:" + Integer.getInteger("shop.http.port", 80)
                + (https != null ? " https://127.0.0.1:" + Integer.getInteger("shop.https.port", 443) : " (no keystore, no https)"));
    }

    /** Starts both listeners once per class loader; later calls only return. */
    public static synchronized void start() throws Exception {
        if (http != null) return;
        reset();
        http = backend();
        front(new java.net.ServerSocket(), Integer.getInteger("shop.http.port", 80), http.getAddress().getPort());
        File ks = new File(System.getProperty("shop.keystore", "target/stub.jks"));
        if (!ks.exists()) ks = new File(projectDir(), "target/stub.jks");
        if (!ks.exists()) return;
        KeyStore store = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(ks)) {
            store.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, "changeit".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        https = backend();
        front(ctx.getServerSocketFactory().createServerSocket(), Integer.getInteger("shop.https.port", 443), https.getAddress().getPort());
    }

    private static HttpServer backend() throws java.io.IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new ShopServer());
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    /**
     * The JDK server refuses a request path that starts with "//", which the index.php URLs have; so ports 80
     * and 443 (which ends TLS) are relays that make the first line's path start with one "/" and ask for one
     * request per connection.
     */
    private static void front(final java.net.ServerSocket ss, int port, final int backend) throws java.io.IOException {
        ss.setReuseAddress(true);
        ss.bind(new InetSocketAddress("127.0.0.1", port));
        final java.util.concurrent.ExecutorService pool = Executors.newCachedThreadPool();
        pool.execute(new Runnable() {
            public void run() {
                while (true) {
                    try {
                        final java.net.Socket c = ss.accept();
                        pool.execute(new Runnable() {
                            public void run() {
                                relay(c, backend, pool);
                            }
                        });
                    } catch (java.io.IOException e) {
                        return;
                    }
                }
            }
        });
    }

    private static void relay(java.net.Socket c, int backend, java.util.concurrent.ExecutorService pool) {
        try (java.net.Socket b = new java.net.Socket("127.0.0.1", backend)) {
            final InputStream in = c.getInputStream();
            final java.io.OutputStream up = b.getOutputStream();
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            for (int x; (x = in.read()) != -1 && x != '\n'; ) line.write(x);
            String first = new String(line.toByteArray(), StandardCharsets.ISO_8859_1).replaceFirst(" /+", " /");
            up.write((first + "\nConnection: close\r\n").getBytes(StandardCharsets.ISO_8859_1));
            pool.execute(new Runnable() {
                public void run() {
                    pipe(in, up);
                }
            });
            pipe(b.getInputStream(), c.getOutputStream());
        } catch (java.io.IOException ignored) {
        } finally {
            try {
                c.close();
            } catch (java.io.IOException ignored) {
            }
        }
    }

    private static void pipe(InputStream in, java.io.OutputStream out) {
        byte[] buf = new byte[8192];
        try {
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (java.io.IOException ignored) {
        }
    }

    private static File projectDir() {
        try {
            File f = new File(ShopServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            return f.getParentFile().getParentFile();
        } catch (Exception e) {
            return new File(".");
        }
    }

    /** test: back to the seed state (no users, carts, orders). */
    @SuppressWarnings("unchecked")
    public static synchronized void reset() throws Exception {
        File f = new File(System.getProperty("shop.data", "stubs/shopstub/shop-data.json"));
        if (!f.exists()) f = new File(projectDir(), "stubs/shopstub/shop-data.json");
        try (InputStream in = new FileInputStream(f)) {
            seed = (Map<String, Object>) new Json(new String(readAll(in), StandardCharsets.UTF_8)).value();
        }
        started = System.currentTimeMillis();
        nextId = 1000;
        users = new ArrayList<>();
        orders = new ArrayList<>();
        sessions = new HashMap<>();
        lastTokenOfMuid = new HashMap<>();
        codes = new HashMap<>();
        lastCode = new HashMap<>();
        failing = new java.util.HashSet<>();
        cut = new java.util.HashSet<>();
        cleartext = new ArrayList<>();
        addresses = new HashMap<>();
        carts = new HashMap<>();
        coupons = new HashMap<>();
        favorites = new HashMap<>();
        uploads = new HashMap<>();
    }

    /** test: a user with this mobile (made with password 123456 if new), logged in; returns its token. */
    public static synchronized String login(String mobile) {
        Map<String, Object> u = userByMobile(mobile);
        return newToken(u != null ? u : newUser(mobile, md5(TEST_PASSWORD)), null);
    }

    /** test: the token answers status 3 (style 2: an error) until Api/Auth/update_token renews it. */
    public static synchronized void expireToken(String token) {
        Map<String, Object> s = sessions.get(token);
        if (s != null) s.put("expired", true);
    }

    /** test: as expireToken, and Api/Auth/update_token refuses to renew the token (status 2). */
    public static synchronized void endSession(String token) {
        Map<String, Object> s = sessions.get(token);
        if (s != null) s.put("ended", true);
        expireToken(token);
    }

    /** test: the payment of an order (id or oid) arrived: pay state 1, status 待发货. */
    public static synchronized boolean markPaid(String orderId) {
        Map<String, Object> o = order(orderId);
        if (o == null || num(o.get("status")) != 1) return false;
        o.put("ispay", 1);
        o.put("status", 2);
        return true;
    }

    /** test: the shop shipped an order (id or oid). */
    public static synchronized boolean ship(String orderId) {
        Map<String, Object> o = order(orderId);
        if (o == null || num(o.get("status")) != 2) return false;
        o.put("status", 3);
        o.put("kdmsg", "顺丰速运 SF" + o.get("oid"));
        return true;
    }

    /** test: the last SMS code the server sent to this mobile (null if none). */
    public static synchronized String smsCode(String mobile) {
        return lastCode.get(mobile);
    }

    /** test: the shop received a shipped order (id or oid): status 交易成功, its items to be reviewed. */
    @SuppressWarnings("unchecked")
    public static synchronized boolean receive(String orderId) {
        Map<String, Object> o = order(orderId);
        if (o == null || num(o.get("status")) != 3) return false;
        o.put("status", 5);
        for (Map<String, Object> it : (List<Map<String, Object>>) o.get("items")) it.put("comment", 1);
        return true;
    }

    /** test: an unpaid order (Alipay) of count pieces of a SKU, as Api/Order/confirm_order makes it; returns its id. */
    public static synchronized String placeOrder(String token, String sku, String count) {
        Req r = new Req();
        r.params.put("orderlist", "[{\"sku\":\"" + sku + "\",\"count\":" + count + "}]");
        r.params.put("paytype", "3");
        r.params.put("name", "张三");
        r.params.put("phone", "13800000000");
        r.params.put("address", "广东省深圳市南山区科技路1号");
        r.params.put("cardid", "1");
        return (String) newOrder(user(token), r).get("id");
    }

    /** test: the token's user has no coupons any more. */
    public static synchronized void clearCoupons(String token) {
        Map<?, ?> s = sessions.get(token);
        if (s != null) coupons.remove(((Map<?, ?>) s.get("user")).get("id"));
    }

    /** test: the API paths that were sent a token, key, password or SMS code over plain http since reset(). */
    public static synchronized List<String> cleartext() {
        return new ArrayList<>(cleartext);
    }

    /** test: this action ("controller/action" of Api/.., or "act/op" of index.php, lower case) answers HTTP 500 until reset(). */
    public static synchronized void fail(String action) {
        failing.add(action.toLowerCase());
    }

    /** test: this action answers HTTP 200 with only the first half of its JSON until reset(). */
    public static synchronized void cut(String action) {
        cut.add(action.toLowerCase());
    }

    /** test: a copy of what the server holds for a token's user: user, cart, addresses, favorites, orders, coupons. */
    @SuppressWarnings("unchecked")
    public static synchronized Map<String, Object> userState(String token) {
        Map<String, Object> s = sessions.get(token);
        if (s == null) return null;
        String uid = (String) ((Map<?, ?>) s.get("user")).get("id");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user", s.get("user"));
        m.put("cart", list(carts, uid));
        m.put("addresses", list(addresses, uid));
        m.put("favorites", favs(uid));
        List<Object> own = new ArrayList<>();
        for (Map<String, Object> o : orders) if (uid.equals(o.get("uid"))) own.add(o);
        m.put("orders", own);
        m.put("coupons", list(coupons, uid));
        return (Map<String, Object>) new Json(Json.write(m)).value();
    }

    // ---------------------------------------------------------------- dispatch

    @Override
    public void handle(HttpExchange ex) {
        try {
            Req r = new Req(ex);
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            String low = path.toLowerCase();
            Object answer;
            synchronized (ShopServer.class) {
                String act = low.endsWith("/index.php") ? (r.p("act") + "/" + r.p("op")).toLowerCase() : low.startsWith("/api/") ? low.substring(5) : null;
                if (act != null && ex.getHttpContext().getServer() == http
                        && !Collections.disjoint(r.params.keySet(), java.util.Arrays.asList("access_token", "key", "password", "pwd", "vip_pwd", "code"))) {
                    cleartext.add(path);
                }
                if (act != null && failing.contains(act.replace("/null", ""))) {
                    send(ex, 500, "text/plain", "server error".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                if (act != null && cut.contains(act.replace("/null", ""))) {
                    byte[] body = Json.write(low.endsWith("/index.php") ? style2(r) : style1(low.substring(5), r)).getBytes(StandardCharsets.UTF_8);
                    send(ex, 200, "application/json;charset=utf-8", java.util.Arrays.copyOf(body, body.length / 2));
                    return;
                }
                if (low.endsWith("/index.php")) {
                    answer = style2(r);
                } else if (low.startsWith("/api/")) {
                    answer = style1(low.substring(5), r);
                } else if (low.equals("/app/update/update.json")) {
                    answer = map("versionCode", 2, "versionName", "1.1", "downUrl", "https://shop.example/APP/update/bicijian.apk");
                } else if (low.equals("/app/update/bicijian.apk")) {
                    send(ex, 200, "application/vnd.android.package-archive", APK);
                    return;
                } else if (low.matches("/goods/\\d+\\.html")) {
                    send(ex, 200, "text/html;charset=utf-8", detailPage(path.replaceAll("\\D", "")).getBytes(StandardCharsets.UTF_8));
                    return;
                } else if (uploads.containsKey(path)) {
                    send(ex, 200, "image/png", uploads.get(path));
                    return;
                } else if (low.matches(".*\\.(png|jpe?g|gif|webp|bmp)")) {
                    send(ex, 200, "image/png", PNG);
                    return;
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            send(ex, 200, "application/json;charset=utf-8", Json.write(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** An early answer: status 2 with a message, 3 for an expired token (style 2: code 400). */
    static class Refuse extends RuntimeException {
        final int status;

        Refuse(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    private static Object style1(String action, Req r) {
        try {
            return api(action, r);
        } catch (Refuse e) {
            return map("status", e.status, "msg", e.getMessage(), "data", new ArrayList<>());
        }
    }

    private static Object style2(Req r) {
        try {
            return index(r.p("act") + "/" + r.p("op"), r);
        } catch (Refuse e) {
            return map("code", 400, "datas", map("error", e.getMessage()), "hasmore", false, "page_total", 0);
        }
    }

    private static Map<String, Object> ok(String msg, Object data) {
        return map("status", 1, "msg", msg, "data", data);
    }

    @SuppressWarnings("unchecked")
    private static Object api(String action, Req r) {
        String uid;
        Map<String, Object> u, o;
        List<Map<String, Object>> l;
        switch (action) {
            case "auth/update_token": {
                Map<String, Object> s = sessions.get(r.p("access_token"));
                if (s == null && r.p("muid") != null) s = sessions.get(lastTokenOfMuid.get(r.p("muid")));
                if (s == null || Boolean.TRUE.equals(s.get("ended"))) throw new Refuse(2, "请先登录");
                s.put("expired", true);
                String t = newToken((Map<String, Object>) s.get("user"), r.p("muid") != null ? r.p("muid") : (String) s.get("muid"));
                return ok("", one(map("access_token", t, "ecpires_in", "7200")));
            }
            case "reg/get_reg_code":
                if (userByMobile(mobile(r.p("mobile"))) != null) throw new Refuse(2, "该手机号已注册");
                return issue("reg", r.p("mobile"));
            case "reg/reg_general":
                checkCode("reg", mobile(r.p("mobile")), r.p("code"));
                if (userByMobile(r.p("mobile")) != null) throw new Refuse(2, "该手机号已注册");
                if (r.p("pwd") == null || r.p("pwd").isEmpty()) throw new Refuse(2, "请输入密码");
                return loggedIn("注册成功", newUser(r.p("mobile"), r.p("pwd")), r.p("muid"));
            case "login/get_login_code":
                return issue("login", r.p("mobile"));
            case "login/login_check":
                if ("4".equals(r.p("login_type"))) {
                    checkCode("login", mobile(r.p("vip_name")), r.p("vip_pwd"));
                    u = userByMobile(r.p("vip_name"));
                    return loggedIn("登录成功", u != null ? u : newUser(r.p("vip_name"), md5(TEST_PASSWORD)), r.p("muid"));
                }
                u = userByMobile(r.p("vip_name"));
                if (u == null || r.p("vip_pwd") == null || !r.p("vip_pwd").equalsIgnoreCase((String) u.get("pwd")))
                    throw new Refuse(2, "用户名或密码错误");
                return loggedIn("登录成功", u, r.p("muid"));
            case "public/getmobilecode":
                return issue("code", r.p("mobile"));
            case "login/forgetpass":
                u = user(r);
                checkCode("code", r.p("mobile"), r.p("code"));
                if (r.p("password") == null || r.p("password").isEmpty()) throw new Refuse(2, "请输入新密码");
                u.put("pwd", r.p("password"));
                return map("status", 1, "msg", "密码修改成功", "data", one(pub(u)), "access_token", r.p("access_token"));
            case "vip/bindmobile":
                u = user(r);
                checkCode("code", mobile(r.p("mobile")), r.p("code"));
                if (userByMobile(r.p("mobile")) != null) throw new Refuse(2, "该手机号已绑定");
                u.put("mobile", r.p("mobile"));
                return ok("绑定成功", one(pub(u)));
            case "vip/personal":
                u = user(r);
                if (!"sex".equals(r.p("attr")) && !"nickname".equals(r.p("attr")) || r.p("value") == null)
                    throw new Refuse(2, "修改失败");
                u.put(r.p("attr"), r.p("value"));
                return map("status", 1, "msg", "修改成功", "data", one(pub(u)), "access_token", r.p("access_token"));
            case "vip/headimg": {
                u = user(r);
                byte[] img = r.files.get("image");
                if (img == null || img.length == 0) throw new Refuse(2, "请选择图片");
                String src = "/Uploads/head/" + u.get("id") + "_" + (++nextId) + ".png";
                uploads.put(src, img);
                u.put("headimgurl", src);
                return map("status", 1, "msg", "上传成功", "src", src);
            }
            case "vip/myaddress":
                l = sortedAddresses(user(r));
                return l.isEmpty() ? map("status", 1, "msg", "您还没有收货地址") : ok("", l);
            case "vip/mydefault":
                l = sortedAddresses(user(r));
                if (l.isEmpty() || !Boolean.TRUE.equals(l.get(0).get("isdefault"))) throw new Refuse(2, "您还没有收货地址");
                return ok("", one(l.get(0)));
            case "vip/addaddress": {
                uid = (String) user(r).get("id");
                l = list(addresses, uid);
                if (l.size() >= 6) throw new Refuse(2, "最多保存6条记录");
                Map<String, Object> a = addressFields(r, new LinkedHashMap<String, Object>());
                a.put("id", String.valueOf(++nextId));
                l.add(a);
                fixDefault(l, a);
                return ok("添加成功", new ArrayList<>());
            }
            case "vip/updateaddress": {
                l = list(addresses, (String) user(r).get("id"));
                Map<String, Object> a = find(l, "id", r.p("id"));
                if (a == null) throw new Refuse(2, "地址不存在");
                fixDefault(l, addressFields(r, a));
                return ok("修改成功", new ArrayList<>());
            }
            case "vip/editaddress": {
                l = list(addresses, (String) user(r).get("id"));
                Map<String, Object> a = find(l, "id", r.p("id"));
                if (a == null) throw new Refuse(2, "地址不存在");
                if ("del".equals(r.p("action"))) {
                    l.remove(a);
                    if (Boolean.TRUE.equals(a.get("isdefault")) && !l.isEmpty()) l.get(l.size() - 1).put("isdefault", true);
                } else if ("default".equals(r.p("action"))) {
                    a.put("isdefault", true);
                    fixDefault(l, a);
                } else throw new Refuse(2, "操作失败");
                return ok("操作成功", new ArrayList<>());
            }
            case "vip/collect": {
                List<Object> rows = new ArrayList<>();
                for (String id : favs((String) user(r).get("id"))) {
                    Map<String, Object> g = goods(id);
                    rows.add(map("goodsid", id, "name", g.get("name"), "price", g.get("price"), "oprice", g.get("oprice"),
                            "url", g.get("url"), "image", "/Uploads/goods/" + id + ".png", "isonline", "1"));
                }
                return page(rows, r);
            }
            case "vip/addcollect": {
                List<String> f = favs((String) user(r).get("id"));
                if (goods(r.p("goodsid")) == null) throw new Refuse(2, "商品不存在");
                if (!f.contains(r.p("goodsid"))) f.add(0, r.p("goodsid"));
                return ok("收藏成功", new ArrayList<>());
            }
            case "vip/delcollect": {
                List<String> f = favs((String) user(r).get("id"));
                String ids = r.p("goodsid");
                if (ids != null && ids.trim().startsWith("[")) {
                    for (Object id : (List<Object>) new Json(ids).value()) f.remove(String.valueOf(id));
                } else f.remove(ids);
                return ok("取消收藏成功", new ArrayList<>());
            }
            case "vip/cancel_order":
                o = ownOrder(r);
                if (num(o.get("status")) != 1 && !(num(o.get("status")) <= 3 && num(o.get("paytype")) == 1)) throw new Refuse(2, "订单不能取消");
                o.put("status", 0);
                return ok("订单已取消", new ArrayList<>());
            case "vip/handleorder":
                o = ownOrder(r);
                if ("del".equals(r.p("action"))) {
                    int s = num(o.get("status"));
                    if (s != 0 && s != 5 && s != 6) throw new Refuse(2, "订单不能删除");
                    orders.remove(o);
                    return ok("订单已删除", new ArrayList<>());
                }
                if ("receive".equals(r.p("action")) && num(o.get("status")) == 3) {
                    o.put("status", 5);
                    return ok("已确认收货", new ArrayList<>());
                }
                throw new Refuse(2, "操作失败");
            case "vip/myorder": {
                uid = (String) user(r).get("id");
                int type = num(r.p("type"));
                List<Object> rows = new ArrayList<>();
                for (int i = orders.size() - 1; i >= 0; i--) {
                    o = orders.get(i);
                    int s = num(o.get("status"));
                    if (uid.equals(o.get("uid")) && (type == 0 || type == s && type < 4 || type == 4 && s == 5 && toReview(o)))
                        rows.add(row(o));
                }
                return page(rows, r);
            }
            case "vip/evaluate": {
                o = ownOrder(r);
                if (num(o.get("status")) != 5) throw new Refuse(2, "订单还不能评价");
                Map<String, Object> it = find((List<Map<String, Object>>) o.get("items"), "goodsid", r.p("goodsid"));
                if (it == null || num(it.get("comment")) != 1) throw new Refuse(2, "该商品不能评价");
                if (r.p("content") == null || r.p("content").trim().isEmpty()) throw new Refuse(2, "请填写评价内容");
                it.put("comment", 2);
                it.put("content", r.p("content"));
                return ok("评价成功", new ArrayList<>());
            }
            case "vip/aftersales":
                o = ownOrder(r);
                if (num(o.get("status")) < 2 || num(o.get("status")) == 4 || num(o.get("status")) > 5) throw new Refuse(2, "订单不能申请售后");
                o.put("status", 4);
                o.put("tuihuoVerify", 0);
                o.put("reason", r.p("reason"));
                return ok("申请已提交", new ArrayList<>());
            case "vip/logistics":
                o = order(r.p("order_id") != null ? r.p("order_id") : r.p("id"));
                if (o == null) throw new Refuse(2, "订单不存在");
                if (o.get("kdmsg") == null) throw new Refuse(2, "暂无物流信息");
                return ok("", one(map("kdmsg", o.get("kdmsg"), "status", o.get("status"))));
            case "cart/index": {
                List<Object> rows = new ArrayList<>();
                for (Map<String, Object> line : list(carts, (String) user(r).get("id"))) {
                    Map<String, Object> g = goods((String) line.get("goodsId"));
                    rows.add(map("id", g.get("id"), "name", g.get("name"), "price", g.get("price"), "oprice", g.get("oprice"),
                            "url", g.get("url"), "count", String.valueOf(line.get("count")), "sku", line.get("sku"),
                            "selectImaUrl", skuImage((String) line.get("sku")), "skuAttr", skuAttr((String) line.get("sku")),
                            "isonline", "1", "ctime", line.get("ctime")));
                }
                return page(rows, r);
            }
            case "cart/addcart": {
                l = list(carts, (String) user(r).get("id"));
                boolean set = "true".equals(r.p("cartList"));
                for (Map<String, Object> in : jsonList(r.p("cart_json"))) {
                    String sku = str(in.get("sku"));
                    String gid = goodsOfSku(sku);
                    if (gid == null) throw new Refuse(2, "商品不存在");
                    int count = num(in.get("count"));
                    Map<String, Object> line = find(l, "sku", sku);
                    if (line == null) {
                        if (count <= 0) continue;
                        line = map("sku", sku, "goodsId", gid, "count", 0, "ctime", now());
                        l.add(0, line);
                    }
                    line.put("count", set ? count : num(line.get("count")) + count);
                    if (num(line.get("count")) <= 0) l.remove(line);
                }
                return ok("加入购物车成功", new ArrayList<>());
            }
            case "cart/delbasket": {
                l = list(carts, (String) user(r).get("id"));
                for (Object sku : (List<Object>) new Json(r.p("sku") == null ? "[]" : r.p("sku")).value())
                    l.remove(find(l, "sku", String.valueOf(sku)));
                return ok("删除成功", new ArrayList<>());
            }
            case "order/confirm_order":
                return ok("", one(alipay(newOrder(user(r), r))));
            case "order/pay":
                o = order(r.p("id"));
                if (o == null) return map("status", 2, "msg", "订单不存在");
                return map("status", 1, "msg", "", "data", detail(o));
            case "order/isok":
                o = order(r.p("id"));
                if (o == null) return map("status", 2, "msg", "订单不存在");
                return map("status", 1, "msg", "", "data", map("status", o.get("status"), "ispay", o.get("ispay")));
            case "alipay/pay":
                return ok("", one(alipay(unpaid(r.p("id")))));
            case "wxpay/prepay_get": {
                o = unpaid(r.p("id"));
                String nonce = md5("n" + o.get("oid")).substring(0, 16), ts = String.valueOf(System.currentTimeMillis() / 1000);
                return ok("", one(map("appid", "wx0000000000000000", "partnerid", "1900000109", "prepayid", "wx" + o.get("oid"),
                        "noncestr", nonce, "timestamp", ts, "package", "Sign=WXPay", "sign", md5(o.get("oid") + nonce + ts).toUpperCase())));
            }
            case "coupon/index": {
                List<Object> rows = new ArrayList<>();
                String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                for (Map<String, Object> c : list(coupons, (String) user(r).get("id"))) {
                    c.put("type", today.compareTo((String) c.get("validetime")) > 0 ? 2 : 1);
                    if (num(c.get("type")) == num(r.p("type"))) rows.add(c);
                }
                return rows.isEmpty() ? map("status", 1, "msg", "你还没有任何优惠券哦") : ok("", rows);
            }
            case "index/shuffling_pic":
            case "goods/cate_ads_pic": {
                List<Object> rows = new ArrayList<>();
                for (Object src : (List<Object>) ((Map<String, Object>) seed.get("banners")).get(action.startsWith("index") ? "home" : "cate"))
                    rows.add(map("source_img", src));
                return ok("", rows);
            }
            case "index/hot_style":
                return page(wares(inList("hot_style"), null), r);
            case "index/news_goods_list": {
                List<Map<String, Object>> g = inList("new");
                Collections.reverse(g);
                return page(wares(g, null), r);
            }
            case "index/hot_sell_goods":
                return page(wares(goodsList(), "sales"), r);
            case "index/recommend_toyou_goods":
                return page(wares(inList("recommend"), null), r);
            case "index/cate_list": {
                List<Object> rows = new ArrayList<>();
                for (Map<String, Object> c : cats()) if (Boolean.TRUE.equals(c.get("home"))) rows.add(cat(c));
                return ok("", rows);
            }
            case "goods/fcate_list":
            case "goods/subcate_list": {
                List<Object> rows = new ArrayList<>();
                String parent = action.startsWith("goods/f") ? null : r.p("cid");
                for (Map<String, Object> c : cats()) {
                    if (parent == null ? c.get("parent") == null : parent.equals(c.get("parent"))) rows.add(cat(c));
                }
                return ok("", rows);
            }
            case "goods/hot_keywords":
            case "goods/check_keywords": {
                String kw = r.p("keyword");
                List<Object> rows = new ArrayList<>();
                for (Map<String, Object> c : cats()) {
                    boolean hit = action.endsWith("hot_keywords") ? Boolean.TRUE.equals(c.get("hot"))
                            : kw != null && !kw.isEmpty() && (((String) c.get("name")).contains(kw) || !goodsIn((String) c.get("cid"), kw).isEmpty());
                    if (hit) rows.add(map("cid", c.get("cid"), "name", c.get("name")));
                }
                return ok("", rows);
            }
            case "goods/goods_list": {
                return page(wares(goodsIn(r.p("cid"), r.p("keyword")), null), r);
            }
            default:
                throw new Refuse(2, "接口不存在: " + action);
        }
    }

    @SuppressWarnings("unchecked")
    private static Object index(String act, Req r) {
        Map<String, Object> u;
        switch (act) {
            case "goods_class/null":
            case "goods_class/index": {
                String parent = r.p("gc_id") == null || "0".equals(r.p("gc_id")) ? null : r.p("gc_id");
                List<Object> rows = new ArrayList<>();
                for (Map<String, Object> c : cats()) {
                    if (parent == null ? c.get("parent") == null : parent.equals(c.get("parent")))
                        rows.add(map("gc_id", c.get("cid"), "gc_name", c.get("name"), "image", "http://app.shop.example/data/upload/class/" + c.get("cid") + ".png"));
                }
                return datas(map("class_list", rows), 1, r, false);
            }
            case "goods/goods_list": {
                List<Map<String, Object>> hits = goodsIn(r.p("gc_id"), r.p("keyword"));
                for (Iterator<Map<String, Object>> it = hits.iterator(); it.hasNext(); ) {
                    Map<String, Object> g = it.next();
                    double price = Double.parseDouble((String) g.get("price"));
                    if (r.p("price_from") != null && !r.p("price_from").isEmpty() && price < Double.parseDouble(r.p("price_from"))
                            || r.p("price_to") != null && !r.p("price_to").isEmpty() && price > Double.parseDouble(r.p("price_to"))
                            || "1".equals(r.p("xianshi")) && !Boolean.TRUE.equals(g.get("xianshi"))
                            || "1".equals(r.p("groupbuy")) && !Boolean.TRUE.equals(g.get("groupbuy"))
                            || "1".equals(r.p("own_shop")) && !Boolean.TRUE.equals(g.get("own_shop"))
                            || r.p("store_id") != null && !r.p("store_id").isEmpty() && !r.p("store_id").equals(((Map<?, ?>) seed.get("store")).get("store_id")))
                        it.remove();
                }
                final String key = r.p("key");
                if ("2".equals(key) || "3".equals(key) || "4".equals(key)) {
                    Collections.sort(hits, new Comparator<Map<String, Object>>() {
                        public int compare(Map<String, Object> a, Map<String, Object> b) {
                            String f = "2".equals(key) ? "price" : "3".equals(key) ? "sales" : "clicks";
                            return Double.compare(Double.parseDouble(str(a.get(f))), Double.parseDouble(str(b.get(f))));
                        }
                    });
                    if (!"1".equals(r.p("order"))) Collections.reverse(hits);
                }
                List<Object> rows = new ArrayList<>();
                for (Map<String, Object> g : hits) rows.add(goods2(g));
                return pagedDatas("goods_list", rows, r, new HashMap<String, Object>());
            }
            case "goods/goods_detail": {
                Map<String, Object> g = goods(r.p("goods_id"));
                if (g == null) throw new Refuse(2, "商品不存在");
                Map<String, Object> d = goods2(g);
                return datas(map("goods_info", map("goods_id", d.get("goods_id"), "goods_name", d.get("goods_name"), "goods_jingle", d.get("goods_jingle"),
                        "goods_price", d.get("goods_price"), "goods_salenum", d.get("goods_salenum"), "store_id", d.get("store_id"),
                        "store_name", d.get("store_name")), "goods_image", g.get("image_url")), 1, r, false);
            }
            case "goods/sales_shop": {
                Map<String, Object> slot = find((List<Map<String, Object>>) seed.get("flash_sales"), "time_id", r.p("time_id"));
                if (slot == null) throw new Refuse(2, "活动不存在");
                boolean running = Boolean.TRUE.equals(slot.get("running"));
                List<Object> rows = new ArrayList<>();
                for (Map<String, Object> sg : (List<Map<String, Object>>) slot.get("goods")) {
                    Map<String, Object> g = goods(str(sg.get("goods_id")));
                    double down = Double.parseDouble((String) g.get("price")) - Double.parseDouble(str(sg.get("xianshi_price")));
                    rows.add(map("goods_id", g.get("id"), "goods_name", g.get("name"), "image_url_240", g.get("image_url"),
                            "xianshi_price", sg.get("xianshi_price"), "down_price", String.format("%.2f", down),
                            "goods_custom_salenum", str(g.get("sales")), "goods_act_state", running ? "1" : "0",
                            "goods_storage", str(sg.get("storage"))));
                }
                long left = Math.max(0, num(slot.get("seconds")) - (System.currentTimeMillis() - started) / 1000);
                return pagedDatas("goods_list", rows, r, map("start_state", running ? "1" : "0", "next_time", String.valueOf(left)));
            }
            case "member_favorites/favorites_list": {
                u = user(r.p("key"));
                List<Object> rows = new ArrayList<>();
                for (String id : favs((String) u.get("id"))) {
                    Map<String, Object> g = goods(id);
                    rows.add(map("fav_id", id, "goods_name", g.get("name"), "goods_price", g.get("price"), "goods_image_url", g.get("image_url")));
                }
                return pagedDatas("favorites_list", rows, r, new HashMap<String, Object>());
            }
            case "pintuan/info": {
                u = sessions.containsKey(r.p("key")) ? user(r.p("key")) : map("id", "");
                Map<String, Object> p = find((List<Map<String, Object>>) seed.get("pintuan"), "log_id", r.p("log_id"));
                if (p == null) throw new Refuse(2, "拼团不存在");
                Map<String, Object> g = goods(str(p.get("goods_id")));
                List<Object> log = new ArrayList<>();
                Map<String, Object> mine = map("buyer_type", "");
                for (Map<String, Object> m : (List<Map<String, Object>>) p.get("members")) {
                    Map<String, Object> e = map("buyer_id", m.get("buyer_id"), "buyer_name", m.get("buyer_name"), "buyer_type", m.get("buyer_type"),
                            "buyer_avatar", "http://app.store.example/data/upload/avatar/" + m.get("buyer_id") + ".png",
                            "time_text", "", "type_text", "0".equals(m.get("buyer_type")) ? "团长" : "参团");
                    log.add(e);
                    if (str(m.get("buyer_id")).equals(u.get("id"))) mine = e;
                }
                int min = num(p.get("min_num"));
                long left = Math.max(0, num(p.get("seconds")) - (System.currentTimeMillis() - started) / 1000);
                Map<String, Object> info = map("goods_id", g.get("id"), "goods_name", g.get("name"), "goods_image_url", g.get("image_url"),
                        "goods_price", g.get("price"), "pintuan_price", p.get("pintuan_price"), "goods_salenum", str(g.get("sales")),
                        "gc_id", g.get("cid"), "member_id", str(((Map<String, Object>) ((List<?>) p.get("members")).get(0)).get("buyer_id")),
                        "order_id", p.get("order_id"), "min_num", String.valueOf(min), "num", String.valueOf(Math.max(0, min - log.size())),
                        "pintuan_end_time", String.valueOf(left), "is_pintuan_success", log.size() >= min ? "1" : "0",
                        "log_list", log, "member_pintuan_info", mine);
                return datas(map("pintuan_info", info), 1, r, false);
            }
            case "store/store_credit": {
                Map<String, Object> s = (Map<String, Object>) seed.get("store");
                if (!str(s.get("store_id")).equals(r.p("store_id"))) throw new Refuse(2, "店铺不存在");
                return datas(map("store_credit", map("store_desccredit", credit(s.get("desccredit")),
                        "store_servicecredit", credit(s.get("servicecredit")), "store_deliverycredit", credit(s.get("deliverycredit")))), 1, r, false);
            }
            case "brand/recommend_list":
                return datas(map("brand_list", seed.get("brands")), 1, r, false);
            default:
                throw new Refuse(2, "接口不存在: " + act);
        }
    }

    // ---------------------------------------------------------------- helpers: answers

    private static Map<String, Object> datas(Object datas, int pages, Req r, boolean more) {
        return map("code", 200, "datas", datas, "hasmore", more, "page_total", pages);
    }

    private static Map<String, Object> pagedDatas(String key, List<Object> rows, Req r, Map<String, Object> extra) {
        int size = Math.max(1, r.p("page") == null ? 10 : num(r.p("page")));
        int cur = Math.max(1, r.p("curpage") == null ? 1 : num(r.p("curpage")));
        int pages = (rows.size() + size - 1) / size;
        extra.put(key, new ArrayList<>(rows.subList(Math.min(rows.size(), (cur - 1) * size), Math.min(rows.size(), cur * size))));
        return datas(extra, pages, r, cur < pages);
    }

    private static Map<String, Object> page(List<Object> rows, Req r) {
        String s = r.p("page_size") != null ? r.p("page_size") : r.p("pageSize");
        String c = r.p("page") != null ? r.p("page") : r.p("curPage") != null ? r.p("curPage") : r.p("curpage");
        int size = Math.max(1, s == null ? 10 : num(s)), cur = Math.max(1, c == null ? 1 : num(c));
        List<Object> data = new ArrayList<>(rows.subList(Math.min(rows.size(), (cur - 1) * size), Math.min(rows.size(), cur * size)));
        return map("status", 1, "msg", "", "currentPage", cur, "pageSize", size,
                "totalPage", (rows.size() + size - 1) / size, "totalCount", rows.size(), "data", data);
    }

    private static Map<String, Object> credit(Object score) {
        double d = Double.parseDouble(str(score));
        return map("credit", str(score), "text", d >= 4.8 ? "high" : d >= 4.5 ? "equal" : "low");
    }

    private static Map<String, Object> loggedIn(String msg, Map<String, Object> u, String muid) {
        return map("status", 1, "msg", msg, "data", one(pub(u)), "access_token", newToken(u, muid));
    }

    private static Map<String, Object> issue(String purpose, String mobile) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(purpose + ":" + mobile(mobile), code);
        lastCode.put(mobile, code);
        return map("status", 1, "msg", "验证码已发送", "data", new ArrayList<>());
    }

    private static void checkCode(String purpose, String mobile, String code) {
        if (code == null || !code.equals(codes.get(purpose + ":" + mobile))) throw new Refuse(2, "验证码错误");
        codes.remove(purpose + ":" + mobile);
    }

    private static String mobile(String m) {
        if (m == null || !m.matches("\\d{8,15}")) throw new Refuse(2, "请输入正确的手机号");
        return m;
    }

    // ---------------------------------------------------------------- helpers: users, tokens

    @SuppressWarnings("unchecked")
    private static Map<String, Object> newUser(String mobile, String pwdMd5) {
        String id = String.valueOf(++nextId);
        Map<String, Object> u = map("id", id, "username", mobile, "nickname", "用户" + mobile.substring(mobile.length() - 4),
                "headimgurl", "/Uploads/head/default.png", "sex", "0", "mobile", mobile, "pwd", pwdMd5);
        users.add(u);
        List<Map<String, Object>> own = list(coupons, id);
        for (Object c : (List<Object>) seed.get("coupons")) own.add(new LinkedHashMap<>((Map<String, Object>) c));
        return u;
    }

    private static Map<String, Object> pub(Map<String, Object> u) {
        Map<String, Object> m = new LinkedHashMap<>(u);
        m.remove("pwd");
        return m;
    }

    private static String newToken(Map<String, Object> u, String muid) {
        String t = md5(u.get("id") + ":" + System.nanoTime() + ":" + (++nextId));
        sessions.put(t, map("user", u, "muid", muid, "expired", false));
        if (muid != null) lastTokenOfMuid.put(muid, t);
        return t;
    }

    private static Map<String, Object> userByMobile(String mobile) {
        return find(users, "mobile", mobile);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> user(String token) {
        Map<String, Object> s = sessions.get(token);
        if (s == null) throw new Refuse(2, "请先登录");
        if (Boolean.TRUE.equals(s.get("expired"))) throw new Refuse(3, "登录已过期");
        return (Map<String, Object>) s.get("user");
    }

    private static Map<String, Object> user(Req r) {
        return user(r.p("access_token"));
    }

    // ---------------------------------------------------------------- helpers: catalogue

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> cats() {
        return (List<Map<String, Object>>) seed.get("categories");
    }

    private static Map<String, Object> cat(Map<String, Object> c) {
        String cid = (String) c.get("cid");
        return map("cid", cid, "name", c.get("name"), "source_img", "/Uploads/cate/" + cid + ".png",
                "thumb_img", "/Uploads/cate/" + cid + "_t.png", "smallthumb_img", "/Uploads/cate/" + cid + "_s.png");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> goodsList() {
        List<Map<String, Object>> l = (List<Map<String, Object>>) seed.get("goods");
        for (Map<String, Object> g : l) {
            g.put("url", "http://shop.example/goods/" + g.get("id") + ".html");
            g.put("image_url", "http://app.shop.example/data/upload/goods/" + g.get("id") + ".png");
        }
        return new ArrayList<>(l);
    }

    private static Map<String, Object> goods(String id) {
        return find(goodsList(), "id", id);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> inList(String name) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> g : goodsList()) if (((List<Object>) g.get("lists")).contains(name)) l.add(g);
        return l;
    }

    /** Goods of a category (directly, in its children, or listed by a third-level one; all for null or "0") whose name holds the keyword when there is one. */
    private static List<Map<String, Object>> goodsIn(String cid, String kw) {
        List<Map<String, Object>> l = new ArrayList<>();
        Map<String, Object> c = find(cats(), "cid", cid);
        for (Map<String, Object> g : goodsList()) {
            boolean in = cid == null || "0".equals(cid) || cid.equals(g.get("cid")) || cid.equals(find(cats(), "cid", g.get("cid")).get("parent"))
                    || c != null && c.get("goods") != null && ((List<?>) c.get("goods")).contains(g.get("id"));
            if (in && (kw == null || kw.isEmpty() || ((String) g.get("name")).contains(kw))) l.add(g);
        }
        return l;
    }

    private static List<Object> wares(List<Map<String, Object>> goods, final String sortDesc) {
        if (sortDesc != null) {
            Collections.sort(goods, new Comparator<Map<String, Object>>() {
                public int compare(Map<String, Object> a, Map<String, Object> b) {
                    return num(b.get(sortDesc)) - num(a.get(sortDesc));
                }
            });
        }
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> g : goods) {
            String id = (String) g.get("id");
            l.add(map("id", id, "item_number", "BCJ" + id, "name", g.get("name"), "num", "100", "price", g.get("price"),
                    "oprice", g.get("oprice"), "unit", "件", "issells", "1", "ismy", "0", "dissells", str(g.get("sales")),
                    "sells", str(g.get("sales")), "clicks", str(g.get("clicks")), "sorts", id,
                    "source_img", "/Uploads/goods/" + id + ".png", "thumb_img", "/Uploads/goods/" + id + "_t.png",
                    "smallthumb_img", "/Uploads/goods/" + id + "_s.png", "url", g.get("url"), "status", "1"));
        }
        return l;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> goods2(Map<String, Object> g) {
        Map<String, Object> s = (Map<String, Object>) seed.get("store");
        return map("goods_id", g.get("id"), "goods_name", g.get("name"), "goods_jingle", g.get("name"), "goods_price", g.get("price"),
                "goods_image_url", g.get("image_url"), "is_custom_salenum", "0", "goods_custom_salenum", str(g.get("sales")),
                "goods_salenum", str(g.get("sales")), "sole_flag", "false", "group_flag", String.valueOf(Boolean.TRUE.equals(g.get("groupbuy"))),
                "xianshi_flag", String.valueOf(Boolean.TRUE.equals(g.get("xianshi"))), "is_appoint", "0", "is_fcode", "0", "is_presell", "0",
                "is_virtual", "0", "have_gift", "0", "is_own_shop", Boolean.TRUE.equals(g.get("own_shop")) ? "1" : "0",
                "store_id", s.get("store_id"), "store_name", s.get("store_name"));
    }

    /** SKU ids are "<goods id>-<colour index><size index>", e.g. "3-01". */
    private static String goodsOfSku(String sku) {
        if (sku == null || !sku.matches("\\d+-\\d\\d")) return null;
        String[] p = sku.split("-");
        int c = p[1].charAt(0) - '0', s = p[1].charAt(1) - '0';
        return goods(p[0]) != null && c < ((List<?>) seed.get("colors")).size() && s < ((List<?>) seed.get("sizes")).size() ? p[0] : null;
    }

    private static String skuAttr(String sku) {
        String p = sku.split("-")[1];
        return ((List<?>) seed.get("colors")).get(p.charAt(0) - '0') + " " + ((List<?>) seed.get("sizes")).get(p.charAt(1) - '0');
    }

    private static String skuImage(String sku) {
        return "/Uploads/goods/" + sku.split("-")[0] + "_" + sku.split("-")[1].charAt(0) + ".png";
    }

    private static String detailPage(String id) {
        Map<String, Object> g = goods(id);
        if (g == null) return "<html><body>商品不存在</body></html>";
        StringBuilder b = new StringBuilder("<html><head><meta charset='utf-8'></head><body><h3>").append(g.get("name"))
                .append("</h3><p>￥").append(g.get("price")).append("</p><select id='sku'>");
        List<?> colors = (List<?>) seed.get("colors"), sizes = (List<?>) seed.get("sizes");
        for (int c = 0; c < colors.size(); c++)
            for (int s = 0; s < sizes.size(); s++)
                b.append("<option value='").append(id).append('-').append(c).append(s).append("'>").append(colors.get(c)).append(' ').append(sizes.get(s)).append("</option>");
        return b.append("</select><input id='num' type='number' value='1'>")
                .append("<button onclick=\"var s=document.getElementById('sku');appInterface.addCart(s.value,s.options[s.selectedIndex].text,")
                .append("parseInt(document.getElementById('num').value),'/Uploads/goods/'+s.value.split('-')[0]+'_'+s.value.split('-')[1].charAt(0)+'.png')\">加入购物车</button>")
                .append("<button id='fav' onclick='appInterface.addFavorites()'>收藏</button>")
                .append("<button onclick='appInterface.delFavorites()'>取消收藏</button>")
                .append("<button onclick='appInterface.contactCustomerService()'>客服</button><span id='state'></span>")
                .append("<script>function collect(){document.getElementById('state').innerText='已收藏'}")
                .append("function cancel(){document.getElementById('state').innerText=''}</script></body></html>").toString();
    }

    // ---------------------------------------------------------------- helpers: addresses, orders

    private static Map<String, Object> addressFields(Req r, Map<String, Object> a) {
        List<Map<String, Object>> in = jsonList(r.p("address"));
        if (in.isEmpty()) throw new Refuse(2, "地址不能为空");
        Map<String, Object> src = in.get(0);
        for (String k : new String[]{"name", "mobile", "sparePhone", "area", "address"}) a.put(k, src.get(k) == null ? "" : str(src.get(k)));
        if (((String) a.get("name")).isEmpty() || ((String) a.get("address")).isEmpty()) throw new Refuse(2, "请填写完整的收货信息");
        a.put("isdefault", Boolean.TRUE.equals(src.get("isdefault")) || "true".equals(src.get("isdefault")));
        return a;
    }

    /** One default: the given address when it is marked, otherwise keep the current one (or make it the first). */
    private static void fixDefault(List<Map<String, Object>> l, Map<String, Object> a) {
        boolean any = false;
        for (Map<String, Object> x : l) {
            if (x != a && Boolean.TRUE.equals(a.get("isdefault"))) x.put("isdefault", false);
            any |= Boolean.TRUE.equals(x.get("isdefault"));
        }
        if (!any) a.put("isdefault", true);
    }

    private static List<Map<String, Object>> sortedAddresses(Map<String, Object> u) {
        List<Map<String, Object>> l = new ArrayList<>(list(addresses, (String) u.get("id")));
        Collections.sort(l, new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Boolean.compare(Boolean.TRUE.equals(b.get("isdefault")), Boolean.TRUE.equals(a.get("isdefault")));
            }
        });
        return l;
    }

    private static Map<String, Object> newOrder(Map<String, Object> u, Req r) {
        List<Map<String, Object>> in = jsonList(r.p("orderlist"));
        if (in.isEmpty()) throw new Refuse(2, "请选择商品");
        if (r.p("name") == null || r.p("phone") == null || r.p("address") == null) throw new Refuse(2, "请填写收货地址");
        List<Object> items = new ArrayList<>();
        double total = 0;
        List<Map<String, Object>> cart = list(carts, (String) u.get("id"));
        for (Map<String, Object> line : in) {
            String sku = str(line.get("sku"));
            String gid = goodsOfSku(sku);
            int n = num(line.get("count"));
            if (gid == null || n <= 0) throw new Refuse(2, "商品不存在");
            Map<String, Object> g = goods(gid);
            total += n * Double.parseDouble((String) g.get("price"));
            items.add(map("goodsid", gid, "sku", sku, "skuid", sku, "name", g.get("name"), "pic", skuImage(sku), "skuattr", skuAttr(sku),
                    "price", g.get("price"), "num", String.valueOf(n), "url", g.get("url"), "comment", 3));
            cart.remove(find(cart, "sku", sku));
        }
        String id = String.valueOf(++nextId);
        String price = String.format("%.2f", total);
        Map<String, Object> o = map("id", id, "oid", new SimpleDateFormat("yyyyMMdd").format(new Date()) + id, "uid", u.get("id"),
                "status", 1, "paytype", num(r.p("paytype")), "ispay", 0, "tuihuoVerify", 0, "totalprice", price, "payprice", price,
                "vipname", r.p("name"), "vipmobile", r.p("phone"), "vipnotemobile", r.p("sparephone") == null ? "" : r.p("sparephone"),
                "vipaddress", r.p("address"), "msg", r.p("message") == null ? "" : r.p("message"), "ctime", now(), "cardid", r.p("cardid"),
                "items", items);
        orders.add(o);
        return o;
    }

    @SuppressWarnings("unchecked")
    private static boolean toReview(Map<String, Object> o) {
        for (Map<String, Object> it : (List<Map<String, Object>>) o.get("items")) if (num(it.get("comment")) == 1) return true;
        return false;
    }

    /** The order as the app reads it: items are to review (1) once received, otherwise hidden (3) unless reviewed (2). */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> detail(Map<String, Object> o) {
        if (num(o.get("status")) == 5) {
            for (Map<String, Object> it : (List<Map<String, Object>>) o.get("items")) if (num(it.get("comment")) == 3) it.put("comment", 1);
        }
        Map<String, Object> m = new LinkedHashMap<>(o);
        m.remove("uid");
        return m;
    }

    private static Map<String, Object> row(Map<String, Object> o) {
        Map<String, Object> d = detail(o);
        return map("id", d.get("id"), "oid", d.get("oid"), "payprice", d.get("payprice"), "status", d.get("status"),
                "paytype", d.get("paytype"), "tuihuoVerify", d.get("tuihuoVerify"), "items", d.get("items"));
    }

    private static Map<String, Object> order(String idOrOid) {
        if (idOrOid == null) return null;
        for (Map<String, Object> o : orders) if (idOrOid.equals(o.get("id")) || idOrOid.equals(o.get("oid"))) return o;
        return null;
    }

    private static Map<String, Object> ownOrder(Req r) {
        Map<String, Object> u = user(r);
        Map<String, Object> o = order(r.p("order_id"));
        if (o == null || !u.get("id").equals(o.get("uid"))) throw new Refuse(2, "订单不存在");
        return o;
    }

    private static Map<String, Object> unpaid(String id) {
        Map<String, Object> o = order(id);
        if (o == null || num(o.get("status")) != 1 || num(o.get("ispay")) != 0) throw new Refuse(2, "订单不存在或已支付");
        return o;
    }

    private static Map<String, Object> alipay(Map<String, Object> o) {
        Map<String, Object> m = map("seller_id", "pay@shop.example", "out_trade_no", o.get("oid"), "subject", "订单" + o.get("oid"),
                "body", ((Map<?, ?>) ((List<?>) o.get("items")).get(0)).get("name"), "total_fee", o.get("payprice"),
                "notify_url", "http://shop.example/Api/Alipay/notify", "it_b_pay", "30m", "return_url", "m.alipay.com");
        m.put("sign", md5(Json.write(m)));
        return m;
    }

    // ---------------------------------------------------------------- helpers: small

    private static List<Map<String, Object>> list(Map<String, List<Map<String, Object>>> m, String uid) {
        List<Map<String, Object>> l = m.get(uid);
        if (l == null) m.put(uid, l = new ArrayList<>());
        return l;
    }

    private static List<String> favs(String uid) {
        List<String> l = favorites.get(uid);
        if (l == null) favorites.put(uid, l = new ArrayList<>());
        return l;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> jsonList(String s) {
        try {
            Object v = s == null ? null : new Json(s).value();
            return v instanceof List ? (List<Map<String, Object>>) v : new ArrayList<Map<String, Object>>();
        } catch (RuntimeException e) {
            throw new Refuse(2, "参数错误");
        }
    }

    private static Map<String, Object> find(List<Map<String, Object>> l, String key, Object value) {
        if (value == null) return null;
        for (Map<String, Object> m : l) if (value.equals(m.get(key))) return m;
        return null;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static List<Object> one(Object o) {
        List<Object> l = new ArrayList<>();
        l.add(o);
        return l;
    }

    private static String str(Object o) {
        if (o instanceof Double && (Double) o == Math.floor((Double) o)) return String.valueOf(((Double) o).longValue());
        return o == null ? null : String.valueOf(o);
    }

    private static int num(Object o) {
        try {
            return o instanceof Number ? ((Number) o).intValue() : (int) Double.parseDouble(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** A solid-colour RGB PNG. */
    static byte[] png(int w, int h, int r, int g, int b) {
        try {
            byte[] raw = new byte[h * (1 + w * 3)];
            for (int y = 0, i = 0; y < h; y++) {
                raw[i++] = 0;
                for (int x = 0; x < w; x++) {
                    raw[i++] = (byte) r;
                    raw[i++] = (byte) g;
                    raw[i++] = (byte) b;
                }
            }
            Deflater d = new Deflater();
            d.setInput(raw);
            d.finish();
            byte[] z = new byte[raw.length + 64];
            int zl = d.deflate(z);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            java.nio.ByteBuffer ihdr = java.nio.ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
            chunk(out, "IHDR", ihdr.array());
            chunk(out, "IDAT", java.util.Arrays.copyOf(z, zl));
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws java.io.IOException {
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** The parameters of a request: query, then form or multipart body (the last occurrence wins). */
    static class Req {
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        Req() {
        }

        Req(HttpExchange ex) throws java.io.IOException {
            parse(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/")) {
                multipart(body, type.substring(type.toLowerCase().indexOf("boundary=") + 9).replace("\"", ""));
            } else if (body.length > 0) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parse(String s) {
            if (s == null) return;
            for (String kv : s.split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                params.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        private void multipart(byte[] body, String boundary) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)[; ]name=\"([^\"]*)\"").matcher(head);
                if (!m.find()) continue;
                String value = part.substring(split + 4);
                if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
                byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
                if (head.toLowerCase().contains("filename=")) files.put(m.group(1), bytes);
                else params.put(m.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }

        /** A parameter, with the literal text "null" taken as absent. */
        String p(String name) {
            String v = params.get(name);
            return v == null || "null".equals(v) ? null : v;
        }
    }

    /** Just enough JSON: parses to Map/List/String/Double/Boolean/null, writes the same. */
    static class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            ws();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                ws();
                if (s.charAt(i) == '}') {
                    i++;
                    return m;
                }
                do {
                    ws();
                    String k = (String) value();
                    ws();
                    i++;
                    m.put(k, value());
                    ws();
                } while (s.charAt(i++) == ',');
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                ws();
                if (s.charAt(i) == ']') {
                    i++;
                    return l;
                }
                do {
                    l.add(value());
                    ws();
                } while (s.charAt(i++) == ',');
                return l;
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                for (i++; s.charAt(i) != '"'; i++) {
                    char x = s.charAt(i);
                    if (x == '\\') {
                        x = s.charAt(++i);
                        if (x == 'u') {
                            x = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
                            i += 4;
                        } else if (x == 'n') x = '\n';
                        else if (x == 't') x = '\t';
                        else if (x == 'r') x = '\r';
                        else if (x == 'b') x = '\b';
                        else if (x == 'f') x = '\f';
                    }
                    b.append(x);
                }
                i++;
                return b.toString();
            }
            int start = i;
            while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0) i++;
            String t = s.substring(start, i);
            if (t.equals("true") || t.equals("false")) return Boolean.valueOf(t);
            if (t.equals("null")) return null;
            return Double.valueOf(t);
        }

        private void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        static String write(Object o) {
            StringBuilder b = new StringBuilder();
            write(o, b);
            return b.toString();
        }

        private static void write(Object o, StringBuilder b) {
            if (o instanceof Map) {
                b.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                    if (!first) b.append(',');
                    first = false;
                    write(String.valueOf(e.getKey()), b);
                    b.append(':');
                    write(e.getValue(), b);
                }
                b.append('}');
            } else if (o instanceof List) {
                b.append('[');
                for (int k = 0; k < ((List<?>) o).size(); k++) {
                    if (k > 0) b.append(',');
                    write(((List<?>) o).get(k), b);
                }
                b.append(']');
            } else if (o instanceof String) {
                b.append('"');
                for (char c : ((String) o).toCharArray()) {
                    if (c == '"' || c == '\\') b.append('\\').append(c);
                    else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
                }
                b.append('"');
            } else if (o instanceof Double) {
                b.append(str(o));
            } else {
                b.append(o);
            }
        }
    }
}
