package com.rendalix.bicijianclothes.widget.easemob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.rendalix.bicijianclothes.MainFragmentManager;
import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.ShopServerRule;
import com.rendalix.bicijianclothes.ShopTestSupport;
import com.rendalix.bicijianclothes.activity.OrderDetailsActivity;
import com.rendalix.bicijianclothes.activity.WareDetailActivity;
import com.rendalix.bicijianclothes.bean.WareBean;
import com.rendalix.bicijianclothes.fragment.HomeFragment;
import com.rendalix.bicijianclothes.widget.BCJianToolbar;
import com.rendalix.bicijianclothes.widget.BadgeView;
import com.rendalix.bicijianclothes.widget.easemob.helpdeskdemo.ui.ChatActivity;
import com.rendalix.bicijianclothes.widget.easemob.helpdeskdemo.ui.Login;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomerServiceChatTest {
    @Rule
    public ShopServerRule shop = new ShopServerRule();
    private final EMChatManager chat = EMChatManager.getInstance();

    private static final List<ActivityController<?>> open = new ArrayList<>();

    @Before
    public void loggedOut() {
        chat.logout(null);
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : open) {
            screen.pause().stop().destroy();
        }
        open.clear();
    }

    private static WareBean ware() {
        WareBean ware = new WareBean();
        ware.setId("3");
        ware.setName("碎花连衣裙");
        ware.setPrice("99.00");
        ware.setUrl("http://shop.example/goods/3.html");
        ware.setThumb_img("/img/3.jpg");
        ware.setSmallthumb_img("/img/3s.jpg");
        return ware;
    }

    private static ActivityController<WareDetailActivity> wareDetail() {
        return track(Robolectric.buildActivity(WareDetailActivity.class, new Intent().putExtra("ware", ware())).setup());
    }

    /** Follows Login on to the chat screen it opens. */
    private static ActivityController<ChatActivity> throughLogin(Intent toLogin) {
        assertEquals(Login.class.getName(), toLogin.getComponent().getClassName());
        Login login = Robolectric.buildActivity(Login.class, toLogin).setup().get();
        assertTrue(login.isFinishing());
        Intent toChat = shadowOf(login).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), toChat.getComponent().getClassName());
        return track(Robolectric.buildActivity(ChatActivity.class, toChat).setup());
    }

    private static <T extends ActivityController<?>> T track(T screen) {
        open.add(screen);
        return screen;
    }

    private List<EMMessage> conversation() {
        return chat.getConversation(ChatActivity.SERVICE_USER).getAllMessages();
    }

    @Test
    public void contactFromWareDetailSendsProductCardThenUserText() throws Exception {
        WareDetailActivity detail = wareDetail().get();
        Object page = shadowOf((WebView) detail.findViewById(R.id.webView)).getJavascriptInterface("appInterface");
        Method contact = page.getClass().getMethod("contactCustomerService");
        contact.setAccessible(true);
        contact.invoke(page);

        ChatActivity screen = throughLogin(shadowOf(detail).getNextStartedActivity()).get();
        assertTrue(chat.isConnected());
        assertEquals(1, conversation().size());
        JSONObject card = conversation().get(0).getJSONObjectAttribute("msgtype").getJSONObject("order");
        assertEquals("", card.getString("order_title"));
        assertEquals("99.00", card.getString("price"));
        assertEquals("http://pc.storefront.example/img/3.jpg", card.getString("img_url"));

        ((EditText) screen.findViewById(R.id.et_chat_message)).setText("有S码吗");
        screen.findViewById(R.id.btn_chat_send).performClick();
        assertEquals("有S码吗", conversation().get(1).getText());
        assertEquals(2, ((ListView) screen.findViewById(R.id.lv_chat_messages)).getAdapter().getCount());
    }

    @Test
    public void orderContactSendsOrderCard() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Login.class)
                .putExtra("trajectoryware", ware()).putExtra("img_selected", 1);
        throughLogin(intent);
        JSONObject card = conversation().get(0).getJSONObjectAttribute("msgtype").getJSONObject("order");
        assertEquals("订单标号：3", card.getString("order_title"));
        assertEquals("http://pc.storefront.example/img/3s.jpg", card.getString("img_url"));
    }

    @Test
    public void accountRemovedOrLoggedInElsewhereClosesChat() {
        ActivityController<WareDetailActivity> detail = wareDetail();
        Intent toLogin = new Intent(detail.get(), Login.class);
        ChatActivity screen = throughLogin(toLogin).get();
        assertTrue(ChatActivity.activityInstance == screen);

        chat.disconnect(-1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());

        chat.disconnect(-1014);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertFalse(chat.isConnected());
    }

    @Test
    public void replyRaisesBadgeInFrontAndNotifiesInBackground() {
        chat.login("user7", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String message) {
            }
        });
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        ActivityController<WareDetailActivity> detail = wareDetail();
        chat.receiveMessage(EMMessage.createTxtReceiveMessage("您好, 有什么可以帮您", ChatActivity.SERVICE_USER));
        shadowOf(Looper.getMainLooper()).idle();
        TextView badge = ReflectionHelpers.getField(detail.get(), "mBadge");
        assertEquals("1", badge.getText().toString());
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());

        open.remove(detail);
        detail.pause().stop();
        chat.receiveMessage(EMMessage.createTxtReceiveMessage("请问还在吗", ChatActivity.SERVICE_USER));
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertEquals(2, chat.getUnreadMsgsCount());

        throughLogin(new Intent(detail.get(), Login.class));
        assertEquals(0, chat.getUnreadMsgsCount());
        detail.destroy();
    }

    @Test
    public void replyRaisesUnreadBadgeOnOrderScreenUntilChatIsRead() throws Exception {
        String orderId = ShopServerRule.placeOrder(ShopServerRule.logInApp("13800000007"), "3-01", "1");
        ActivityController<OrderDetailsActivity> order = track(Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent().putExtra("orderId", orderId)).setup());
        for (int i = 0; i < 100 && ReflectionHelpers.getField(order.get(), "mData") == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ReflectionHelpers.getField(order.get(), "mData") != null);
        BadgeView badge = ReflectionHelpers.getField(order.get(), "badge");
        assertEquals(View.GONE, badge.getVisibility());
        BCJianToolbar toolbar = ReflectionHelpers.getField(order.get(), "mToolbar");
        toolbar.getRightImage().performClick();
        Intent toLogin = shadowOf(order.get()).getNextStartedActivity();
        chat.receiveMessage(EMMessage.createTxtReceiveMessage("您的订单已发货", ChatActivity.SERVICE_USER));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());

        order.pause().stop();
        throughLogin(toLogin);
        order.restart().start().resume();
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void replyWhileOnHomeRaisesMessageBadgeUntilChatIsRead() throws Exception {
        ActivityController<MainFragmentManager> home = track(Robolectric.buildActivity(MainFragmentManager.class).setup());
        final MainFragmentManager main = home.get();
        ShopTestSupport.waitFor(() -> main.findViewById(R.id.toolbar_message) != null);
        HomeFragment homeTab = null;
        for (Fragment f : main.getSupportFragmentManager().findFragmentByTag(MainFragmentManager.TAB_HOME)
                .getChildFragmentManager().getFragments()) {
            homeTab = f instanceof HomeFragment ? (HomeFragment) f : homeTab;
        }
        BadgeView badge = ReflectionHelpers.getField(homeTab, "badge");

        main.findViewById(R.id.toolbar_message).performClick();
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        home.pause().stop();
        ActivityController<ChatActivity> chatScreen = throughLogin(toLogin);
        chatScreen.pause().stop().destroy();
        open.remove(chatScreen);
        home.restart().start().resume();
        assertEquals(View.GONE, badge.getVisibility());

        chat.receiveMessage(EMMessage.createTxtReceiveMessage("您好, 客服已上线", ChatActivity.SERVICE_USER));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());

        home.pause().stop();
        throughLogin(toLogin);
        home.restart().start().resume();
        assertEquals(View.GONE, badge.getVisibility());
    }
}
