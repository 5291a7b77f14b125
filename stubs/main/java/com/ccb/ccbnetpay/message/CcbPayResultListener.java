// Stand-in for the CCB (China Construction Bank) pay SDK's result callback, com.ccb.ccbnetpay.message.CcbPayResultListener.
package com.ccb.ccbnetpay.message;

import java.util.Map;

/** Receives the outcome of a CCB payment on the main thread. */
public interface CcbPayResultListener {

    /** The payment finished; result holds the answer's fields, e.g. "STATUS" ("T" = paid) and "ORDERID". */
    void onSuccess(Map<String, String> result);

    /** The payment did not happen (cancelled or failed). */
    void onFailed(String errorInfo);
}
