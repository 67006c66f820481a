// Stand-in for the Umeng push SDK (UTrack), written from the app's calls: the alias callback.
package com.umeng.message;

public class UTrack {
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
