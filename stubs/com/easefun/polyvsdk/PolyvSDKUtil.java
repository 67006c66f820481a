// Stand-in for the Polyv VOD SDK (com.easefun.polyvsdk), written from the app's calls: video info lookup (an empty video: no length, no size) and exception text.
package com.easefun.polyvsdk;

import android.util.Log;

import com.easefun.polyvsdk.vo.PolyvVideoVO;

public class PolyvSDKUtil {
    public static PolyvVideoVO loadVideoJSON2Video(String vid) throws Exception {
        return new PolyvVideoVO(vid);
    }

    /** The stack trace of e; code is not used. */
    public static String getExceptionFullMessage(Throwable e, int code) {
        return Log.getStackTraceString(e);
    }
}
