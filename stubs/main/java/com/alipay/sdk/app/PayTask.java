// Stand-in for Alipay's payment SDK class com.alipay.sdk.app.PayTask (not served on Maven Central).
// Billing stand-in: there is no Alipay app here, so every payment comes back as cancelled by the user.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Runs an Alipay payment for an order string made by the server. pay() blocks (callers run it off
 * the main thread) and returns "resultStatus={code};memo={text};result={text}", which the app's
 * PayResult reads: "6001" is a payment cancelled by the user, "9000" a paid one.
 */
public class PayTask {

    /** TEST HOOK ONLY: set by tests to make payments come back paid. The app never sets it. */
    public static volatile boolean paid = false;

    /** activity would host the Alipay screens; the stand-in shows none. */
    public PayTask(Activity activity) {
    }

    /** Answers the order; showLoading is ignored, the stand-in shows no screen. */
    public String pay(String orderInfo, boolean showLoading) {
        if (paid) {
            return "resultStatus={9000};memo={paid};result={" + orderInfo + "}";
        }
        return "resultStatus={6001};memo={payment cancelled};result={}";
    }
}
