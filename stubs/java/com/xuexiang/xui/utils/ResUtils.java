// Stand-in for the XUI library's com.xuexiang.xui.utils.ResUtils: the application's Resources without a context
// (the running Application, found through the platform's ActivityThread). Not the vendor's code.
package com.xuexiang.xui.utils;

import android.app.Application;
import android.content.res.Resources;

public class ResUtils {
    public static Resources getResources() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app.getResources();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running application", e);
        }
    }
}
