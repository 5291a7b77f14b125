/*
 * Looks up an account by IC card number: the reply is parsed once as a BaseResponse to read the
 * success flag, and a second time as a GetUserInfoByIccardResp only when the flag is positive and
 * not 2. In that case the fields of its data object are copied into a new Account, which is
 * committed. A flag of 2 commits the bare BaseResponse instead, so callers must check which type
 * they receive.
 */
package com.lansavio.gasbusiness.future.handler;

import android.content.Context;

import com.lansavio.frameworkbase.future.http.HttpEvent;
import com.lansavio.frameworkbase.utils.UtilList;
import com.lansavio.gasbusiness.data.bean.Account;
import com.lansavio.gasbusiness.future.base.YgpHttpHandler;
import com.lansavio.gasbusiness.future.resp.BaseResponse;
import com.lansavio.gasbusiness.future.resp.GetUserInfoByIccardResp;

public class GetUserInfoByIccardNoHandler extends YgpHttpHandler{
    public GetUserInfoByIccardNoHandler(Context context) {
        super(context);
    }

    @Override
    public void onHandle(HttpEvent event) throws Exception {
        super.onHandle(event);

        String data = (String)event.getData();
        BaseResponse response = mGson.fromJson(data, BaseResponse.class);
        if(response.getSuccess() > 0) {

            if (response.getSuccess() == 2) {
                event.getFuture().commitComplete(response);
            } else {
                GetUserInfoByIccardResp resp = mGson.fromJson(data, GetUserInfoByIccardResp.class);
                Account account = new Account();
                account.setUserName(resp.getData().getUserName());
                // A missing user status defaults to USER_ENABLED.
                account.setUserStatus(resp.getData().getUserStatus() == null ? "USER_ENABLED" : resp.getData().getUserStatus());
                account.setUserCode(resp.getData().getUserCode());
                account.setUserAddr(resp.getData().getUserAddr());
                account.setAccountBalance(resp.getData().getAccountBalance());
                account.setAccumulatedVolumn(resp.getData().getAccumulatedVolumn());
                account.setUnPayMoney(resp.getData().getUnPayMoney());
                // The meter list is set only when it is non-empty, so an empty or null list leaves
                // the Account's own value untouched.
                if(UtilList.isNotEmpty(resp.getData().getMeterList())) {
                    account.setMeterInfoList(resp.getData().getMeterList());
                }

                account.setUserLabel(resp.getData().getUserLabel());
                account.setPaymentType(resp.getData().getPaymentType());
                event.getFuture().commitComplete(account);
            }
        }
    }
}
