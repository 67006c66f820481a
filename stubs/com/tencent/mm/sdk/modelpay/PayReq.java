// Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk), written from the app's calls: a WeChat Pay request. WeChat's answer is testErrCode: -2 (cancelled) unless a test sets 0 (paid).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    /** The answer every payment gets; only a test may set 0 (paid). */
    public static int testErrCode = -2;

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String extData;
}
