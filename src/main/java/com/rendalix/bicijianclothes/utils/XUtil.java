package com.rendalix.bicijianclothes.utils;

import com.rendalix.bicijianclothes.bean.CartDbBean;
import com.rendalix.bicijianclothes.bean.CollectionDbBean;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

//本地购物车(CartDbBean)和收藏(CollectionDbBean)所在数据库的配置
public class XUtil {
    private static DbManager.DaoConfig daoConfig;

    public static DbManager.DaoConfig getDaoConfig() {
        if (daoConfig == null) {
            daoConfig = new DbManager.DaoConfig()
                    .setDbName("shop_local.db")
                    .setDbVersion(1)
                    .setAllowTransaction(true)
                    .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                        @Override
                        public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                            try {
                                db.dropTable(CartDbBean.class);
                                db.dropTable(CollectionDbBean.class);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
        return daoConfig;
    }
}
