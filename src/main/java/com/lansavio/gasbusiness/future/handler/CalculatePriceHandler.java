/*
 * Turns the JSON text of a price calculation reply into a CalculatePriceResp with the inherited
 * mGson parser. When its success flag is positive, it completes the event's future with only the
 * inner data object; otherwise this method commits nothing.
 */
package com.lansavio.gasbusiness.future.handler;

import android.content.Context;

import com.lansavio.frameworkbase.future.http.HttpEvent;
import com.lansavio.gasbusiness.future.base.YgpHttpHandler;
import com.lansavio.gasbusiness.future.resp.CalculatePriceResp;

public class CalculatePriceHandler extends YgpHttpHandler{
    public CalculatePriceHandler(Context context) {

        super(context);
    }

    @Override
    public void onHandle(HttpEvent event) throws Exception {

        super.onHandle(event);

        String data = (String)event.getData();
       CalculatePriceResp resp = mGson.fromJson(data, CalculatePriceResp.class);
        if(resp.getSuccess() > 0){
            event.getFuture().commitComplete(resp.getData());
        }
    }
}
