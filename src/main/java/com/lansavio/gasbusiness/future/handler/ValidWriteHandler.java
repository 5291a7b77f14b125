/*
 * Parses the reply to a write-validation call as ValidWriteResp. When success is positive, it
 * completes the future with the response's data payload rather than the whole response, unlike the
 * other handlers shown alongside it.
 */
package com.lansavio.gasbusiness.future.handler;

import android.content.Context;

import com.lansavio.frameworkbase.future.http.HttpEvent;
import com.lansavio.gasbusiness.future.base.YgpHttpHandler;
import com.lansavio.gasbusiness.future.resp.ValidWriteResp;

public class ValidWriteHandler extends YgpHttpHandler {

    public ValidWriteHandler(Context mContext) {
        super(mContext);
    }

    @Override
    public void onHandle(HttpEvent event) throws Exception {
        super.onHandle(event);

        String data = (String) event.getData();
        ValidWriteResp resp = mGson.fromJson(data, ValidWriteResp.class);

        if (resp.getSuccess() > 0) {
            event.getFuture().commitComplete(resp.getData());
        }

    }
}
