// Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk), written from the app's calls: the WeChat sign-in request. WeChat's answer is testCode: none (cancelled) unless a test sets an auth code.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendAuth {
    public static class Req extends BaseReq {
        /** The auth code every sign-in gets; null (cancelled) unless a test sets one. */
        public static String testCode;

        public String scope;
        public String state;
    }
}
