/*
 * Classifies the active network through ConnectivityManager into the NET_ constants and reads the
 * connected Wi-Fi name through WifiManager, using the deprecated NetworkInfo and WifiInfo APIs.
 */
package com.beldevel.eduWp.common.util.polyv;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 手机当前网络：类型与 Wi-Fi 名称。
 */
public class PolyvNetworkUtils {
    public static final int NET_NONE = -1;
    public static final int NET_WIFI = 1;
    public static final int NET_MOBILE = 2;
    public static final int NET_OTHER = 3;

    /** 未连接 -1，Wi-Fi 1，移动网络 2，其他 3。 */
    @SuppressWarnings("deprecation")
    public static int getNetWorkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated like having no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No active network, or one that is present but not connected, returns -1.
        if (info == null || !info.isConnected()) return NET_NONE;
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return NET_WIFI;
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) return NET_MOBILE;
        // Any other connected type, such as Ethernet, returns 3.
        return NET_OTHER;
    }

    /** 当前 Wi-Fi 的名称（去掉引号）；拿不到时为 "WIFI"。 */
    @SuppressWarnings("deprecation")
    public static String getWIFISSID(Context context) {
        // Uses the application context to get the Wi-Fi service.
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        // A missing service, missing connection info, an empty name and the system's unknown-SSID
        // placeholder all give "WIFI".
        if (ssid == null || ssid.isEmpty() || WifiManager.UNKNOWN_SSID.equals(ssid)) return "WIFI";
        // The system returns UTF-8 names in quotes. Every quote is removed, including any inside
        // the name, so "\"Home\"" gives Home.
        return ssid.replace("\"", "");
    }
}
