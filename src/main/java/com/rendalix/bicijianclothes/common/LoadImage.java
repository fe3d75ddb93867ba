package com.rendalix.bicijianclothes.common;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class LoadImage {

    public static void loadImg(Context context, ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView, SystemHelper.getDisplayImageOptions());
    }
}
