// Stand-in for the EasyBarrage library's com.kd.easybarrage.AnimationHelper: a linear horizontal slide from
// fromX to toX pixels at about 150dp per second. Not the vendor's code.
package com.kd.easybarrage;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

public class AnimationHelper {
    public static Animation createTranslateAnim(Context context, int fromX, int toX) {
        TranslateAnimation anim = new TranslateAnimation(fromX, toX, 0, 0);
        float pxPerMs = 0.15f * context.getResources().getDisplayMetrics().density;
        anim.setDuration(Math.max(1000, (long) (Math.abs(fromX - toX) / pxPerMs)));
        anim.setInterpolator(new LinearInterpolator());
        anim.setFillAfter(true);
        return anim;
    }
}
