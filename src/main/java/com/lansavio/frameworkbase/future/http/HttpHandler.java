package com.lansavio.frameworkbase.future.http;

import android.content.Context;

import com.lansavio.frameworkbase.future.core.AgnettyHandler;

/**
 * Steps of an HTTP future, on its worker thread: onEncode, onCompress, (send), onDecompress,
 * onDecode, onHandle. A step that returns true ends the run there (it has dealt with the future).
 */
public abstract class HttpHandler extends AgnettyHandler {

    public HttpHandler(Context context) {
        super(context);
    }

    public abstract boolean onEncode(HttpEvent event) throws Exception;

    public abstract boolean onCompress(HttpEvent event) throws Exception;

    public abstract boolean onDecompress(HttpEvent event) throws Exception;

    public abstract boolean onDecode(HttpEvent event) throws Exception;

    public abstract void onHandle(HttpEvent event) throws Exception;
}
