/*
 * Turns the raw JSON string of a city-list HTTP event into a GetCityResp with the shared Gson
 * instance, and completes the event's future with the city list.
 */
package com.lansavio.gasbusiness.future.handler;

import android.content.Context;

import com.lansavio.frameworkbase.future.http.HttpEvent;
import com.lansavio.gasbusiness.future.base.YgpHttpHandler;
import com.lansavio.gasbusiness.future.resp.GetCityResp;

/**
 * 支持的城市: completes with the city list.
 */
public class GetCitiesHandler extends YgpHttpHandler {
    public GetCitiesHandler(Context context) {
        super(context);
    }

    @Override
    public void onHandle(HttpEvent event) throws Exception {
        super.onHandle(event);

        String data = (String) event.getData();
        GetCityResp resp = mGson.fromJson(data, GetCityResp.class);
        // The future is completed only when success is above zero; otherwise this method commits
        // nothing, and any other outcome has to come from elsewhere.
        if (resp.getSuccess() > 0) {
            event.getFuture().commitComplete(resp.getData().getCities());
        }
    }
}
