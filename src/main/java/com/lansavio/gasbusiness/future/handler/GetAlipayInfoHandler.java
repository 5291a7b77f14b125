/*
 * Decodes the Alipay information reply into a GetAlipayInfoResp after the base handler has seen
 * the event. It commits the complete response object to the event's future only when the success
 * flag is above zero.
 */
package com.lansavio.gasbusiness.future.handler;

import android.content.Context;

import com.lansavio.frameworkbase.future.http.HttpEvent;
import com.lansavio.gasbusiness.future.base.YgpHttpHandler;
import com.lansavio.gasbusiness.future.resp.GetAlipayInfoResp;

public class GetAlipayInfoHandler extends YgpHttpHandler {

    public GetAlipayInfoHandler(Context context) {
        super(context);
    }

    @Override
    public void onHandle(HttpEvent event) throws Exception {
        super.onHandle(event);
        String data = (String) event.getData();
        GetAlipayInfoResp resp = mGson.fromJson(data, GetAlipayInfoResp.class);
        if (resp.getSuccess() > 0) {
            event.getFuture().commitComplete(resp);
        }
    }
}
