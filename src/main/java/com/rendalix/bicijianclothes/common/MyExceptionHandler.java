package com.rendalix.bicijianclothes.common;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

//未捕获异常处理:把崩溃信息写到缓存目录的crash.log,再交给系统默认处理
public class MyExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static MyExceptionHandler instance;
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private MyExceptionHandler() {
    }

    public static synchronized MyExceptionHandler getInstance() {
        if (instance == null) {
            instance = new MyExceptionHandler();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("MyExceptionHandler", "crash in " + thread.getName(), ex);
        try {
            PrintWriter pw = new PrintWriter(new FileWriter(new File(context.getCacheDir(), "crash.log"), true));
            pw.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            ex.printStackTrace(pw);
            pw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
