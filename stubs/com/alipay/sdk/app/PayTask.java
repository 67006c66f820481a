// Stand-in for the Alipay SDK's PayTask, written from the app's calls: no Alipay is reached; every payment answers
// cancelled (resultStatus 6001) unless a test sets testResultStatus (e.g. "9000", paid).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** The status every payment answers; only a test may set "9000" (paid). */
    public static String testResultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** Answers in Alipay's "resultStatus={..};result={..};memo={..}" form. */
    public String pay(String orderInfo, boolean showPayLoading) {
        // Ignores orderInfo; Alipay's pay sends it to Alipay and waits for the cashier.
        String status = testResultStatus;
        return "resultStatus={" + status + "};result={};memo={" + ("6001".equals(status) ? "用户中途取消" : "") + "}";
    }
}
