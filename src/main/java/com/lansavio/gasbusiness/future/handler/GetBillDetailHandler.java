/*
 * Parses the bill detail reply directly into a ClientBillVO, which carries the success flag
 * itself. It commits that same object to the event's future only when the flag is positive.
 */
package com.lansavio.gasbusiness.future.handler;

import android.content.Context;

import com.lansavio.frameworkbase.future.http.HttpEvent;
import com.lansavio.gasbusiness.future.base.SgpHttpHandler;
import com.lansavio.gasbusiness.future.resp.ClientBillVO;

public class GetBillDetailHandler extends SgpHttpHandler {
    public GetBillDetailHandler(Context context) {
        super(context);
    }

    @Override
    public void onHandle(HttpEvent event) throws Exception {
        super.onHandle(event);

        String data = (String)event.getData();
        ClientBillVO resp = mGson.fromJson(data, ClientBillVO.class);
        if(resp.getSuccess() > 0){
            event.getFuture().commitComplete(resp);
        }
    }
}
