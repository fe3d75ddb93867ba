package com.rendalix.bicijianclothes.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

//未登录时保存收货地址的数据库
public class AddressSQLiteUtils extends SQLiteOpenHelper {
    private static final String DB_NAME = "address.db";
    private static final int DB_VERSION = 1;

    public AddressSQLiteUtils(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //isdefault: 1 默认地址, 0 非默认
        db.execSQL("CREATE TABLE address(id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, mobile TEXT, " +
                "sparephone TEXT, area TEXT, address TEXT, isdefault INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS address");
        onCreate(db);
    }
}
