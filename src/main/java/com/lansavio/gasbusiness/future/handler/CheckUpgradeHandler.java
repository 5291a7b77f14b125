/*
 * Parses the upgrade check reply into a CheckUpgradeResp. When the success flag is positive, it
 * completes the event's future with the whole response, so callers read every field themselves; a
 * zero or negative flag commits nothing here.
 */
package com.lansavio.gasbusiness.future.handler;

import android.content.Context;

import com.lansavio.frameworkbase.future.http.HttpEvent;
import com.lansavio.gasbusiness.future.base.YgpHttpHandler;
import com.lansavio.gasbusiness.future.resp.CheckUpgradeResp;

public class CheckUpgradeHandler extends YgpHttpHandler{
    public CheckUpgradeHandler(Context context) {
        super(context);
    }

    @Override
    public void onHandle(HttpEvent event) throws Exception {
        super.onHandle(event);
        String data = (String)event.getData();
        CheckUpgradeResp resp = mGson.fromJson(data, CheckUpgradeResp.class);
        if(resp.getSuccess() > 0) {
            event.getFuture().commitComplete(resp);
        }
    }
}
