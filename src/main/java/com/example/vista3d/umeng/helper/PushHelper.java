/*
 * Sets up Umeng push and wraps its tag and alias calls. preInit configures the ACCS client and
 * Umeng pre-initialisation. init then finishes configuration, registers the device, adds the
 * Xiaomi, Huawei, OPPO and vivo channels in the main process only, and installs a click handler
 * that opens a web page activity from a custom message's extras. Each tag and alias helper fetches
 * PushAgent.getInstance and only logs the callback result.
 */
package com.example.vista3d.umeng.helper;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.example.vista3d.ui.activity.HometownHtmlActivity;
import com.example.vista3d.ui.activity.HtmlActivity;
import com.part.youjiajob.corecommon.preference.PreferenceUUID;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.accs.utl.ALog;
import com.taobao.agoo.TaobaoRegister;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class PushHelper {


    private static final String TAG = PushHelper.class.getSimpleName();

    /**
     * Builds the ACCS config from the app key prefixed with "umeng:" and the message secret under
     * the tag "default", then pre-initialises UMConfigure with the caller's channel.
     */
    public static void preInit(Context context, String channel) {
        try {
            AccsClientConfig.Builder builder = new AccsClientConfig.Builder();
            builder.setAppKey("umeng:" + PushConstants.APP_KEY);
            builder.setAppSecret(PushConstants.MESSAGE_SECRET);
            builder.setTag("default");
            ACCSClient.init(context, builder.build());
            // The same "default" tag points TaobaoRegister at the ACCS config built above.
            TaobaoRegister.setAccsConfigTag(context, "default");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An ACCS setup failure is only printed, so this pre-initialisation still runs.
        UMConfigure.preInit(context, PushConstants.APP_KEY, channel);
    }

    /**
     * Completes UMConfigure as a phone device with the message secret, then registers; the token
     * or error arrives later in the callback and is only logged.
     */
    public static void init(Context context, String channel) {
        //初始化Push推送服务
        UMConfigure.init(context, PushConstants.APP_KEY, channel, UMConfigure.DEVICE_TYPE_PHONE, PushConstants.MESSAGE_SECRET);
        PushAgent mPushAgent = PushAgent.getInstance(context);
        // 注册推送渠道
        mPushAgent.register(new UPushRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                Log.i(TAG, "deviceToken --> " + deviceToken);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                Log.e(TAG, "u-push register failure：--> code:" + errCode + ",desc:" + errDesc);
            }
        });
        // Only the process UMUtils reports as main registers vendor channels.
        if (isMainProcess(context)) {
            registerDeviceChannel(context);
        }
        // Only custom-action clicks get app logic; the other overrides just call the default
        // behaviour.
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {

            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                super.dealWithCustomAction(context, msg);
                // "1" opens HometownHtmlActivity, any other non-empty type opens HtmlActivity, and
                // a missing or empty type opens nothing; both pass the "url" extra as htmlUrl.
                String extraType = msg.extra.get("type");
                if (!TextUtils.isEmpty(extraType)) {
                    if (extraType.equals("1")) {
                        Intent intent = new Intent(context, HometownHtmlActivity.class);
                        intent.putExtra("htmlUrl", msg.extra.get("url"));
                        // "time" holds a decimal integer such as "30"; without one the page uses
                        // its own default time.
                        try {
                            intent.putExtra("time", Integer.parseInt(msg.extra.get("time")));
                        } catch (NumberFormatException e) {
                            // no time given: the page's default
                        }
                        // The context need not be an Activity, and Android needs
                        // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, HtmlActivity.class);
                        intent.putExtra("htmlUrl", msg.extra.get("url"));
                        try {
                            // Integer.parseInt throws NumberFormatException on null as well as on
                            // non-numeric text, so a missing or bad "time" leaves the extra unset.
                            intent.putExtra("time", Integer.parseInt(msg.extra.get("time")));
                        } catch (NumberFormatException e) {
                            // no time given: the page's default
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            }

            @Override
            public void openActivity(Context context, UMessage msg) {
                super.openActivity(context, msg);
            }

            @Override
            public void openUrl(Context context, UMessage msg) {
                super.openUrl(context, msg);
            }

            @Override
            public void launchApp(Context context, UMessage msg) {
                super.launchApp(context, msg);
            }

        };
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
    }

    /**
     * Turns ACCS logging off, then registers Xiaomi and OPPO with their PushConstants ids and keys
     * and Huawei and vivo without keys; Huawei needs the Application from the application context.
     */
    private static void registerDeviceChannel(Context context) {
        //关闭日志
        ALog.isPrintLog = false;
        //小米通道注册
        MiPushRegistar.register(context, PushConstants.MI_ID, PushConstants.MI_KEY);
        //华为推送通道注册
        HuaWeiRegister.register((Application) context.getApplicationContext());
        //oppo推送通道注册
        OppoRegister.register(context, PushConstants.OPPO_KEY, PushConstants.OPPO_SECRET);
        //注册vivo推送通道
        VivoRegister.register(context);
    }

    /**
     * Delegates to Umeng's process check; init uses it to gate vendor registration.
     */
    public static boolean isMainProcess(Context context) {
        return UMUtils.isMainProgress(context);
    }

    /**
     * The tags string goes to the tag manager unchanged; success and message are only logged,
     * never returned.
     */
    public static void addTags(Context context, String tags) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.getTagManager().addTags(new TagManager.TCallBack() {
            @Override
            public void onMessage(final boolean b, final ITagManager.Result result) {
                Log.i(TAG, "b:" + b + " s:" + result.msg);
            }

        }, tags);
    }

    /**
     * Mirror of addTags, removing the given tags.
     */
    public static void deleteTags(Context context, String tags) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.getTagManager().deleteTags(new TagManager.TCallBack() {
            @Override
            public void onMessage(final boolean b, final ITagManager.Result result) {
                Log.i(TAG, "b:" + b + " s:" + result.msg);
            }

        }, tags);
    }

    /**
     * The preid from PreferenceUUID is the first argument and the caller's alias string the
     * second; the outcome is only logged.
     */
    public static void addAlias(Context context, String alias) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.addAlias(PreferenceUUID.getInstence().getPreid(), alias, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {
                Log.i(TAG, "b:" + b + " s:" + s);
            }
        });
    }

    /**
     * Same arguments as addAlias, through PushAgent.setAlias.
     */
    public static void setAlias(Context context, String alias) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.setAlias(PreferenceUUID.getInstence().getPreid(), alias, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {
                Log.i(TAG, "b:" + b + " s:" + s);
            }
        });
    }

    /**
     * Same arguments as addAlias, through PushAgent.deleteAlias.
     */
    public static void deleteAlias(Context context, String alias) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.deleteAlias(PreferenceUUID.getInstence().getPreid(), alias, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {
                Log.i(TAG, "b:" + b + " s:" + s);
            }
        });
    }
}
