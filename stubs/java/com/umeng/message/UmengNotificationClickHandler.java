// Stand-in for the Umeng Push SDK's com.umeng.message.UmengNotificationClickHandler: handleMessage() routes a
// tapped notification by its after_open to one of the four actions; the stand-in's own actions do nothing.
// Not the vendor's code.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void handleMessage(Context context, UMessage msg) {
        if ("go_app".equals(msg.after_open)) {
            launchApp(context, msg);
        } else if ("go_url".equals(msg.after_open)) {
            openUrl(context, msg);
        } else if ("go_activity".equals(msg.after_open)) {
            openActivity(context, msg);
        } else {
            dealWithCustomAction(context, msg);
        }
    }

    public void dealWithCustomAction(Context context, UMessage msg) {
    }

    public void openActivity(Context context, UMessage msg) {
    }

    public void openUrl(Context context, UMessage msg) {
    }

    public void launchApp(Context context, UMessage msg) {
    }
}
