/*
 * Shared YGP handler for calls whose reply carries no extra payload. After the base class handles
 * the event, the JSON body is parsed as BaseYgpResp and committed to the future only when success
 * is above zero.
 */
package com.lansavio.gasbusiness.future.handler;

import android.content.Context;

import com.lansavio.frameworkbase.future.http.HttpEvent;
import com.lansavio.gasbusiness.future.base.YgpHttpHandler;
import com.lansavio.gasbusiness.future.resp.BaseYgpResp;

/**
 *   接口正确返回的时候的处理类，错误返回的话就直接返回错误。
 */
public class HttpYgpDefaultHandler extends YgpHttpHandler {

    public HttpYgpDefaultHandler(Context mContext) {
        super(mContext);
    }

    @Override
    public void onHandle(HttpEvent event) throws Exception {
        super.onHandle(event);

        String data = (String) event.getData();
        BaseYgpResp default_resp = mGson.fromJson(data, BaseYgpResp.class);

        if (default_resp.getSuccess() > 0) {
            event.getFuture().commitComplete(default_resp);
        }

    }
}
