/*
 * Parses the new payment detail reply into a ClientPayDetailVO and, on a positive success flag,
 * commits either that object or null.
 */
package com.lansavio.gasbusiness.future.handler;

import android.content.Context;

import com.lansavio.frameworkbase.future.http.HttpEvent;
import com.lansavio.gasbusiness.future.base.YgpHttpHandler;
import com.lansavio.gasbusiness.future.resp.ClientPayDetailVO;

public class GetNewPayHandler extends YgpHttpHandler{
    public GetNewPayHandler(Context context) {
        super(context);
    }

    @Override
    public void onHandle(HttpEvent event) throws Exception {
        super.onHandle(event);

        String data =  (String )event.getData();
        ClientPayDetailVO clientPayDetailVO = mGson.fromJson(data,ClientPayDetailVO.class);
        if(clientPayDetailVO.getSuccess() > 0){
            // A reply without a user code is committed as null rather than as the parsed object,
            // so callers must treat a null result as a successful reply that lacked a user code.
            if(clientPayDetailVO.getUserCode()!=null)
            {
                event.getFuture().commitComplete(clientPayDetailVO);
            }else
            {
                event.getFuture().commitComplete(null);
            }
        }
    }
}
