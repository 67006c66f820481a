package com.beldevel.eduWp.common.util.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 手机上装了应用商店就打开本应用的详情页。
 */
public class AppMarketUtils {
    /** 打开了商店返回 true；没有商店返回 false（调用方改为直接下载安装包）。 */
    public static boolean goMarketDetail(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A null here means no installed app handles the intent, so nothing is started.
        if (intent.resolveActivity(activity.getPackageManager()) == null) return false;
        activity.startActivity(intent);
        return true;
    }
}
