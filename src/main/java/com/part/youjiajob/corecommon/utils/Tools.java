package com.part.youjiajob.corecommon.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

/**
 * Device details sent with the device registration (androidInfo / getInfo).
 */
public class Tools {

    /** The IMEI, or "" when the app may not read it (READ_PHONE_STATE not granted, or Android 10+). */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        // getDeviceId throws SecurityException when the permission is missing, and that is turned
        // into "".
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            // Null is also mapped to "", so callers never see null from here.
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getPhoneOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /** The phone model. */
    public static String getPhoneType() {
        return Build.MODEL;
    }

    /** The ANDROID_ID of this device. */
    @SuppressLint("HardwareIds")
    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The user agent of the system HTTP client. */
    public static String getUa() {
        // This is null when the property is not set.
        return System.getProperty("http.agent");
    }

    /** The default user agent of the WebView. */
    public static String getUa2(Context context) {
        return WebSettings.getDefaultUserAgent(context);
    }
}
