/*
 * Turns the bound accounts reply into a BindedAccountResp. When the success flag is positive, it
 * completes the future with just the user array the response holds, so callers receive the
 * collection rather than the response wrapper.
 */
package com.lansavio.gasbusiness.future.handler;

import android.content.Context;

import com.lansavio.frameworkbase.future.http.HttpEvent;
import com.lansavio.gasbusiness.data.bean.BindedAccountResp;
import com.lansavio.gasbusiness.future.base.YgpHttpHandler;

public class GetBindedAccountHandler extends YgpHttpHandler{
    public GetBindedAccountHandler(Context context) {

        super(context);
    }

    @Override
    public void onHandle(HttpEvent event) throws Exception {
        super.onHandle(event);

        String data = (String)event.getData();

        BindedAccountResp resp = mGson.fromJson(data, BindedAccountResp.class);
        if(resp.getSuccess() > 0)
        {
            event.getFuture().commitComplete(resp.getUserArr());
        }
    }
}
