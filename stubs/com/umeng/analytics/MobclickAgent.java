// Stand-in for the Umeng analytics SDK (MobclickAgent), written from the app's calls: events go nowhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    /**
     * Does nothing here, unlike Umeng, which records the event.
     */
    public static void onEvent(Context context, String eventId) {
    }
}
