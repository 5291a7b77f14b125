/*
 * Parses the bill list reply straight into a ClientBillListVO, which carries its own success flag.
 * It hands the whole object to the event's future when that flag is above zero.
 */
package com.lansavio.gasbusiness.future.handler;

import android.content.Context;

import com.lansavio.frameworkbase.future.http.HttpEvent;
import com.lansavio.gasbusiness.future.base.SgpHttpHandler;
import com.lansavio.gasbusiness.future.resp.ClientBillListVO;

public class GetBillHandler extends SgpHttpHandler {
    public GetBillHandler(Context context) {
        super(context);
    }

    @Override
    public void onHandle(HttpEvent event) throws Exception {
        super.onHandle(event);

        String data = (String)event.getData();
        ClientBillListVO resp = mGson.fromJson(data, ClientBillListVO.class);
        if(resp.getSuccess() > 0){
            event.getFuture().commitComplete(resp);
        }
    }
}
