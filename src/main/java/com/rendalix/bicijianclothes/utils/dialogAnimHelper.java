package com.rendalix.bicijianclothes.utils;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

//对话框的进出动画:缩放加淡入淡出
public class dialogAnimHelper {

    public static AnimationSet getInAnimationTest(Context context) {
        return build(0.5f, 1.0f, 0f, 1f);
    }

    public static AnimationSet getOutAnimationTest(Context context) {
        return build(1.0f, 0.5f, 1f, 0f);
    }

    private static AnimationSet build(float fromScale, float toScale, float fromAlpha, float toAlpha) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(fromScale, toScale, fromScale, toScale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(fromAlpha, toAlpha));
        set.setDuration(300);
        return set;
    }
}
