/*
 * Completes a login call. The request object is captured at encode time, and a successful JSON
 * reply becomes a User that is saved through the user DAO, installed as the application-wide
 * current user and recorded in preferences. Company and city fields are copied from the last
 * selected company when one exists. Listeners learn of the login twice: first through a broadcast,
 * then by the future completing with the full LoginResp.
 */
package com.lansavio.gasbusiness.future.handler;

import android.content.Context;

import com.lansavio.frameworkbase.future.http.HttpEvent;
import com.lansavio.gasbusiness.application.BroadcastManager;
import com.lansavio.gasbusiness.application.GasApplication;
import com.lansavio.gasbusiness.data.bean.Company;
import com.lansavio.gasbusiness.data.bean.User;
import com.lansavio.gasbusiness.future.base.YgpHttpHandler;
import com.lansavio.gasbusiness.future.req.LoginReq;
import com.lansavio.gasbusiness.future.resp.LoginResp;

public class LoginHandler extends YgpHttpHandler {

    private LoginReq mLoginReq;

    public LoginHandler(Context mContext) {
        super(mContext);
    }

    @Override
    public boolean onEncode(HttpEvent event) throws Exception {
        // Read before super.onEncode runs, so the field holds the LoginReq exactly as the caller
        // passed it in the event.
        mLoginReq = (LoginReq) event.getData();
        return super.onEncode(event);
    }

    @Override
    public void onHandle(HttpEvent event) throws Exception {
        super.onHandle(event);

        String data = (String) event.getData();
        LoginResp resp = mGson.fromJson(data, LoginResp.class);

        // When success is zero or negative, nothing is saved, no broadcast is sent and the future
        // is not committed.
        if (resp.getSuccess() > 0) {
            // 保存用户登录信息
            // userid,token是必须的，其他信息根据返回来解析就好
            User user = new User();
            user.setNickName(resp.getData().getNickName());
            user.setAvatarUrl(resp.getData().getAvatarUrl());
            user.setUserId(resp.getData().getId());
            user.setToken(resp.getData().getToken());
            user.setSessionKey(resp.getData().getSessionKey());
            user.setRegChannel(resp.getData().getRegChannel());
            user.setSessionKeyExpireTime(resp.getData().getSessionExpireTime());
            user.setMobile(resp.getData().getMobile());

            // With no previously selected company the user is still saved, just without city,
            // company, role or IC company fields.
            Company company = GasApplication.mGasPreferences.getLastSelectCompany();
            if (company != null) {
                user.setCityCode(company.getCityCode());
                user.setCityName(company.getCityName());
                user.setCompanyCode(company.getCompanyCode());
                user.setCompanyName(company.getCompanyName());
                user.setRoles(company.getRoles());
                user.setIcCompanyCode(company.getIcAndCompanyCode());
            }

            // The user is saved to the DAO first, then made current and written to preferences.
            // All of this happens before the broadcast and the commit, so receivers of either
            // already see the new user in place.
            GasApplication.mDaoFactory.getUserDao().addUser(user);

            GasApplication.mUser = user;
            GasApplication.mGasPreferences.setLoginUserId(user.getUserId());
            GasApplication.mGasPreferences.setLastLoginMobile(resp.getData().getMobile());

            // 登陆成功，发送一个广播事件
            BroadcastManager.sendLoginSuccessBroadcast(mContext);

            event.getFuture().commitComplete(resp);
        }

    }
}
