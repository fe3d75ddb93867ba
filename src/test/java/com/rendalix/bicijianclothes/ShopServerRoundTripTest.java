package com.rendalix.bicijianclothes;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rendalix.bicijianclothes.bean.ClassfyBean;
import com.rendalix.bicijianclothes.bean.TokenBean;
import com.rendalix.bicijianclothes.http.LoginCallback;
import com.rendalix.bicijianclothes.http.OkHttpHelper;
import com.squareup.okhttp.Response;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShopServerRoundTripTest {
    @Rule
    public ShopServerRule shop = new ShopServerRule();

    @Test
    public void appRenewsTokenOverHttpAndHttps() throws Exception {
        String token = ShopServerRule.login("13800000001");
        String viaHttp = renew("http://pc.shop.example/Api/Auth/update_token?access_token=" + token + "&muid=m1");
        String viaHttps = renew("https://shop.example/Api/Auth/update_token?access_token=" + viaHttp + "&muid=m1");
        assertNotEquals(token, viaHttp);
        assertNotEquals(viaHttp, viaHttps);
        assertNotNull(ShopServerRule.state(viaHttps));
    }

    private String renew(String url) throws Exception {
        final String[] got = new String[1];
        OkHttpHelper.getInstance().get(url, new LoginCallback<ClassfyBean<TokenBean>>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(Response response, ClassfyBean<TokenBean> bean) {
                got[0] = bean.getData().get(0).getAccess_token();
            }
        });
        for (int i = 0; i < 100 && got[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(url, got[0]);
        return got[0];
    }
}
