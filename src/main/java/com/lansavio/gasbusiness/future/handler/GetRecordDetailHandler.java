/*
 * Parses the record detail reply into a GetRecordDetailResponse, reading the raw JSON text from
 * the event's data. It completes the event's future with the response's data object only when its
 * success flag is positive.
 */
package com.lansavio.gasbusiness.future.handler;

import android.content.Context;

import com.lansavio.frameworkbase.future.http.HttpEvent;
import com.lansavio.gasbusiness.future.base.YgpHttpHandler;
import com.lansavio.gasbusiness.future.resp.GetRecordDetailResponse;

public class GetRecordDetailHandler extends YgpHttpHandler{
    public GetRecordDetailHandler(Context context) {
        super(context);
    }

    @Override
    public void onHandle(HttpEvent event) throws Exception {
        super.onHandle(event);
        String datas = (String)event.getData();
        GetRecordDetailResponse response = mGson.fromJson(datas,GetRecordDetailResponse.class);

        if(response.getSuccess() > 0)
        {
            event.getFuture().commitComplete(response.getData());
        }
    }
}
