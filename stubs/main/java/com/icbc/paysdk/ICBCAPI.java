// Stand-in for the ICBC pay SDK's entry com.icbc.paysdk.ICBCAPI.
// Billing stand-in: there is no ICBC app here, so a payment request is not paid. The app has no
// receiver for ICBC results (a paid order would reach it only through the server), so nothing is
// reported back and there is no "paid" test hook.
package com.icbc.paysdk;

import android.app.Activity;
import android.util.Log;

import com.icbc.paysdk.model.PayReq;

public class ICBCAPI {

    private static final ICBCAPI INSTANCE = new ICBCAPI();

    public static ICBCAPI getInstance() {
        return INSTANCE;
    }

    /** Hands the request to the bank; here it is logged and left unpaid. */
    public void sendReq(Activity activity, PayReq req) {
        Log.i("ICBCAPI", "no ICBC payment on this device, left unpaid: " + req);
    }
}
