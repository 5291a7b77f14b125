/*
 * Handles the company detail reply: the event's JSON text is parsed as a GetCompanyDetailResp and,
 * when the success flag is positive, only the inner data object is committed to the event's future
 * for the caller to use.
 */
package com.lansavio.gasbusiness.future.handler;

import android.content.Context;

import com.lansavio.frameworkbase.future.http.HttpEvent;
import com.lansavio.gasbusiness.future.base.YgpHttpHandler;
import com.lansavio.gasbusiness.future.resp.GetCompanyDetailResp;

public class GetCompanyDetailHandler extends YgpHttpHandler{
    public GetCompanyDetailHandler(Context context) {

        super(context);
    }

    @Override
    public void onHandle(HttpEvent event) throws Exception {
        super.onHandle(event);

        String data = (String)event.getData();
        GetCompanyDetailResp resp = mGson.fromJson(data, GetCompanyDetailResp.class);
        if(resp.getSuccess() > 0){
            event.getFuture().commitComplete(resp.getData());
        }
    }
}
