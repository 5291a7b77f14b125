/*
 * Refreshes the session key after a key request: the reply becomes a GetSessionKeyResp and, on a
 * positive success flag, the new key and its expiry time are written onto the shared static
 * GasApplication.mUser. The user is then saved through the user DAO before the response is
 * committed.
 */
package com.lansavio.gasbusiness.future.handler;

import android.content.Context;

import com.lansavio.frameworkbase.future.http.HttpEvent;
import com.lansavio.gasbusiness.application.GasApplication;
import com.lansavio.gasbusiness.future.base.YgpHttpHandler;
import com.lansavio.gasbusiness.future.resp.GetSessionKeyResp;

public class GetSessionKeyHandler extends YgpHttpHandler {

    public GetSessionKeyHandler(Context context) {
        super(context);
    }

    @Override
    public void onHandle(HttpEvent event) throws Exception {
        super.onHandle(event);

        String data = (String)event.getData();
        GetSessionKeyResp resp = mGson.fromJson(data, GetSessionKeyResp.class);
        if(resp.getSuccess() > 0){
            // With no current user the update and store are skipped, but the response is still
            // committed below.
            if (null != GasApplication.mUser)
            {
                GasApplication.mUser.setSessionKey(resp.getSessionKey());
                GasApplication.mUser.setSessionKeyExpireTime(resp.getSessionKeyExpireTime());
                GasApplication.mDaoFactory.getUserDao().addUser(GasApplication.mUser);
            }
            event.getFuture().commitComplete(resp);
        }
    }
}
