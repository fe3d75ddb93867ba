package com.rendalix.bicijianclothes.common;

import android.os.Environment;

public class Constants {
    //下载的缓存目录,以"/"结尾
    public static final String CACHE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/bicijian/cache/";
}
