package com.rendalix.bicijianclothes;

import static com.rendalix.bicijianclothes.ShopTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalix.bicijianclothes.activity.AddressListActivity;
import com.rendalix.bicijianclothes.activity.BindMobileActivity;
import com.rendalix.bicijianclothes.activity.ChangeNicnameActivity;
import com.rendalix.bicijianclothes.activity.ChangePwdActivity;
import com.rendalix.bicijianclothes.activity.CollectionActivity;
import com.rendalix.bicijianclothes.activity.CouponActivity;
import com.rendalix.bicijianclothes.activity.LoginActivity;
import com.rendalix.bicijianclothes.activity.MyOrderActivity;
import com.rendalix.bicijianclothes.activity.RegisterActivity;
import com.rendalix.bicijianclothes.activity.SetActivity;
import com.rendalix.bicijianclothes.adapter.MeAdapter;
import com.rendalix.bicijianclothes.bean.CartDbBean;
import com.rendalix.bicijianclothes.bean.UserBean;
import com.rendalix.bicijianclothes.utils.MD5encrypt;
import com.rendalix.bicijianclothes.utils.XUtil;
import com.rendalix.bicijianclothes.xutils.PCJApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** Login, register, the 我的 tab, settings, token expiry; all from MainFragmentManager. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule public ShopServerRule shop = new ShopServerRule();

    static View me(MainFragmentManager main, int id) {
        return main.getSupportFragmentManager().findFragmentByTag(MainFragmentManager.TAB_ME).getView().findViewById(id);
    }

    static <T extends Activity> T open(Class<T> c, Intent i) {
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits until the request's loading dialog is gone. */
    static void answered() throws Exception {
        waitFor(() -> { Dialog d = ShadowDialog.getLatestDialog(); return d == null || !d.isShowing(); });
    }

    static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> user(String token) {
        return (Map<String, Object>) ShopServerRule.state(token).get("user");
    }

    /** Logs in on the login screen with the code the shop sent to the mobile. */
    static void logIn(LoginActivity login, String mobile) throws Exception {
        type(login, R.id.phonenumber_edt, mobile);
        login.findViewById(R.id.getcode_btn).performClick();
        answered();
        type(login, R.id.code_edt, ShopServerRule.smsCode(mobile));
        login.findViewById(R.id.sjlogin_btnn).performClick();
    }

    /** Waits until the 我的 tab's avatar shows the image Picasso loaded. */
    static void waitForAvatar(MainFragmentManager main) throws Exception {
        ImageView avatar = (ImageView) me(main, R.id.img_user_icon);
        for (int i = 0; i < 50 && !(avatar.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // Picasso batches on a delay
        }
        assertTrue(avatar.getDrawable() instanceof BitmapDrawable);
    }

    /** 设置 → 手机号: binds the mobile with the code the shop sent, and waits for the screen to close. */
    static BindMobileActivity bindMobile(SetActivity set, String mobile) throws Exception {
        set.findViewById(R.id.bindMobliell).performClick();
        BindMobileActivity bind = open(BindMobileActivity.class, next(set));
        type(bind, R.id.newMobile_edt, mobile);
        bind.findViewById(R.id.getcode_btn).performClick();
        answered();
        type(bind, R.id.code_edt, ShopServerRule.smsCode(mobile));
        bind.findViewById(R.id.toBind_btn).performClick();
        waitFor(bind::isFinishing);
        return bind;
    }

    /** 设置 → 修改密码: changes the password with the code the shop sent, and waits for the screen to close. */
    static void changePassword(SetActivity set, String mobile, String password) throws Exception {
        set.findViewById(R.id.Passwordly).performClick();
        ChangePwdActivity pwd = open(ChangePwdActivity.class, next(set));
        pwd.findViewById(R.id.getcode_btn).performClick();
        answered();
        type(pwd, R.id.code_edt, ShopServerRule.smsCode(mobile));
        type(pwd, R.id.changedPwd, password);
        pwd.findViewById(R.id.toChange_btn).performClick();
        waitFor(pwd::isFinishing);
    }

    static SetActivity settings(MainFragmentManager main) throws Exception {
        me(main, R.id.setUser).performClick();
        return open(SetActivity.class, next(main));
    }

    @Test
    public void loginUploadsLocalCartAndOpensTheAskedScreen() throws Exception {
        CartDbBean line = new CartDbBean();
        line.setSku("2-01");
        line.setGoodsId("2");
        line.setCount(2);
        x.getDb(XUtil.getDaoConfig()).save(line);
        MainFragmentManager main = openTab(MainFragmentManager.TAB_ME);
        me(main, R.id.setUser).performClick();
        Intent toLogin = next(main);
        LoginActivity login = open(LoginActivity.class, toLogin);
        logIn(login, "13800000011");
        final PCJApplication app = PCJApplication.getInstance();
        waitFor(() -> app.getToken() != null && !((List<?>) ShopServerRule.state(app.getToken()).get("cart")).isEmpty());
        assertEquals("13800000011", app.getUser_2().getMobile());
        assertEquals("2-01", ((Map<?, ?>) ((List<?>) ShopServerRule.state(app.getToken()).get("cart")).get(0)).get("sku"));
        assertEquals(SetActivity.class.getName(), next(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        shadowOf(main).receiveResult(toLogin, Activity.RESULT_CANCELED, null);
        waitForAvatar(main);
    }

    @Test
    public void loginRefusesEmptyAndWrongMobile() throws Exception {
        MainFragmentManager main = openTab(MainFragmentManager.TAB_ME);
        click(me(main, R.id.rl_coupon));
        LoginActivity login = open(LoginActivity.class, next(main));
        login.findViewById(R.id.sjlogin_btnn).performClick();
        assertEquals("请输入手机号获取验证码", toast());
        type(login, R.id.phonenumber_edt, "12345");
        login.findViewById(R.id.getcode_btn).performClick();
        assertEquals("请输入正确手机号", toast());
        assertTrue(login.findViewById(R.id.getcode_btn).isEnabled());
    }

    /** 我的 → 我的收藏 → login → 注册. */
    static RegisterActivity register() throws Exception {
        MainFragmentManager main = openTab(MainFragmentManager.TAB_ME);
        me(main, R.id.myCollection_ly).performClick();
        LoginActivity login = open(LoginActivity.class, next(main));
        login.findViewById(R.id.rRegister_btn).performClick();
        return open(RegisterActivity.class, next(login));
    }

    @Test
    public void registerFromLoginRegistersAndLogsIn() throws Exception {
        RegisterActivity reg = register();
        type(reg, R.id.Phone_edt, "13800000012");
        reg.findViewById(R.id.send_btn).performClick();
        answered();
        type(reg, R.id.messagecode_edt, ShopServerRule.smsCode("13800000012"));
        type(reg, R.id.setPassw_btn, "abc123");
        reg.findViewById(R.id.register_btn).performClick();
        waitFor(reg::isFinishing);
        Map<String, Object> u = user(PCJApplication.getInstance().getToken());
        assertEquals("13800000012", u.get("mobile"));
        assertEquals(new MD5encrypt().getMD5("abc123"), u.get("pwd"));
    }

    @Test
    public void registerRequestsThatFailSaySo() throws Exception {
        ShopServerRule.fail("reg/get_reg_code");
        ShopServerRule.fail("reg/reg_general");
        RegisterActivity reg = register();
        type(reg, R.id.Phone_edt, "13800000012");
        reg.findViewById(R.id.send_btn).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("你的网络好像不好哦", toast());
        type(reg, R.id.messagecode_edt, "123456");
        type(reg, R.id.setPassw_btn, "abc123");
        reg.findViewById(R.id.register_btn).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("你的网络好像不好哦", toast());
        assertFalse(reg.isFinishing());
    }

    @Test
    public void meTabOpensCollectionOrdersCouponsAndSettings() throws Exception {
        ShopServerRule.logInApp("13800000013");
        final MainFragmentManager main = openTab(MainFragmentManager.TAB_ME);
        waitForAvatar(main);
        me(main, R.id.myCollection_ly).performClick();
        assertEquals(CollectionActivity.class.getName(), next(main).getComponent().getClassName());
        int[] shortcuts = {R.id.fl_favorite, R.id.fl_pay, R.id.fl_tobeshipped, R.id.fl_receipt, R.id.fl_assessment};
        for (int type = 0; type < shortcuts.length; type++) {
            click(me(main, shortcuts[type]));
            Intent i = next(main);
            assertEquals(MyOrderActivity.class.getName(), i.getComponent().getClassName());
            assertEquals(type, i.getIntExtra("type", -1));
        }
        click(me(main, R.id.rl_coupon));
        assertEquals(CouponActivity.class.getName(), next(main).getComponent().getClassName());
        me(main, R.id.img_user_icon).performClick();
        assertEquals(SetActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void settingsShowUserAndChangeSexAvatarNickname() throws Exception {
        final String token = ShopServerRule.logInApp("13800000014");
        SetActivity set = settings(openTab(MainFragmentManager.TAB_ME));
        assertEquals("用户0014", text(set, R.id.nikName));
        assertEquals("13800000014", text(set, R.id.username));
        assertEquals("138****0014", text(set, R.id.BMoblielBtn));
        assertEquals("女", text(set, R.id.userSex));

        set.findViewById(R.id.sexLyout).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor(() -> "1".equals(user(token).get("sex")));
        assertEquals("男", text(set, R.id.userSex));

        set.findViewById(R.id.headImgLayout).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(set).receiveResult(next(set), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = next(set);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(set).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(280, 280, Bitmap.Config.ARGB_8888)));
        waitFor(() -> !"/Uploads/head/default.png".equals(PCJApplication.getInstance().getUser_2().getHeadimgurl()));
        assertEquals(user(token).get("headimgurl"), PCJApplication.getInstance().getUser_2().getHeadimgurl());

        set.findViewById(R.id.nicNamell).performClick();
        Intent nic = next(set);
        ChangeNicnameActivity change = open(ChangeNicnameActivity.class, nic);
        type(change, R.id.nicEdt, "小明");
        change.findViewById(R.id.tosave).performClick();
        waitFor(change::isFinishing);
        assertEquals("小明", user(token).get("nickname"));
        shadowOf(set).receiveResult(nic, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertEquals("小明", text(set, R.id.nikName));

        set.findViewById(R.id.addressll).performClick();
        assertEquals(AddressListActivity.class.getName(), next(set).getComponent().getClassName());
    }

    @Test
    public void settingsChangePasswordAndBindMobile() throws Exception {
        final String token = ShopServerRule.logInApp("13800000015");
        SetActivity set = settings(openTab(MainFragmentManager.TAB_ME));
        changePassword(set, "13800000015", "newpass");
        assertEquals(new MD5encrypt().getMD5("newpass"), user(token).get("pwd"));

        BindMobileActivity bind = bindMobile(set, "13900000015");
        assertEquals("13900000015", user(token).get("mobile"));
        assertEquals("13900000015", PCJApplication.getInstance().getUser_2().getMobile());
        assertEquals(4, shadowOf(bind).getResultCode());
        shadowOf(set).receiveResult(bind.getIntent(), shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertEquals("139****0015", text(set, R.id.BMoblielBtn));
    }

    @Test
    public void expiredTokenIsRenewedAndTheCallRetried() throws Exception {
        String token = ShopServerRule.logInApp("13800000016");
        post("Cart/addCart", "access_token", token, "cart_json", "[{\"sku\":\"2-01\",\"count\":1}]");
        placeOrder(token);
        ShopServerRule.expireToken(token);
        SetActivity set = settings(openTab(MainFragmentManager.TAB_ME));
        set.findViewById(R.id.nicNamell).performClick();
        ChangeNicnameActivity change = open(ChangeNicnameActivity.class, next(set));
        type(change, R.id.nicEdt, "新昵称");
        change.findViewById(R.id.tosave).performClick();
        waitFor(change::isFinishing);
        String renewed = PCJApplication.getInstance().getToken();
        assertNotEquals(token, renewed);
        assertEquals("新昵称", user(renewed).get("nickname"));

        // 绑定手机, 我的订单 and the 购物车 tab renew an expired token too, and retry.
        ShopServerRule.expireToken(renewed);
        bindMobile(set, "13900000016");
        assertEquals("13900000016", user(PCJApplication.getInstance().getToken()).get("mobile"));

        ShopServerRule.expireToken(PCJApplication.getInstance().getToken());
        MyOrderActivity orders = myOrders(R.id.fl_favorite);
        assertEquals(1, ((RecyclerView) orders.findViewById(R.id.rv_order_list)).getAdapter().getItemCount());

        ShopServerRule.expireToken(PCJApplication.getInstance().getToken());
        final RecyclerView cart = (RecyclerView) openTab(MainFragmentManager.TAB_CAR).findViewById(R.id.recycler_view);
        waitFor(() -> cart.getAdapter() != null && cart.getAdapter().getItemCount() == 1);
        assertEquals(1, cart.getAdapter().getItemCount());
    }

    @Test
    public void expiredTokenIsRenewedForSexAndPassword() throws Exception {
        final PCJApplication app = PCJApplication.getInstance();
        ShopServerRule.expireToken(ShopServerRule.logInApp("13800000017"));
        SetActivity set = settings(openTab(MainFragmentManager.TAB_ME));
        set.findViewById(R.id.sexLyout).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor(() -> "1".equals(user(app.getToken()).get("sex")));
        assertEquals("1", user(app.getToken()).get("sex"));

        ShopServerRule.expireToken(app.getToken());
        changePassword(set, "13800000017", "newpass");
        assertEquals(new MD5encrypt().getMD5("newpass"), user(app.getToken()).get("pwd"));
    }

    /** A user with no bound mobile opens 设置 and 修改密码; MeAdapter's rows are made. */
    @Test
    public void settingsOpenWithoutMobileAndMeAdapterRows() throws Exception {
        ShopServerRule.logInApp("13800000018");
        UserBean u = PCJApplication.getInstance().getUser_2();
        u.setMobile(null);
        PCJApplication.getInstance().putOnlyUser(u);
        SetActivity set = settings(openTab(MainFragmentManager.TAB_ME));
        assertEquals("", text(set, R.id.BMoblielBtn));
        set.findViewById(R.id.Passwordly).performClick();
        assertEquals("", text(open(ChangePwdActivity.class, next(set)), R.id.cMobile_edt));

        RecyclerView rv = new RecyclerView(set);
        rv.setLayoutManager(new LinearLayoutManager(set));
        rv.setAdapter(new MeAdapter(java.util.Collections.singletonList(u)));
        layout(rv);
        assertEquals(1, rv.getChildCount());
    }
}
