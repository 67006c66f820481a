/*
 * Passes the ANDROID_ID to the Polyv SDK client only once MyPreferences records that the privacy
 * agreement was accepted. Before that the call does nothing, so it can be called again after
 * acceptance.
 */
package com.beldevel.eduWp.common.util.polyv;

import android.content.Context;

import com.beldevel.eduWp.common.util.push.MyPreferences;
import com.easefun.polyvsdk.PolyvSDKClient;

/**
 * 保利威点播 SDK 初始化：用户同意隐私协议后才把设备号交给 SDK（启动时和同意时各调用一次）。
 */
public class PolyvInitHelper {
    public void initPolyv(Context app) {
        if (!MyPreferences.getInstance(app).hasAgreePrivacyAgreement()) return;
        PolyvSDKClient.getInstance().setImei(PolyvIdUtil.getAndroidId(app));
    }
}
