/*
 * Receives WeChat SDK callbacks for a login request. A successful auth response hands its code to
 * getAccessToken, which on an io thread exchanges it for access_token and openid, then fetches the
 * user profile with them, both through get(). On the main thread the openid and profile JSON are
 * saved in PreferenceUUID and the activity finishes; any failure is logged and it finishes too.
 */
package com.example.vista3d.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.vista3d.constants.Constants;
import com.part.youjiajob.corecommon.preference.PreferenceUUID;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 微信登录回调：用 code 换 access_token 和 openid，再取用户信息（nickname、headimgurl），
 * 保存 openid 和用户信息 JSON 后关闭；回到的页面 onResume 里用 openid 登录。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    /**
     * 微信登录服务的地址：系统属性 vista3d.wechatUrl，默认与后端同一地址（本机替身）
     */
    public static final String WECHAT_URL_PROPERTY = "vista3d.wechatUrl";
    private static final String TAG = "WXEntryActivity";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        // Dispatches the launching intent's result to onResp or onReq.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent() calls see the newest callback.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 只处理登录授权成功；拒绝、取消或其他回调直接关闭
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            // The cast holds because the type was checked to be SENDAUTH.
            getAccessToken(((SendAuth.Resp) baseResp).code);
        } else {
            finish();
        }
    }

    private void getAccessToken(final String code) {
        Observable.fromCallable(new Callable<String[]>() {
            @Override
            public String[] call() throws Exception {
                // The service base comes from the system property when set, else the backend
                // address; a malformed value makes HttpUrl.get throw inside the callable, so it
                // reaches the error consumer.
                HttpUrl baseUrl = HttpUrl.get(System.getProperty(WECHAT_URL_PROPERTY, Constants.baseUrl()));
                // addPathSegments appends the slash-separated path to the base path as separate
                // segments.
                JSONObject token = JSON.parseObject(get(baseUrl.newBuilder()
                        .addPathSegments("sns/oauth2/access_token")
                        .addQueryParameter("appid", APP_ID)
                        .addQueryParameter("secret", APP_SECRET)
                        .addQueryParameter("code", code)
                        .addQueryParameter("grant_type", "authorization_code")
                        .build()));
                String openid = token.getString("openid");
                // An error reply has no openid, so its whole JSON becomes the exception message
                // that the error consumer logs.
                if (TextUtils.isEmpty(openid)) {
                    throw new IOException(token.toJSONString());
                }
                String userInfo = get(baseUrl.newBuilder()
                        .addPathSegments("sns/userinfo")
                        .addQueryParameter("access_token", token.getString("access_token"))
                        .addQueryParameter("openid", openid)
                        .build());
                // The profile is accepted only when it also carries an openid.
                if (TextUtils.isEmpty(JSON.parseObject(userInfo).getString("openid"))) {
                    throw new IOException(userInfo);
                }
                // Index 0 is the openid and index 1 the raw profile JSON, as read in the success
                // consumer.
                return new String[]{openid, userInfo};
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String[]>() {
                    @Override
                    public void accept(String[] result) {
                        PreferenceUUID.getInstence().putOpenid(result[0]);
                        PreferenceUUID.getInstence().putUserInfo(result[1]);
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e(TAG, "微信登录失败:" + throwable.toString());
                        finish();
                    }
                });
    }

    private String get(HttpUrl url) throws IOException {
        // The blocking execute() runs only inside the io-scheduled callable; the body is returned
        // whatever the HTTP status, and callers detect errors by the missing openid.
        Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
        try {
            return response.body().string();
        } finally {
            // Closing in finally frees the connection even if reading the body throws.
            response.close();
        }
    }
}
