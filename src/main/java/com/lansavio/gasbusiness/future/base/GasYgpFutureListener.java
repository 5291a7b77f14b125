/*
 * Reports failed requests to the user with the same rules as GasSgpFutureListener, differing only
 * in its log text; AbsGasFuture also subclasses it to wait for a session key refresh. Network loss
 * gives a toast. Exceptions are read from the result's attachment, tried as BaseYgpResp and then
 * BaseResponse, and anything else gives a generic error toast.
 */
package com.lansavio.gasbusiness.future.base;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.lansavio.frameworkbase.future.core.AgnettyFutureListener;
import com.lansavio.frameworkbase.future.core.AgnettyResult;
import com.lansavio.gasbusiness.application.BroadcastManager;
import com.lansavio.gasbusiness.application.IntentManager;
import com.lansavio.gasbusiness.future.resp.BaseResponse;
import com.lansavio.gasbusiness.future.resp.BaseYgpResp;
import com.lansavio.gasbusiness.utils.UtilGas;

public class GasYgpFutureListener extends AgnettyFutureListener {

    public GasYgpFutureListener(Context context) {
        super(context);
    }

    @Override
    public void onNetUnavaiable(AgnettyResult result) {
        // Framework handling runs before the toast asking the user to check the network.
        super.onNetUnavaiable(result);
        UtilGas.toast(mContext,"无法连接到网络，请检查网络!");
    }

    @Override
    public void onException(AgnettyResult result) {
        super.onException(result);
        //根据返回对象中的异常信息，做上层的处理
        if (result.getAttach() instanceof BaseYgpResp) {
            BaseYgpResp baseResponse = (BaseYgpResp) result.getAttach();
            // Non-positive success means failure: errMsg is toasted alone when endTime is null or
            // empty, or followed by the upgrade end time otherwise. The Gson dump goes to the info
            // log only in the latter case.
            if (baseResponse.getSuccess()<=0){

                if (baseResponse.getEndTime() == null || "".equals(baseResponse.getEndTime())){
                    UtilGas.toast(mContext,baseResponse.getErrMsg());
                }else {
                    Log.i("test", "GasYgpFutureListener attach = " + new Gson().toJson(baseResponse));
                    UtilGas.toast(mContext,baseResponse.getErrMsg() + "升级结束时间为：" + baseResponse.getEndTime());
                }

            }
            // Session codes -100, -101 and -3 log the user out: a logout broadcast is sent, then
            // the login screen is opened. Since these codes are negative, they always follow the
            // toast above.
            if (baseResponse.getSuccess() == -100 || baseResponse.getSuccess() == -101 || baseResponse.getSuccess() == -3){
                BroadcastManager.sendLoginOutBroadcast(mContext);
                IntentManager.goLoginActivity(mContext);
            }
        }else if (result.getAttach() instanceof BaseResponse) {
            BaseResponse baseResponse = (BaseResponse) result.getAttach();
            if (baseResponse.getSuccess()<=0){
                if (baseResponse.getEndTime() == null || "".equals(baseResponse.getEndTime())){
                    UtilGas.toast(mContext,baseResponse.getErrMsg());
                }else {
                    Log.i("test","GasYgpFutureListener attach = " + new Gson().toJson(baseResponse));
                    UtilGas.toast(mContext,baseResponse.getErrMsg()+"升级结束时间为："+baseResponse.getEndTime());
                }
            }
            if (baseResponse.getSuccess() == -100 || baseResponse.getSuccess() == -101 || baseResponse.getSuccess() == -3){
                BroadcastManager.sendLoginOutBroadcast(mContext);
                IntentManager.goLoginActivity(mContext);
            }

        }else {
            // Any other attachment, null included, shows a generic "system error, try again later"
            // toast.
            UtilGas.toast(mContext,"系统异常！，请稍后再试");
        }
    }
}
