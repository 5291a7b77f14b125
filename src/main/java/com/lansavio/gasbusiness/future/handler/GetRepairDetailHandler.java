/*
 * Parses a repair detail reply into a GetRepairDetailResp and, on a positive success flag, commits
 * the first entry of its fault service list, since the detail arrives wrapped in a list; any later
 * entries are ignored.
 */
package com.lansavio.gasbusiness.future.handler;

import android.content.Context;

import com.lansavio.frameworkbase.future.http.HttpEvent;
import com.lansavio.gasbusiness.future.base.SgpHttpHandler;
import com.lansavio.gasbusiness.future.resp.GetRepairDetailResp;

/**
 * [报修详情]
 */

public class GetRepairDetailHandler extends SgpHttpHandler {

    public GetRepairDetailHandler(Context context) {

        super(context);
    }

    @Override
    public void onHandle(HttpEvent event) throws Exception {
        super.onHandle(event);
        String data = (String) event.getData();
        GetRepairDetailResp resp = mGson.fromJson(data, GetRepairDetailResp.class);
        if (resp.getSuccess() > 0) {
            event.getFuture().commitComplete(resp.getFaultServiceData().get(0));
        }
    }
}
