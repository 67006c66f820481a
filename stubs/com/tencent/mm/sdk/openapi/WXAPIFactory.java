// Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk), written from the app's calls: makes the WeChat API handle. No WeChat is reached: a pay request is answered
// by opening the app's wxapi.WXPayEntryActivity with PayReq.testErrCode (cancelled unless a test sets paid); a sign-in
// request by opening wxapi.WXEntryActivity with WeChat's answer as the WeChat SDK there reads it (cancelled unless a test
// sets SendAuth.Req.testCode); other requests are not sent. "Installed" is whether the phone has the WeChat package.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    private static final String EXTRA_ERR_CODE = "com.tencent.mm.sdk.errCode";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /**
     * checkSignature is ignored here; in the WeChat SDK it makes the handle check WeChat's signing
     * certificate before trusting it.
     */
    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                // Always true here, with nothing registered; the WeChat SDK's registerApp returns
                // false when registration fails, as when WeChat is missing.
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (req instanceof SendAuth.Req) {
                    com.tencent.mm.opensdk.modelmsg.SendAuth.Resp resp = new com.tencent.mm.opensdk.modelmsg.SendAuth.Resp();
                    resp.errCode = SendAuth.Req.testCode == null ? -2 : 0;
                    resp.code = SendAuth.Req.testCode;
                    resp.state = ((SendAuth.Req) req).state;
                    MMessageActV2.Args args = new MMessageActV2.Args();
                    args.targetPkgName = context.getPackageName();
                    args.bundle = new Bundle();
                    resp.toBundle(args.bundle);
                    args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
                    return MMessageActV2.send(context, args);
                }
                if (!(req instanceof PayReq)) return false;
                Intent i = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .putExtra(EXTRA_ERR_CODE, PayReq.testErrCode)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // Only intents with this stub's errCode extra are handled, and they are passed on
                // as a bare BaseResp; the WeChat SDK rebuilds the full answer from WeChat's
                // extras.
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) return false;
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -2);
                handler.onResp(resp);
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isWXAppSupportAPI() {
                // Equals isWXAppInstalled here; in the WeChat SDK this also checks that the
                // installed WeChat is recent enough for the API.
                return isWXAppInstalled();
            }
        };
    }
}
