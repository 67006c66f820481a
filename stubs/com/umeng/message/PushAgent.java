// Stand-in for the Umeng push SDK (PushAgent), written from the app's calls: no push service, so alias calls answer that they failed.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void onAppStart() {
    }

    public void setAlias(String alias, String type, UTrack.ICallBack callBack) {
        answer(callBack);
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callBack) {
        answer(callBack);
    }

    private static void answer(UTrack.ICallBack callBack) {
        if (callBack != null) new Handler(Looper.getMainLooper()).post(() -> callBack.onMessage(false, "push service not available"));
    }
}
