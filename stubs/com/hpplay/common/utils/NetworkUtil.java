// Stand-in for the hpplay (Lebo cast) SDK's NetworkUtil, written from the app's calls: names the phone's active network from ConnectivityManager.
package com.hpplay.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    /** "网络错误" when not connected, "移动网络" on mobile data, "WIFI" on Wi-Fi, else the network's type name. */
    @SuppressWarnings("deprecation")
    public static String getNetWorkName(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return "网络错误";
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_MOBILE:
                return "移动网络";
            default:
                return info.getTypeName();
        }
    }
}
