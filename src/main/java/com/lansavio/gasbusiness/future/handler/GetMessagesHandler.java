/*
 * Decodes the messages reply into a GetMessageResp and, when the success flag is positive,
 * completes the event's future with its notification list alone. The unbraced if governs just that
 * single commit call.
 */
package com.lansavio.gasbusiness.future.handler;

import android.content.Context;

import com.lansavio.frameworkbase.future.http.HttpEvent;
import com.lansavio.gasbusiness.future.base.YgpHttpHandler;
import com.lansavio.gasbusiness.future.resp.GetMessageResp;

public class GetMessagesHandler extends YgpHttpHandler{
    public GetMessagesHandler(Context context) {

        super(context);
    }

    @Override
    public void onHandle(HttpEvent event) throws Exception {
        super.onHandle(event);


        String data = (String)event.getData();

        GetMessageResp resp = mGson.fromJson(data, GetMessageResp.class);
        if(resp.getSuccess() > 0)
            event.getFuture().commitComplete(resp.getNotifyList());
    }
}
