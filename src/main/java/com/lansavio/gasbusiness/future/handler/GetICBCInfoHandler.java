/*
 * Parses the ICBC information reply into a GetIcbcInfoResp once the base handler has seen the
 * event. It commits the complete response to the future only when its success flag is above zero.
 */
package com.lansavio.gasbusiness.future.handler;

import android.content.Context;

import com.lansavio.frameworkbase.future.http.HttpEvent;
import com.lansavio.gasbusiness.future.base.YgpHttpHandler;
import com.lansavio.gasbusiness.future.resp.GetIcbcInfoResp;

public class GetICBCInfoHandler extends YgpHttpHandler{
    public GetICBCInfoHandler(Context context) {
        super(context);
    }

    @Override
    public void onHandle(HttpEvent event) throws Exception {
        super.onHandle(event);


        String data = (String)event.getData();
        GetIcbcInfoResp resp = mGson.fromJson(data, GetIcbcInfoResp.class);
        if(resp.getSuccess() > 0){
            event.getFuture().commitComplete(resp);
        }
    }
}
