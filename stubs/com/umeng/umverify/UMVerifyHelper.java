// Stand-in for the Umeng one-tap verify SDK (UMVerifyHelper), written from the app's calls: one-tap sign-in is never available, so the app uses its own login.
package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

public class UMVerifyHelper {
    public static final int SERVICE_TYPE_LOGIN = 2;
    private static final String NOT_AVAILABLE = "{\"code\":\"600024\",\"msg\":\"one-tap login not available\"}";

    private UMTokenResultListener authListener;

    private UMVerifyHelper(UMTokenResultListener listener) {
        this.authListener = listener;
    }

    public static UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        return new UMVerifyHelper(listener);
    }

    /**
     * The info is dropped here; Umeng's helper needs it before any check can succeed.
     */
    public void setAuthSDKInfo(String info) {
    }

    /** Always answers onTokenFailed on the main thread. */
    public void checkEnvAvailable(int type) {
        fail();
    }

    /** Always answers onTokenFailed on the main thread. */
    public void getLoginToken(Context context, int timeout) {
        fail();
    }

    private void fail() {
        final UMTokenResultListener l = authListener;
        if (l != null) new Handler(Looper.getMainLooper()).post(() -> l.onTokenFailed(NOT_AVAILABLE));
    }

    public void setAuthListener(UMTokenResultListener listener) {
        this.authListener = listener;
    }

    public void setUIClickListener(UMAuthUIControlClickListener listener) {
    }

    public void addAuthRegisterXmlConfig(UMAuthRegisterXmlConfig config) {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void setAuthUIConfig(UMAuthUIConfig config) {
    }

    public void quitLoginPage() {
    }
}
