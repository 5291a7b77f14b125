/*
 * Encodes a BaseRequest for sending and otherwise passes requests and responses through untouched.
 * onHandle is empty, so unlike YgpHttpHandler a response is never parsed and no failure is
 * committed from its success code. Only onEncode and onException carry behaviour.
 */
package com.lansavio.gasbusiness.future.base;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.lansavio.frameworkbase.bean.BaseRequest;
import com.lansavio.frameworkbase.future.core.event.ExceptionEvent;
import com.lansavio.frameworkbase.future.http.HttpEvent;
import com.lansavio.frameworkbase.future.http.HttpFuture;
import com.lansavio.frameworkbase.future.http.HttpHandler;
import com.lansavio.frameworkbase.utils.UtilLog;
import com.lansavio.frameworkbase.utils.UtilString;

public class SampleHttpHandler extends HttpHandler {

    protected Gson mGson;

    public SampleHttpHandler(Context context) {
        super(context);
        mGson = new Gson();
    }

    @Override
    public void onDispose() {
    }

    @Override
    public void onHandle(HttpEvent event) throws Exception {
    }

    @Override
    public boolean onEncode(HttpEvent event) throws Exception {
        // Only BaseRequest data is encoded; any other data is left as it was.
        if(event.getData() instanceof BaseRequest) {
            BaseRequest baseRequest = (BaseRequest) event.getData();
            if (baseRequest != null) {
                // A preset body string wins; when it is blank the request's JSON form is used
                // instead.
                String body = baseRequest.getBodyStr();
                if(!UtilString.isNotBlank(body))
                {
                    body=baseRequest.toJsonString();
                }
                Log.d("body", "body:" + body);
                if (UtilString.isNotBlank(body)) {
                    HttpFuture future = (HttpFuture) event.getFuture();
                    // POST sends the body as UTF-8 bytes. Other methods append it to the URL
                    // instead, using '&' when a query is already present, so 'a?x=1' becomes
                    // 'a?x=1&' followed by the body.
                    if("POST".equals(future.getRequestMothod())){
                        event.setData(body.getBytes("UTF-8"));
                    }else {
                        if (future.getUrl().contains("?")) {
                            future.setUrl(future.getUrl() + "&" + body);
                        } else {
                            future.setUrl(future.getUrl() + "?" + body);
                        }
                    }
                } else {
                    // A blank body, even after the JSON fallback, clears the data so nothing is
                    // sent.
                    event.setData(null);
                }
            } else {
                event.setData(null);
            }
        }
        return false;
    }

    @Override
    public boolean onDecode(HttpEvent event) throws Exception {
        return false;
    }

    @Override
    public boolean onCompress(HttpEvent event) throws Exception {
        return false;
    }

    @Override
    public boolean onDecompress(HttpEvent event) throws Exception {
        return false;
    }

    @Override
    public void onException(ExceptionEvent event) {
        // Exceptions are only written to the debug log; user feedback is left to the listener.
        UtilLog.d(event.getException().getMessage());
    }

}
