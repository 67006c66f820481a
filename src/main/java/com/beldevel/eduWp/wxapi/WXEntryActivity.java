/*
 * Receives WeChat's results. onCreate and onNewIntent pass each intent to the API, which calls
 * back onReq or onResp, and the activity finishes in every case. A successful auth posts the code
 * on EventBus. A successful send runs shareDone, which reads static flags that sharing screens set
 * beforehand and posts one event per flag found set.
 */
package com.beldevel.eduWp.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.beldevel.eduWp.common.util.data.UserInfo;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信回调页：登录授权把 code 发出去（wechatAuth），分享成功时按发起分享的页面事先置 1 的 mini_app_share_* 标记发对应事件，
 * 然后清掉标记（PDF 分享记为 2：已分享；学习日历的分享先报给服务端的记录）。分享失败或取消什么都不发。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Plain static ints shared with the sharing screens, so they last only as long as the process.
     * shareDone resets each one to 0, except the pdf flag, which it sets to 2.
     */
    public static int mini_app_share_lock;
    public static int mini_app_share_dynamic_lock;
    public static int mini_app_share_ai_count;
    public static int mini_app_share_pdf;
    public static int mini_app_share_status;
    public static int mini_app_share_simulator_test;
    public static int mini_app_share_question_previous;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WX_APP_ID", false);
        // An intent the SDK does not handle leaves nothing to wait for, so the page closes at
        // once.
        if (!api.handleIntent(getIntent(), this)) finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest intent.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) finish();
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not handled; the page simply closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any other error code, a cancel included, goes straight to finish.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                post(EventBusBean.wechatAuth, ((SendAuth.Resp) resp).code);
            } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                // The application context is passed because this activity finishes right after,
                // while shareDone may still start a network request.
                shareDone(getApplicationContext());
            }
        }
        finish();
    }

    private static void shareDone(Context context) {
        // Each flag is checked on its own, so if several are 1 at once, one response posts an
        // event for each.
        if (mini_app_share_lock == 1) {
            mini_app_share_lock = 0;
            post(EventBusBean.shareDailyPractise, null);
        }
        if (mini_app_share_dynamic_lock == 1) {
            mini_app_share_dynamic_lock = 0;
            post(EventBusBean.shareDynamic, null);
        }
        if (mini_app_share_ai_count == 1) {
            mini_app_share_ai_count = 0;
            post(EventBusBean.successAiAnalysis, null);
        }
        if (mini_app_share_pdf == 1) {
            // Set to 2, not 0, so a later share posts sharePdf again only if some screen sets the
            // flag back to 1.
            mini_app_share_pdf = 2;
            post(EventBusBean.sharePdf, null);
        }
        if (mini_app_share_status == 1) {
            // 学习日历分享后先让服务端记下分享（is_share=1），再重新拉记录（解锁与否由服务端的记录决定）
            mini_app_share_status = 0;
            Map<String, String> map = new HashMap<>();
            map.put("subject_id", UserInfo.getDefaultInstant(context).getCurrent_exam_id());
            map.put("is_share", "1");
            // Only a successful reply posts refreshPdf. Errors are ignored, and the flag is
            // already cleared, so a failed report is not retried.
            new OkHttpHelper(context).requestGet("https://api.edu-app.example/v2/daily/record", map, new OkHttpHelper.OnOkHttpCallBack() {
                @Override
                public void start() {
                }

                @Override
                public void response(String json) {
                    post(EventBusBean.refreshPdf, null);
                }

                @Override
                public void error() {
                }
            });
        }
        if (mini_app_share_simulator_test == 1) {
            mini_app_share_simulator_test = 0;
            post(EventBusBean.shareSimulatorTest, null);
        }
        if (mini_app_share_question_previous == 1) {
            mini_app_share_question_previous = 0;
            post(EventBusBean.shareQuestionPrevious, null);
        }
    }

    /**
     * Wraps the tag and payload in an EventBusBean on the default bus; every share event here
     * passes a null payload.
     */
    private static void post(int tag, Object object) {
        EventBus.getDefault().post(new EventBusBean(tag, object));
    }
}
