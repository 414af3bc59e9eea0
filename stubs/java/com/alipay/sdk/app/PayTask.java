// Stand-in for the Alipay SDK's PayTask (client payment). There is no Alipay app or account here:
// every payment answers unpaid, resultStatus 4000 (payment failed). Only tests may set paidForTests,
// to get 9000 (paid) back.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** Set only by tests. */
    public static volatile boolean paidForTests;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Blocking, as the real call: run it off the main thread. Answers "resultStatus={..};memo={..};result={..}". */
    public String pay(String orderInfo, boolean showPayLoading) {
        if (orderInfo == null || orderInfo.length() == 0) {
            return "resultStatus={4001};memo={order data error};result={}";
        }
        if (paidForTests) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={4000};memo={Alipay is not available on this device};result={}";
    }
}
