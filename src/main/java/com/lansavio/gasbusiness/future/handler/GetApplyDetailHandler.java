/*
 * Reads one application's detail from the reply: the JSON becomes a GetApplyDetailResp whose
 * application list is checked, and only its first entry is committed. A positive flag with a null
 * or empty list commits nothing from this method, and any entries after the first are ignored.
 */
package com.lansavio.gasbusiness.future.handler;

import android.content.Context;

import com.lansavio.frameworkbase.future.http.HttpEvent;
import com.lansavio.frameworkbase.utils.UtilList;
import com.lansavio.gasbusiness.future.base.SgpHttpHandler;
import com.lansavio.gasbusiness.future.resp.GetApplyDetailResp;

public class GetApplyDetailHandler extends SgpHttpHandler {
    public GetApplyDetailHandler(Context context) {
        super(context);
    }

    @Override
    public void onHandle(HttpEvent event) throws Exception {

        String data = (String) event.getData();
        GetApplyDetailResp getApplyDetailResp = mGson.fromJson(data, GetApplyDetailResp.class);
        if (getApplyDetailResp.getSuccess() > 0) {
            if (UtilList.isNotEmpty(getApplyDetailResp.getBusinessApplyData())) {
                event.getFuture().commitComplete(getApplyDetailResp.getBusinessApplyData().get(0));
            }
        }
    }
}
