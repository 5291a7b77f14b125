/*
 * Reads every stored card operation log, stamps each with the app version code and a fixed product
 * name, and sends them in one batch through the shared GasYgpFuture. The local log table is
 * cleared only in onComplete. On exception or with no network the listener just calls super, so
 * the logs stay stored for a later call.
 */
package com.lansavio.gasbusiness.ui.log;

import android.content.Context;

import com.lansavio.frameworkbase.future.core.AgnettyResult;
import com.lansavio.frameworkbase.utils.UtilList;
import com.lansavio.gasbusiness.application.GasApplication;
import com.lansavio.gasbusiness.data.bean.BleCardLog;
import com.lansavio.gasbusiness.future.base.GasYgpFutureListener;

import java.util.List;

public class UploadLog {
  
    /**
     * Context handed to the request listener.
     */
    Context mContext;
    
    
    public UploadLog(Context context){
        this.mContext=context;
    }
    
    public void submitOperLogs(){
        
        List<BleCardLog> bleCardLogList = GasApplication.mDaoFactory.getBleCardLogDao().getAllOperLogs();
        
        // With no stored logs, no request is made.
        if(UtilList.isNotEmpty(bleCardLogList)){
            for(BleCardLog bleCardLog : bleCardLogList){
                // The version code is sent as text, e.g. 12 becomes "12".
                bleCardLog.setAppVersion(GasApplication.mAppInfo.getVersionCode()+"");
                bleCardLog.setProductName("燃气营业厅");
            }
            GasApplication.mGasYgpFuture.saveOperLogs(bleCardLogList, new GasYgpFutureListener(mContext){

                @Override
                public void onStart(AgnettyResult result) {

                    super.onStart(result);
                }

                @Override
                public void onComplete(AgnettyResult result) {

                    super.onComplete(result);
                    GasApplication.mDaoFactory.getBleCardLogDao().deleteAllLogs();
                }

                @Override
                public void onException(AgnettyResult result) {

                    super.onException(result);
                }

                @Override
                public void onNetUnavaiable(AgnettyResult result) {

                    super.onNetUnavaiable(result);
                }

               
            });
        }
    }

}
