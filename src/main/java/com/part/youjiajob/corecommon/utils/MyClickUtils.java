package com.part.youjiajob.corecommon.utils;

import android.os.SystemClock;

/**
 * Guards against repeated taps: isFastClick() answers true when the tap may go ahead (at least
 * MIN_DELAY_TIME since the last accepted tap) and false for a tap that comes too soon.
 */
public class MyClickUtils {
    /**
     * There is one timestamp for the whole app, so an accepted tap anywhere blocks every guarded
     * tap for a second.
     */
    private static final long MIN_DELAY_TIME = 1000;
    // Starts one interval back so the very first tap always goes ahead.
    private static long lastClickTime = -MIN_DELAY_TIME;

    public static boolean isFastClick() {
        // elapsedRealtime counts since boot, so changing the wall clock cannot block or release
        // taps.
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_DELAY_TIME) {
            return false;
        }
        // Only accepted taps move the window; rejected taps do not extend it.
        lastClickTime = now;
        return true;
    }
}
