/*
 * Parses the repair list reply into a GetRepairResp once the base handler has run. On a positive
 * success flag it completes the future with the whole fault service list, whereas the repair
 * detail handler takes only the first entry.
 */
package com.lansavio.gasbusiness.future.handler;

import android.content.Context;

import com.lansavio.frameworkbase.future.http.HttpEvent;
import com.lansavio.gasbusiness.future.base.SgpHttpHandler;
import com.lansavio.gasbusiness.future.resp.GetRepairResp;

/**
 * [报修列表]
 */

public class GetRepairsHandler extends SgpHttpHandler {

    public GetRepairsHandler(Context context) {
        super(context);
    }

    @Override
    public void onHandle(HttpEvent event) throws Exception {
        super.onHandle(event);

        String data = (String) event.getData();
        GetRepairResp resp = mGson.fromJson(data, GetRepairResp.class);
        if (resp.getSuccess() > 0) {
            event.getFuture().commitComplete(resp.getFaultServiceData());
        }
    }
}
