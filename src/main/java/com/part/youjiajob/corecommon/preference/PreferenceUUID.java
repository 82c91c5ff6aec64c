package com.part.youjiajob.corecommon.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.vista3d.app.ODApplication;

/**
 * The app's session and cache values, kept in SharedPreferences so they last between starts.
 * The preferences are taken from the application context on each call, so a new application
 * (a new start) always reads its own file. Strings read as "" and flags as false until written.
 */
public class PreferenceUUID {
    private static final String NAME = "preference_uuid";

    private static final String KEY_LOGIN = "is_login";
    private static final String KEY_VIP = "is_vip";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_PREID = "preid";
    private static final String KEY_OPENID = "openid";
    private static final String KEY_APPID = "APPID";
    private static final String KEY_CHANID = "CHANID";
    private static final String KEY_CHAN = "CHAN";
    private static final String KEY_OAID = "oaid";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_USER_PHONE = "user_phone";
    private static final String KEY_CITY = "city";
    private static final String KEY_PAY_SHOW = "pay_show_type";
    private static final String KEY_PAY = "is_pay";
    private static final String KEY_ORDER_NUM = "order_num";
    private static final String KEY_DOMESTIC = "domestic";
    private static final String KEY_EARTH = "earth";
    private static final String KEY_VR = "vr";
    private static final String KEY_AGREE = "is_agree";

    private static PreferenceUUID instence;

    private PreferenceUUID() {
    }

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized PreferenceUUID getInstence() {
        if (instence == null) {
            instence = new PreferenceUUID();
        }
        return instence;
    }

    private SharedPreferences sp() {
        // ODApplication.context() must be ready before any call is made.
        return ODApplication.context().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private String getString(String key) {
        return sp().getString(key, "");
    }

    private void putString(String key, String value) {
        // apply() writes in the background, but the in-memory values change at once, so an
        // immediate read sees the new value.
        sp().edit().putString(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    // ---- login and VIP state ----

    public void loginIn() {
        putBoolean(KEY_LOGIN, true);
    }

    /** Logged out: the login flag and the signed-in WeChat user (openid, profile) are forgotten. */
    public void loginOut() {
        // One edit, so the flag and both removals are applied together.
        sp().edit().putBoolean(KEY_LOGIN, false).remove(KEY_OPENID).remove(KEY_USER_INFO).apply();
    }

    public boolean isUserLogin() {
        return sp().getBoolean(KEY_LOGIN, false);
    }

    public void VIPIn() {
        putBoolean(KEY_VIP, true);
    }

    public void VIPOut() {
        putBoolean(KEY_VIP, false);
    }

    public boolean isVIP() {
        return sp().getBoolean(KEY_VIP, false);
    }

    // ---- ids ----

    public String getToken() {
        return getString(KEY_TOKEN);
    }

    public void putToken(String token) {
        putString(KEY_TOKEN, token);
    }

    public String getPreid() {
        return getString(KEY_PREID);
    }

    public void putPreid(String preid) {
        putString(KEY_PREID, preid);
    }

    public String getOpenid() {
        return getString(KEY_OPENID);
    }

    public void putOpenid(String openid) {
        putString(KEY_OPENID, openid);
    }

    /**
     * APPID, CHANID and CHAN have only getters here; they read "" unless the file already holds
     * them.
     */
    public String getAPPID() {
        return getString(KEY_APPID);
    }

    public String getCHANID() {
        return getString(KEY_CHANID);
    }

    public String getCHAN() {
        return getString(KEY_CHAN);
    }

    public String getOaid() {
        return getString(KEY_OAID);
    }

    // ---- user ----

    /** The WeChat profile as JSON (nickname, headimgurl). */
    public String getUserInfo() {
        return getString(KEY_USER_INFO);
    }

    public void putUserInfo(String userInfo) {
        putString(KEY_USER_INFO, userInfo);
    }

    public String getUserPhone() {
        return getString(KEY_USER_PHONE);
    }

    public void putUserPhone(String phone) {
        putString(KEY_USER_PHONE, phone);
    }

    public String getCity() {
        return getString(KEY_CITY);
    }

    public void putCity(String city) {
        putString(KEY_CITY, city);
    }

    // ---- pay ----

    /** The config's pay_show_type ("1" or another route to the VIP page). */
    public String getPayshow() {
        return getString(KEY_PAY_SHOW);
    }

    public void putpayShow(String payShowType) {
        putString(KEY_PAY_SHOW, payShowType);
    }

    /** Whether the VIP centre's first-visit dialog has been shown. */
    public boolean isPay() {
        return sp().getBoolean(KEY_PAY, false);
    }

    public void putPay(boolean pay) {
        putBoolean(KEY_PAY, pay);
    }

    public String getOrderNum() {
        return getString(KEY_ORDER_NUM);
    }

    public void putOrderNum(String orderNum) {
        // Only the latest order number is kept, and each new payment overwrites it.
        // WXPayEntryActivity queries this value after a WeChat payment.
        putString(KEY_ORDER_NUM, orderNum);
    }

    // ---- privacy consent ----

    /** Whether the user has agreed to the privacy policy. */
    public boolean isAgree() {
        return sp().getBoolean(KEY_AGREE, false);
    }

    public void putAgree(boolean agree) {
        putBoolean(KEY_AGREE, agree);
    }

    // ---- cached lists (JSON) ----

    public String getDomestic() {
        // The cached lists are JSON strings, and "" means no cache yet.
        return getString(KEY_DOMESTIC);
    }

    public void putDomestic(String json) {
        putString(KEY_DOMESTIC, json);
    }

    public String getEarth() {
        return getString(KEY_EARTH);
    }

    public void putEarth(String json) {
        putString(KEY_EARTH, json);
    }

    public String getVR() {
        return getString(KEY_VR);
    }

    public void putVR(String json) {
        putString(KEY_VR, json);
    }
}
