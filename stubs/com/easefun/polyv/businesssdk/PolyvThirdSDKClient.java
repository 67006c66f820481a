// Stand-in for the Polyv business SDK, written from the app's calls: init does nothing.
package com.easefun.polyv.businesssdk;

import android.app.Application;

public class PolyvThirdSDKClient {
    public static void initAppUtils(Application application) {
    }
}
