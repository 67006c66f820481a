// Stand-in for the Umeng one-tap verify SDK, written from the app's calls: result of the environment check / token request.
package com.umeng.umverify.listener;

public interface UMTokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
