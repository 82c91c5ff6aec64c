/*
 * Keeps the application context in a static field for code without a Context of its own. Push
 * setup happens in two stages: a pre-initialisation on every start, and full setup only when the
 * saved consent flag is on.
 */
package com.example.vista3d.app;

import android.app.Application;
import android.content.Context;

import com.example.vista3d.umeng.helper.PushConstants;
import com.example.vista3d.umeng.helper.PushHelper;
import com.part.youjiajob.corecommon.preference.PreferenceUUID;

/**
 * 推送：启动时只预初始化；用户同意隐私政策后才正式初始化（首次同意时由 MainActivity 调 initPush）。
 */
public class ODApplication extends Application {

    private static Context context;

    /**
     * Returns null until onCreate has run.
     */
    public static Context context() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        PushHelper.preInit(this, PushConstants.CHANNEL);
        if (PreferenceUUID.getInstence().isAgree()) {
            initPush();
        }
    }

    public static void initPush() {
        PushHelper.init(context, PushConstants.CHANNEL);
    }
}
