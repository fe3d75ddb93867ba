package com.rendalix.bicijianclothes.utils;

import android.content.Context;

//本地购物车保存在xUtils数据库的CartDbBean表(见XUtil),这里只保留调用处用到的构造
public class CartProvider {

    public CartProvider(Context context) {
    }
}
