/*
 * Reads the device's ANDROID_ID from secure settings; PolyvInitHelper passes it to the Polyv SDK
 * as the device id.
 */
package com.beldevel.eduWp.common.util.polyv;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备标识：ANDROID_ID（交给保利威 SDK 作设备号）。
 */
public class PolyvIdUtil {
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
