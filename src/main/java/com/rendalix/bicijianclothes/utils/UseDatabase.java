package com.rendalix.bicijianclothes.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rendalix.bicijianclothes.bean.Addresses;

import java.util.ArrayList;
import java.util.List;

//仅仅是用于操作数据库的工具类
public class UseDatabase {
    Context context;
    public SQLiteDatabase sqlitedatabase;
    AddressSQLiteUtils dbhelper;
    /**
     * Only stores the context; the database is not opened until a method calls opendb, so
     * sqlitedatabase is null until then.
     */
    public UseDatabase(Context context){
        this.context = context;
    }

    //打开数据库
    public void opendb(Context context){

        // A new helper and connection are made on every call; each public method opens on entry
        // and closes on exit.
        dbhelper = new AddressSQLiteUtils(context);
        sqlitedatabase = dbhelper.getWritableDatabase();
    }

    //关闭数据库
    public void closedb(Context context){
        // Throws if opendb was never called, since sqlitedatabase is still null.
        if (sqlitedatabase.isOpen()){
            sqlitedatabase.close();
        }
    }

    //向地址表中插入数据
    public void insert(Addresses addresses){
        opendb(context);
        // The table stores the default flag as an integer, 1 for default and 0 otherwise.
        int isdefault = 0;
        if (addresses.getIsdefault()){
            // Clears the old default before the insert, so at most one row has isdefault = 1 after
            // a default insert.
            setDefault();
            isdefault = 1;
        }
        sqlitedatabase.execSQL("insert into address (name,mobile,sparephone,area,address,isdefault) " +
                "values(?,?,?,?,?,?)",new Object[]{addresses.getName(),addresses.getMobile(),addresses.getSparePhone(),
                addresses.getArea(),addresses.getAddress(),isdefault}) ;
        System.out.println("插入成功");
        closedb(context);
    }

    //取消现有的默认地址
    public void setDefault(){
        // Does not open the database itself; callers must call opendb first.
        sqlitedatabase.execSQL("update address set isdefault = ? where isdefault = ?",new Object[]{0,1});
    }

    //查询全部数据
    public  List<Addresses>queryData( ) {
        opendb(context);
        // The default address comes first, then newer rows by descending id.
        String sql = "select * from address order by isdefault desc,id desc";
        Cursor cursor  = sqlitedatabase.rawQuery(sql, null);
        Addresses addresses;
        List<Addresses> addressesList = new ArrayList<Addresses>() ;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String addressid = String.valueOf(id);
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String mobile = cursor.getString(cursor.getColumnIndex("mobile"));
                String sparephone = cursor.getString(cursor.getColumnIndex("sparephone"));
                String area = cursor.getString(cursor.getColumnIndex("area"));
                String address = cursor.getString(cursor.getColumnIndex("address"));
                int isdefault = cursor.getInt(cursor.getColumnIndex("isdefault"));
                boolean bool = false;
                if (isdefault == 1 ){
                    bool = true;
                }
                addresses = new Addresses(addressid,name, mobile, sparephone, area, address,bool);
                addressesList.add(addresses);
            }
        }
        cursor.close();
        closedb(context);
        return addressesList;
    }

    //查询默认地址。并返回用于显示
    public Addresses queryDefault() {
        opendb(context);
        // If several rows had isdefault = 1, the loop below keeps only the last one read.
        Cursor cursor = sqlitedatabase.rawQuery("select * from address where isdefault = ?", new String[]{"1"} );
        Addresses addresses = null;
        Cursor cs = sqlitedatabase.rawQuery("select count(*) from address", null);
        cs.moveToFirst();
        // Row count decides whether the fallback query below runs; with 0 rows the method returns
        // null.
        long count = cs.getLong(0);
        cs.close();
        if(cursor.moveToFirst()){
            do {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String addressid = String.valueOf(id);
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String mobile = cursor.getString(cursor.getColumnIndex("mobile"));
                String sparephone = cursor.getString(cursor.getColumnIndex("sparephone"));
                String area = cursor.getString(cursor.getColumnIndex("area"));
                String address = cursor.getString(cursor.getColumnIndex("address"));
                int isdefault = cursor.getInt(cursor.getColumnIndex("isdefault"));
                boolean bool = false;
                if (isdefault == 1 ){
                    bool = true;
                }
                addresses = new Addresses(addressid,name, mobile, sparephone, area, address,bool);
            } while (cursor.moveToNext());
        }else {
            //没有默认地址时返回第一条数据
            if (count >= 1){
                // With no default set, the row with the lowest id is returned, with its flag
                // false.
                Cursor cursor1 = sqlitedatabase.rawQuery("select * from address order by id limit 1", null);
                while (cursor1.moveToNext()){
                    int id = cursor1.getInt(cursor1.getColumnIndex("id"));
                    String addressid = String.valueOf(id);
                    String name = cursor1.getString(cursor1.getColumnIndex("name"));
                    String mobile = cursor1.getString(cursor1.getColumnIndex("mobile"));
                    String sparephone = cursor1.getString(cursor1.getColumnIndex("sparephone"));
                    String area = cursor1.getString(cursor1.getColumnIndex("area"));
                    String address = cursor1.getString(cursor1.getColumnIndex("address"));
                    int isdefault = cursor1.getInt(cursor1.getColumnIndex("isdefault"));
                    boolean bool = false;
                    if (isdefault == 1 ){
                        bool = true;
                    }
                    addresses = new Addresses(addressid,name, mobile, sparephone, area, address,bool);
                }
                cursor1.close();
            }
        }
        cursor.close();
        closedb(context);
        return addresses;
    }

    //更新表
    public void updatetable(String TABLENAME,ContentValues content, int ID){
        opendb(context);
        String id = String.valueOf(ID);
        // TABLENAME goes straight into the update call, and only the row whose id matches ID is
        // changed.
        sqlitedatabase.update(TABLENAME,content," id = ? ",new String[]{id});
        closedb(context);
    }
    //更新默认地址
    public void updateDefault(int id){
        opendb(context);
        // Clears every default first so the chosen id becomes the only default.
        setDefault();
        sqlitedatabase.execSQL("update address set isdefault = ? where id = ?", new Object[]{1,id});
        closedb(context);
    }
    //删除记录
    public void delete(String id,boolean isdefault){
        opendb(context);
        try {
            // A non-numeric id throws NumberFormatException here; the catch prints it and nothing
            // is deleted.
            sqlitedatabase.execSQL("delete from address where id = ?", new Object[]{Integer.parseInt(id)});
            if (isdefault){
                System.out.println("zhegeid");
                // After a default row is deleted, the newest remaining row, by highest id, becomes
                // the default; with no rows left, nothing changes.
                Cursor cursor = sqlitedatabase.rawQuery("select * from address order by isdefault desc,id desc limit 1",null);
                while (cursor.moveToNext()){
                    int selectid = cursor.getInt(cursor.getColumnIndex("id"));
                    sqlitedatabase.execSQL("update address set isdefault = ? where id = ?",new Object[]{1,selectid});

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The database is closed whether the delete succeeds or fails.
            closedb(context);
        }
    }
    //数据库行数记录
    public long getCount(){
        opendb(context);
        Cursor cursor = sqlitedatabase.rawQuery("select count(*) from address", null);
        cursor.moveToFirst();
        // The cursor is read after the database is closed, so getLong runs on a cursor whose
        // connection is already closed.
        closedb(context);
        return cursor.getLong(0);
    }
}
