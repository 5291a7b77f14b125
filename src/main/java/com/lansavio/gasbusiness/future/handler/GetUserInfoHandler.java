/*
 * Builds an Account from the user information reply: the JSON is parsed into a ClientUserInfoVO
 * and, when the success flag is positive, its fields are copied one by one into a new Account,
 * which is committed instead of the response.
 */
package com.lansavio.gasbusiness.future.handler;

import android.content.Context;

import com.lansavio.frameworkbase.future.http.HttpEvent;
import com.lansavio.frameworkbase.utils.UtilList;
import com.lansavio.gasbusiness.data.bean.Account;
import com.lansavio.gasbusiness.future.base.SgpHttpHandler;
import com.lansavio.gasbusiness.future.resp.ClientUserInfoVO;

public class GetUserInfoHandler extends SgpHttpHandler{
    public GetUserInfoHandler(Context context) {
        super(context);
    }

    @Override
    public void onHandle(HttpEvent event) throws Exception {
        super.onHandle(event);

        String data = (String)event.getData();
        ClientUserInfoVO resp = mGson.fromJson(data, ClientUserInfoVO.class);
        if(resp.getSuccess() > 0){
            Account account = new Account();

            account.setUserName(resp.getUserName());
            // A null user status is stored as USER_ENABLED, so the Account always carries a
            // status.
            account.setUserStatus(resp.getUserStatus() == null ? "USER_ENABLED" : resp.getUserStatus());
            account.setUserCode(resp.getUserCode());
            account.setUserAddr(resp.getUserAddr());
            account.setAccountBalance(resp.getAccountBalance());
            account.setAccumulatedVolumn(resp.getAccumulatedVolumn());
            account.setUnPayMoney(resp.getUnPayMoney());
            // Only a non-empty meter list is copied; otherwise the Account keeps whatever list it
            // starts with.
            if(UtilList.isNotEmpty(resp.getMeterList()))
                account.setMeterInfoList(resp.getMeterList());
            account.setPaymentType(resp.getPaymentType());
            event.getFuture().commitComplete(account);
        }
    }
}
