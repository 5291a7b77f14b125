// Stand-in for the CCB pay SDK's payment entry com.ccb.ccbnetpay.platform.Platform.
// Billing stand-in: there is no CCB or WeChat app here, so every payment is reported cancelled
// through the listener's onFailed.
package com.ccb.ccbnetpay.platform;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ccb.ccbnetpay.message.CcbPayResultListener;

import java.util.HashMap;
import java.util.Map;

/** One CCB payment built by a Builder; pay() answers through the listener on the main thread. */
public abstract class Platform {

    /** How the payment is made. */
    public enum PayStyle { APP_OR_H5_PAY }

    /** TEST HOOK ONLY: set by tests to make payments come back paid. The app never sets it. */
    public static volatile boolean paid = false;

    protected Activity activity;
    protected CcbPayResultListener listener;
    protected String params;

    public void pay() {
        final CcbPayResultListener l = listener;
        if (l == null) return;
        final boolean isPaid = paid;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isPaid) {
                    Map<String, String> result = new HashMap<>();
                    result.put("STATUS", "T");
                    result.put("ORDERID", field("ORDERID"));
                    l.onSuccess(result);
                } else {
                    l.onFailed("payment cancelled");
                }
            }
        });
    }

    /** Value of KEY in the "A=1&KEY=2&..." parameter string, "" when absent. */
    private String field(String key) {
        if (params != null) {
            for (String pair : params.split("&")) {
                if (pair.startsWith(key + "=")) return pair.substring(key.length() + 1);
            }
        }
        return "";
    }
}
