/*
 * Keeps one volatile flag marking crash reporting as initialized. init sets it, and isInited reads
 * it from any thread.
 */
package com.beldevel.eduWp.common.util.bugly;

import android.content.Context;

/**
 * 崩溃上报初始化（同意隐私协议后调用）。这个构建里没有 Bugly SDK，调用方也不需要别的，所以它只记下已初始化、只做一次。
 */
public class BuglyHelper {
    private static volatile boolean inited;

    public static synchronized void init(Context context) {
        inited = true;
    }

    public static boolean isInited() {
        return inited;
    }
}
