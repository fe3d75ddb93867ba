package com.rendalix.bicijianclothes.common;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.rendalix.bicijianclothes.bean.UserBean;
import com.rendalix.bicijianclothes.xutils.PCJApplication;

/**
 * 应用的Application: 在PCJApplication之上提供登录key和用户名,并初始化ImageLoader
 */
public class MyShopApplication extends PCJApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /**
     * 登录key就是access token,未登录时为null
     */
    public String getLoginKey() {
        return getToken();
    }

    public String getUserName() {
        UserBean user = getUser_2();
        return user == null ? null : user.getUsername();
    }
}
