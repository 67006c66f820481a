// Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk), written from the app's calls: WeChat's answer to a request (0 = done, -2 = cancelled by the user).
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
}
