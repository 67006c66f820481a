// Stand-in for the Polyv VOD SDK (com.easefun.polyvsdk), written from the app's calls: the SDK client; setting the device id does nothing.
package com.easefun.polyvsdk;

public class PolyvSDKClient {
    private static final PolyvSDKClient INSTANCE = new PolyvSDKClient();

    public static PolyvSDKClient getInstance() {
        return INSTANCE;
    }

    public void setImei(String imei) {
    }
}
