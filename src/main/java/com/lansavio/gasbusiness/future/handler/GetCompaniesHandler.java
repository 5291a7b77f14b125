/*
 * Decodes the company listing reply into a GetCompanyResp after the base handler has run. It then
 * reaches two levels in, through the data object to its companies collection, which becomes the
 * future's result in place of the full response.
 */
package com.lansavio.gasbusiness.future.handler;

import android.content.Context;

import com.lansavio.frameworkbase.future.http.HttpEvent;
import com.lansavio.gasbusiness.future.base.YgpHttpHandler;
import com.lansavio.gasbusiness.future.resp.GetCompanyResp;

public class GetCompaniesHandler extends YgpHttpHandler{
    public GetCompaniesHandler(Context context) {

        super(context);
    }

    @Override
    public void onHandle(HttpEvent event) throws Exception {
        super.onHandle(event);

        String data = (String)event.getData();
        GetCompanyResp resp = mGson.fromJson(data, GetCompanyResp.class);
        if(resp.getSuccess() > 0){
            // Only the company list is committed, and only on a positive success flag.
            event.getFuture().commitComplete(resp.getData().getCompanies());
        }
    }
}
