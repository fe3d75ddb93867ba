package com.rendalix.bicijianclothes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.rendalix.bicijianclothes.bean.UserBean;
import com.rendalix.bicijianclothes.common.MyShopApplication;
import com.rendalix.bicijianclothes.utils.JSONUtil;
import com.rendalix.bicijianclothes.utils.UserLocalData;
import com.rendalix.bicijianclothes.xutils.PCJApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void storedUserAndTokenAreHeldAfterStart() {
        MyShopApplication app = (MyShopApplication) RuntimeEnvironment.getApplication();
        assertNull(app.getLoginKey());
        UserLocalData.putUser(app, JSONUtil.fromJson("{\"id\":\"7\",\"username\":\"u7\"}", UserBean.class));
        UserLocalData.putToken(app, "tok-7");
        app.onCreate();
        assertEquals("7", PCJApplication.getInstance().getUser_2().getId());
        assertEquals("tok-7", PCJApplication.getInstance().getToken());
        assertEquals("u7", app.getUserName());
    }

    @Test
    public void clearUserForgetsUserAndToken() {
        PCJApplication app = PCJApplication.getInstance();
        app.putUser(JSONUtil.fromJson("{\"id\":\"8\"}", UserBean.class), "tok-8");
        app.clearUser();
        assertNull(app.getUser_2());
        assertNull(app.getToken());
    }
}
