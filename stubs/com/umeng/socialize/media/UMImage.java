/*
 * Stand-in for the Umeng share SDK's image (a share service not rebuilt here): the picture a share
 * carries to a social platform; none of those platforms is installed here, so it goes nowhere.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String imageUrl) {
    }
}
