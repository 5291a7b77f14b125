/*
 * Prepares each BaseRequest for sending and converts failing responses into committed exceptions.
 * onEncode prefers a preset body string, falls back to JSON, and sends the result as a UTF-8 POST
 * body or as URL query text for other methods. onHandle parses the response text as BaseYgpResp. A
 * success code of zero or below is committed as an exception whose attachment is the parsed
 * response, which GasYgpFutureListener and GasSgpFutureListener inspect to toast and, for session
 * codes, log out.
 */
package com.lansavio.gasbusiness.future.base;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.lansavio.frameworkbase.bean.BaseRequest;
import com.lansavio.frameworkbase.future.core.AgnettyException;
import com.lansavio.frameworkbase.future.core.event.ExceptionEvent;
import com.lansavio.frameworkbase.future.http.HttpEvent;
import com.lansavio.frameworkbase.future.http.HttpFuture;
import com.lansavio.frameworkbase.future.http.HttpHandler;
import com.lansavio.frameworkbase.utils.UtilLog;
import com.lansavio.frameworkbase.utils.UtilString;
import com.lansavio.gasbusiness.future.resp.BaseYgpResp;

public class YgpHttpHandler extends HttpHandler {

    protected Gson mGson;

    public YgpHttpHandler(Context context) {
        super(context);
        mGson = new Gson();
    }

    @Override
    public void onDispose() {
    }

    @Override
    public void onHandle(HttpEvent event) throws Exception {

        // The cast to String means the event data must already be the response text here.
        String buffer = (String) event.getData();

        UtilLog.d("http data : " + buffer);

        // Example: a body with success -100 fails the check below and reaches the listener as a
        // BaseYgpResp attachment, which triggers the logout path; success 1 passes and the event
        // is left unchanged.
        BaseYgpResp baseResponse = mGson.fromJson(buffer, BaseYgpResp.class);
            if (baseResponse.getSuccess() <= 0) {

                event.getFuture().commitException(baseResponse, new AgnettyException("", 0));

            }
    }

    @Override
    public boolean onEncode(HttpEvent event) throws Exception {
        if(event.getData() instanceof BaseRequest) {
            BaseRequest baseRequest = (BaseRequest) event.getData();
            if (baseRequest != null) {
                // getBodyStr takes priority; a blank value falls back to toJsonString.
                String body = baseRequest.getBodyStr();
                if(!UtilString.isNotBlank(body))
                {
                    body=baseRequest.toJsonString();
                }
                Log.d("body", "body:" + body);
                if (UtilString.isNotBlank(body)) {
                    HttpFuture future = (HttpFuture) event.getFuture();
                    // POST carries the body as UTF-8 bytes; GET and other methods get it appended
                    // to the URL, after '&' if a '?' is already there.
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
                    // If the body is still blank after the fallback, the data is cleared and no
                    // body is sent.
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
        // Only the exception's message is logged.
        UtilLog.d(event.getException().getMessage());
    }

}
