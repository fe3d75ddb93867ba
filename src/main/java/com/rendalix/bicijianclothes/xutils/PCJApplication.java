package com.rendalix.bicijianclothes.xutils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.easemob.chat.EMChat;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.rendalix.bicijianclothes.bean.ClassfyBean;
import com.rendalix.bicijianclothes.bean.TokenBean;
import com.rendalix.bicijianclothes.bean.UserBean;
import com.rendalix.bicijianclothes.http.LoginCallback;
import com.rendalix.bicijianclothes.http.OkHttpHelper;
import com.rendalix.bicijianclothes.utils.Sign;
import com.rendalix.bicijianclothes.utils.UserLocalData;
import com.rendalix.bicijianclothes.widget.easemob.helpdeskdemo.DemoHelper;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

/**
 * Process-wide holder for the logged-in user, the access token, a pending navigation intent and
 * the list of open activities.
 */
public class PCJApplication extends Application {
    public static Context applicationContext;
    private static PCJApplication mInstance;

    private static String token;
    private UserBean user;

    private List<Activity> activities = new ArrayList<Activity>();

    public static PCJApplication getInstance() {
        return mInstance;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        x.Ext.setDebug(true);
        // The instance is published before the user and token are loaded, so getInstance() is set
        // while onCreate runs.
        mInstance = this;
        initUser();
        initToken();
        //fresco初始化
        Fresco.initialize(this);

        applicationContext = this;
        try {
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(this.getPackageName(),
                            PackageManager.GET_META_DATA);
            // The chat app key comes from the manifest meta-data entry EASEMOB_APPKEY. If the
            // package lookup fails, appkey stays null and is still passed to the chat SDK.
            appkey = appInfo.metaData.getString("EASEMOB_APPKEY");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // init demo helper
        EMChat.getInstance().setAppkey(appkey);
        DemoHelper.getInstance().init(applicationContext);

    }
    private void initUser(){
        user = UserLocalData.getUser(this);
    }
    private void initToken(){
        token = UserLocalData.getToken(this);
    }

    public UserBean getUser_2() {
        return user;
    }

    public void putUser(UserBean user,String token) {
        this.user = user;
        // token is static, so this write is seen through every reference and by getToken().
        this.token = token;
        UserLocalData.putUser(this,user);
        UserLocalData.putToken(this,token);
    }

    public void putOnlyUser(UserBean userBean){
        this.user = userBean;
        UserLocalData.putUser(this,userBean);
    }
    public void putToken(String token){
        this.token = token;
        UserLocalData.putToken(this,token);
    }
    public void clearUser() {
        this.user = null;
        this.token = null;
        UserLocalData.clearUser(this);
        UserLocalData.clearToken(this);
    }

    public String getToken() {
        return this.token;
    }
    public String getNewToken(){
        getNetToken();
        return token;
    }
    /**
     * Sends the current token as access_token, together with the device muid, to get a new one.
     */
    public void getNetToken(){
        OkHttpHelper httpHelper = OkHttpHelper.getInstance();
        Sign sign = new Sign(this);
        String muid = sign.getMuid(this);
        PCJApplication pcjApplication = PCJApplication.getInstance();
        String token = pcjApplication.getToken();
        String url = "https://api.clothing-shop.example/Api/Auth/update_token?access_token=" + token + "&muid=" + muid;
        httpHelper.get(url, new LoginCallback<ClassfyBean<TokenBean>>(getApplicationContext()) {
            @Override
            public void onSuccess(Response response, ClassfyBean<TokenBean> tokenBeanClassfyBean) {
                super.onSuccess(response, tokenBeanClassfyBean);
                // Takes the token from the first element of data; a refused renewal (status other than 1) has none.
                if (tokenBeanClassfyBean.getStatus() != 1) {
                    return;
                }
                String t = tokenBeanClassfyBean.getData().get(0).getAccess_token();
                // Both sets are needed: putToken() also writes the token to local storage.
                PCJApplication.token = t;
                PCJApplication.this.putToken(t);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                super.onError(response, code, e);
            }
        });
    }


    /***** 缓存跳转意图信息 *****/
    private Intent intent;

    public void putIntent(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }

    /**
     * The cached intent is cleared after starting it, so one putIntent() gives one jump. Later
     * calls pass null unless putIntent() is called again.
     */
    public void jumpToTargetActivity(Context context) {
        context.startActivity(intent);
        intent = null;
    }

    /***** 缓存跳转意图信息 *****/

    /***** 管理所有 activity 以及退出 *****/

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * The activity is removed from the list before it is finished, so exit() will not finish it
     * again.
     */
    public void finishActivity(Activity activity) {
        if (null != activity) {
            activities.remove(activity);
            activity.finish();
        }
    }

    /**
     * Finishes every tracked activity, then ends the whole process.
     */
    public void exit() {
        for (Activity activity : activities) {
            if (null != activity) {
                activity.finish();
            }
        }
        System.exit(0);
    }

    /***** 管理所有 activity 以及退出 *****/

    private String appkey;
}
