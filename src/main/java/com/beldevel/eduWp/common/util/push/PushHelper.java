/*
 * Umeng push setup. preInit is empty. init is synchronized and guarded by a flag, so onAppStart
 * runs only on the first call in a process. isMainProcess finds this pid among the running
 * processes and compares that process's name with the package name.
 */
package com.beldevel.eduWp.common.util.push;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.umeng.message.PushAgent;

/**
 * 友盟推送：启动时的预初始化（不采集信息），同意隐私协议后的正式初始化（只做一次），以及主进程判断。
 */
public class PushHelper {
    private static volatile boolean inited;

    /** 预初始化不需要同意隐私协议；推送 SDK 在这一步没有要做的事。 */
    public static void preInit(Context context) {
    }

    public static synchronized void init(Context context) {
        // Later calls return here.
        if (inited) return;
        inited = true;
        PushAgent.getInstance(context.getApplicationContext()).onAppStart();
    }

    public static boolean isInited() {
        return inited;
    }

    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses()) {
                if (p.pid == Process.myPid()) return context.getPackageName().equals(p.processName);
            }
        }
        // When the process list is unavailable or this pid is not in it, the process is assumed to
        // be the main one.
        return true;
    }
}
