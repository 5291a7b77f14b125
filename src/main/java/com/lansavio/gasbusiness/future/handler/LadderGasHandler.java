/*
 * After the base SGP handling, parses the JSON reply into ClientLadderUsageVO. It commits that
 * whole object to the event's future, but only when its success field is greater than zero.
 */
package com.lansavio.gasbusiness.future.handler;

import android.content.Context;

import com.lansavio.frameworkbase.future.http.HttpEvent;
import com.lansavio.gasbusiness.future.base.SgpHttpHandler;
import com.lansavio.gasbusiness.future.resp.ClientLadderUsageVO;

/**
 * 获取阶梯燃气
 */
public class LadderGasHandler extends SgpHttpHandler {
    public LadderGasHandler(Context mContext) {
        super(mContext);
    }

    @Override
    public void onHandle(HttpEvent event) throws Exception {
        super.onHandle(event);

        String data = (String) event.getData();
        ClientLadderUsageVO resp = mGson.fromJson(data, ClientLadderUsageVO.class);

        if (resp.getSuccess() > 0) {
            event.getFuture().commitComplete(resp);
        }

    }
}
