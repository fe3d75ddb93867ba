package com.rendalix.bicijianclothes.common;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rendalix.bicijianclothes.R;

//Universal-Image-Loader的显示参数
public class SystemHelper {

    public static DisplayImageOptions getDisplayImageOptions() {
        return builder().build();
    }

    public static DisplayImageOptions getRoundedBitmapDisplayImageOptions(int cornerRadiusPixels) {
        return builder().displayer(new RoundedBitmapDisplayer(cornerRadiusPixels)).build();
    }

    private static DisplayImageOptions.Builder builder() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_default)
                .showImageForEmptyUri(R.drawable.img_default)
                .showImageOnFail(R.drawable.img_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }
}
