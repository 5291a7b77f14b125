/*
 * Handles the payment records reply by parsing the event's JSON text into a GetPaymentRecordsResp.
 * When its success flag exceeds zero, it completes the future with the data the response carries
 * instead of the surrounding response object.
 */
package com.lansavio.gasbusiness.future.handler;

import android.content.Context;

import com.lansavio.frameworkbase.future.http.HttpEvent;
import com.lansavio.gasbusiness.future.base.SgpHttpHandler;
import com.lansavio.gasbusiness.future.resp.GetPaymentRecordsResp;

public class GetPaymentRecordsHandler extends SgpHttpHandler {
    public GetPaymentRecordsHandler(Context context) {
        super(context);
    }

    @Override
    public void onHandle(HttpEvent event) throws Exception {
        super.onHandle(event);

        String data = (String) event.getData();
        GetPaymentRecordsResp resp = mGson.fromJson(data, GetPaymentRecordsResp.class);
        if (resp.getSuccess() > 0) {
            event.getFuture().commitComplete(resp.getData());
        }
    }
}
