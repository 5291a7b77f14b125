/*
 * Parses the CCB information reply into a GetCCBInfoResp after the base handler runs. It commits
 * the entire response to the event's future when its success flag is greater than zero, and
 * nothing otherwise.
 */
package com.lansavio.gasbusiness.future.handler;

import android.content.Context;

import com.lansavio.frameworkbase.future.http.HttpEvent;
import com.lansavio.gasbusiness.future.base.YgpHttpHandler;
import com.lansavio.gasbusiness.future.resp.GetCCBInfoResp;

public class GetCCBInfoHandler extends YgpHttpHandler{
    public GetCCBInfoHandler(Context context) {
        super(context);
    }

    @Override
    public void onHandle(HttpEvent event) throws Exception {
        super.onHandle(event);

        String data = (String)event.getData();
        GetCCBInfoResp resp = mGson.fromJson(data, GetCCBInfoResp.class);
        if(resp.getSuccess() > 0){
            event.getFuture().commitComplete(resp);
        }
    }
}
