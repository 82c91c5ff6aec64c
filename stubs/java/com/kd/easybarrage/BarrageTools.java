// Stand-in for the EasyBarrage library's com.kd.easybarrage.BarrageTools (size helpers). Not the vendor's code.
package com.kd.easybarrage;

import android.content.Context;

public class BarrageTools {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
