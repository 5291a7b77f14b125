/*
 * For the charge validation call, parses the JSON reply as ValidChargeResp after the base YGP
 * handling. It completes the future with the whole response only when its success field is
 * positive.
 */
package com.lansavio.gasbusiness.future.handler;

import android.content.Context;

import com.lansavio.frameworkbase.future.http.HttpEvent;
import com.lansavio.gasbusiness.future.base.YgpHttpHandler;
import com.lansavio.gasbusiness.future.resp.ValidChargeResp;

/**
 * 校验充值
 */
public class ValidChargeHandler extends YgpHttpHandler {

    public ValidChargeHandler(Context mContext) {
        super(mContext);
    }

    @Override
    public void onHandle(HttpEvent event) throws Exception {
        super.onHandle(event);

        String data = (String) event.getData();
        ValidChargeResp resp = mGson.fromJson(data, ValidChargeResp.class);

        if (resp.getSuccess() > 0) {
            event.getFuture().commitComplete(resp);
        }

    }
}
