/*
 * Loads gas usage history: the reply becomes a ClientGasUsageVO whose current and concurrent usage
 * lists are sorted oldest bill month first by the inner comparator before the object is committed.
 * A positive reply with an empty current list commits null instead.
 */
package com.lansavio.gasbusiness.future.handler;

import android.content.Context;

import com.lansavio.frameworkbase.future.http.HttpEvent;
import com.lansavio.frameworkbase.utils.UtilList;
import com.lansavio.gasbusiness.future.base.SgpHttpHandler;
import com.lansavio.gasbusiness.future.resp.ClientGasUsageVO;
import com.lansavio.gasbusiness.future.resp.Usage;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class GetUsageHandler extends SgpHttpHandler {
    public GetUsageHandler(Context context) {

        super(context);
    }

    @Override
    public void onHandle(HttpEvent event) throws Exception {
        super.onHandle(event);


        String data = (String)event.getData();

        ClientGasUsageVO resp = mGson.fromJson(data, ClientGasUsageVO.class);
        if(resp.getSuccess() > 0){
            if(UtilList.isNotEmpty(resp.getCurrUsageArr())) {

                if(resp.getCurrUsageArr() != null) {
                    Collections.sort(resp.getCurrUsageArr(), new UsageComparator());
                }

                if(resp.getConcurrentUsageArr() != null) {
                    Collections.sort(resp.getConcurrentUsageArr(), new UsageComparator());
                }

                event.getFuture().commitComplete(resp);
            }
            else
            {
                event.getFuture().commitComplete(null);
            }
        }
    }

    // Orders usages by bill year and month, oldest first
    class UsageComparator implements Comparator<Usage> {

        /**
         * Both usages are rebuilt as year-month text and parsed, so a year Y and month 3 give Y-3,
         * which parses because the hyphen ends the year field. Any parse error falls through to
         * return 0, which treats the two usages as equal.
         */
        @Override
        public int compare(Usage usage, Usage t1) {
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM");
            try{
                Date d1=sdf.parse(usage.getBillYear()+"-"+usage.getBillMonth());
                Date d2 = sdf.parse(t1.getBillYear()+"-"+t1.getBillMonth());

                // Comparing the long difference with zero yields the sign directly, which avoids
                // the overflow that casting the millisecond gap to int could cause.
                if((d1.getTime() - d2.getTime()) > 0)
                    return 1;
                else if((d1.getTime() - d2.getTime()) == 0)
                    return  0;
                else
                    return -1;

            } catch(Exception e){
            }

            return 0;
        }
    }


}
