// Stand-in for the Umeng Push SDK's com.umeng.message.PushAgent (push is a server commanding devices: none here).
// register() answers onSuccess with this install's device token; aliases are answered with success; the
// notification click handler is kept. Hook for tests and runs: deliverNotificationClick(msg) hands a message
// to that handler as a tapped notification would. Not the vendor's code.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    private final String deviceToken = UUID.randomUUID().toString().replace("-", "");
    private final TagManager tagManager = new TagManager();
    private UmengNotificationClickHandler clickHandler;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        // one agent per application (a new run of the app, e.g. each Robolectric test, gets its own)
        if (instance == null || instance.context != context.getApplicationContext()) instance = new PushAgent(context);
        return instance;
    }

    public void register(UPushRegisterCallback callback) {
        // onSuccess runs at once on the caller's thread, before register returns, and onFailure is
        // never called; the SDK answers later, after contacting its server.
        callback.onSuccess(deviceToken);
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    /** Stand-in hook: acts as if the user tapped a notification carrying msg; false if no handler is set. */
    public boolean deliverNotificationClick(UMessage msg) {
        if (clickHandler == null) return false;
        clickHandler.handleMessage(context, msg);
        return true;
    }

    public TagManager getTagManager() {
        return tagManager;
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        callBack.onMessage(true, "alias added");
    }

    public void setAlias(String alias, String type, UTrack.ICallBack callBack) {
        callBack.onMessage(true, "alias set");
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callBack) {
        callBack.onMessage(true, "alias deleted");
    }
}
