/*
 * Handles the reply that lists business applications: the JSON string carried by the event becomes
 * a GetAppliesResp, and on a positive success flag only its application data list is committed to
 * the future, not the wrapper around it.
 */
package com.lansavio.gasbusiness.future.handler;

import android.content.Context;

import com.lansavio.frameworkbase.future.http.HttpEvent;
import com.lansavio.gasbusiness.future.base.SgpHttpHandler;
import com.lansavio.gasbusiness.future.resp.GetAppliesResp;

/**
 * [燃气业务申请]
 */

public class GetAppliesHandler extends SgpHttpHandler {

    public GetAppliesHandler(Context context) {
        super(context);
    }

    @Override
    public void onHandle(HttpEvent event) throws Exception {
        super.onHandle(event);

        String data = (String) event.getData();
        GetAppliesResp resp = mGson.fromJson(data, GetAppliesResp.class);
        if (resp.getSuccess() > 0) {
            event.getFuture().commitComplete(resp.getBusinessApplyData());
        }
    }
}
