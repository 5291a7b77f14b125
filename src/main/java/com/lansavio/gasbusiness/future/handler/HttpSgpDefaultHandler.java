/*
 * Turns the raw JSON body of an SGP call into the base response object. It completes the event's
 * future with that object only when success is positive; with zero or negative success the future
 * is left uncompleted here.
 */
package com.lansavio.gasbusiness.future.handler;

import android.content.Context;

import com.lansavio.frameworkbase.future.http.HttpEvent;
import com.lansavio.gasbusiness.future.base.SgpHttpHandler;
import com.lansavio.gasbusiness.future.resp.BaseYgpResp;

public class HttpSgpDefaultHandler extends SgpHttpHandler {

    public HttpSgpDefaultHandler(Context mContext) {
        super(mContext);
    }

    @Override
    public void onHandle(HttpEvent event) throws Exception {
        super.onHandle(event);

        String data = (String) event.getData();
        BaseYgpResp default_resp = mGson.fromJson(data, BaseYgpResp.class);

        if (default_resp.getSuccess() > 0) {
            event.getFuture().commitComplete(default_resp);
        }

    }
}
