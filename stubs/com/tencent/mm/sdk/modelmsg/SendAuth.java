// Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk), written from the app's calls: the WeChat sign-in request.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendAuth {
    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }
}
