/*
 * Turns a BaseRequest into the request payload and checks each response's success code. onEncode
 * uses only the request's JSON form, sent as a UTF-8 body for POST or as URL query text otherwise.
 * onHandle parses the response text as BaseYgpResp. For a failing code it commits an exception
 * carrying the parsed response, which the Gas listeners read back through getAttach to pick their
 * message and decide on logout.
 */
package com.lansavio.gasbusiness.future.base;

import android.content.Context;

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

public class SgpHttpHandler extends HttpHandler {

    protected Gson mGson;

    public SgpHttpHandler(Context context) {
        super(context);
        mGson = new Gson();
    }

    @Override
    public void onDispose() {
    }

    @Override
    public void onHandle(HttpEvent event) throws Exception {

        // The event data is cast to String, so it must hold the response text when onHandle runs.
        String buffer = (String) event.getData();

        UtilLog.d("http data : " + buffer);

        BaseYgpResp baseResponse = mGson.fromJson(buffer, BaseYgpResp.class);
            // Zero or negative success marks a failure, and the parsed response becomes the
            // exception's attachment; positive values leave the event as it is.
            if (baseResponse.getSuccess() <= 0) {

                event.getFuture().commitException(baseResponse, new AgnettyException("", 0));

            }
    }

    @Override
    public boolean onEncode(HttpEvent event) throws Exception {
        if(event.getData() instanceof BaseRequest) {
            BaseRequest baseRequest = (BaseRequest) event.getData();
            if (baseRequest != null) {
                // Unlike YgpHttpHandler, getBodyStr is not consulted; the body is always the JSON
                // form.
                String body = baseRequest.toJsonString();
                if (UtilString.isNotBlank(body)) {
                    HttpFuture future = (HttpFuture) event.getFuture();
                    // POST carries the JSON as UTF-8 bytes; other methods get it appended to the
                    // URL after '?' or '&'.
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
                    // A blank JSON string clears the data.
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

    /**
     * Exceptions are ignored here; nothing is logged.
     */
    @Override
    public void onException(ExceptionEvent event) {

    }

}
