/*
 * Turns the payment method reply into a GetPayMethodResp after the base handler runs. When the
 * success flag is positive, it commits only the inner data object to the event's future rather
 * than the whole response.
 */
package com.lansavio.gasbusiness.future.handler;

import android.content.Context;

import com.lansavio.frameworkbase.future.http.HttpEvent;
import com.lansavio.gasbusiness.future.base.YgpHttpHandler;
import com.lansavio.gasbusiness.future.resp.GetPayMethodResp;

public class GetPayMethodHandler extends YgpHttpHandler{
    public GetPayMethodHandler(Context context) {
        super(context);
    }

    @Override
    public void onHandle(HttpEvent event) throws Exception {
        super.onHandle(event);


        String data = (String)event.getData();
        GetPayMethodResp resp = mGson.fromJson(data, GetPayMethodResp.class);
        if(resp.getSuccess() > 0){
            event.getFuture().commitComplete(resp.getData());
        }
    }
}
