/*
 * Reads build and device details: the app's own version code and name from the package manager,
 * the device model, the OS release and the ANDROID_ID. Every method is static, so the shared
 * instance holds no state.
 */
package com.beldevel.eduWp.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

public class VersionUtil {
    private static final VersionUtil instance = new VersionUtil();

    public static VersionUtil getInstanc() {
        return instance;
    }

    public static int getVerCode(Context context) {
        PackageInfo info = info(context);
        // A failed package lookup gives 0 instead of throwing.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVerName(Context context) {
        PackageInfo info = info(context);
        // A null versionName is also turned into an empty string, so callers never get null.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static PackageInfo info(Context context) {
        try {
            // Looks up this app's own package with flags 0. NameNotFoundException becomes null,
            // and both version getters turn that into their defaults.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
