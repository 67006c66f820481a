/*
 * Runs an Alipay payment on a background thread and reports the outcome through a Handler. pay()
 * hands the order string to the SDK's PayTask off the main thread, because that call blocks until
 * the payment flow ends. The raw result is then posted to the Handler, which parses it, shows a
 * toast and posts an EventBus event on success or failure. The Context must be an Activity,
 * because PayTask is built from it.
 */
package com.beldevel.eduWp.common.util.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.beldevel.eduWp.common.util.T;

import org.greenrobot.eventbus.EventBus;

public class PayUtil{

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    private Context context;

    public PayUtil(Context context) {
        this.context = context;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs PayUtil, so the
     * toasts run on the main thread only when PayUtil is created there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    // Status 9000 shows success and posts EventBusBean(18). Status 8000 only shows
                    // a "confirming" toast. Any other status shows failure and posts
                    // EventBusBean(19).
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        T.showShort(context,"支付成功");
                        EventBus.getDefault().post(new EventBusBean(18));

                    } else if(TextUtils.equals(resultStatus, "8000")){
                        T.showShort(context,"支付结果确认中");
                    } else{
                        T.showShort(context,"支付失败");
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        EventBus.getDefault().post(new EventBusBean(19));
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Toast.makeText(context, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT)
                            .show();
                    break;
                }
                default:
                    break;
            }
        }
    };

    public void pay(final String payInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) context);
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };


        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
