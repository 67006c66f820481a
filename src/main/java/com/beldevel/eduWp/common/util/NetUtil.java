/*
 * Reports whether mobile data is switched on by calling ConnectivityManager's getMobileDataEnabled
 * method by name through reflection.
 */
package com.beldevel.eduWp.common.util;

import android.content.Context;
import android.net.ConnectivityManager;

import java.lang.reflect.Method;

public class NetUtil {


    /**
     * 通过反射获取移动数据开关状态
     */
    public static boolean isMobileEnableReflex(Context context) {
        // Any failure in looking up, opening or invoking the method is printed, and the result
        // stays false.
        boolean isMobileDataEnable = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            Method getMobileDataEnabledMethod = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            getMobileDataEnabledMethod.setAccessible(true);
            isMobileDataEnable = (boolean) getMobileDataEnabledMethod.invoke(cm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isMobileDataEnable;
    }
}
