/*
 * Parses the WeChat pay reply into a GetWechatPayResp after the base handler has handled the
 * event. It then commits the entire response to the event's future when its success flag is
 * positive, and nothing otherwise.
 */
package com.lansavio.gasbusiness.future.handler;

import android.content.Context;

import com.lansavio.frameworkbase.future.http.HttpEvent;
import com.lansavio.gasbusiness.future.base.YgpHttpHandler;
import com.lansavio.gasbusiness.future.resp.GetWechatPayResp;

public class GetWechatInfoHandler extends YgpHttpHandler{
    public GetWechatInfoHandler(Context context) {
        super(context);
    }

    @Override
    public void onHandle(HttpEvent event) throws Exception {
        super.onHandle(event);
        String data = (String)event.getData();
        GetWechatPayResp resp = mGson.fromJson(data, GetWechatPayResp.class);

        if(resp.getSuccess() > 0){
            event.getFuture().commitComplete(resp);
        }
    }
}
