package com.lansavio.frameworkbase.future.http;

import com.lansavio.frameworkbase.future.core.AgnettyFuture;

/**
 * Carries the data through a handler's steps: the request object in onEncode, the bytes to send
 * after it, the response bytes in onDecompress and the response body String in onDecode/onHandle.
 */
public class HttpEvent {

    private final AgnettyFuture mFuture;
    private Object mData;

    public HttpEvent(AgnettyFuture future, Object data) {
        mFuture = future;
        mData = data;
    }

    public AgnettyFuture getFuture() {
        return mFuture;
    }

    public Object getData() {
        return mData;
    }

    public void setData(Object data) {
        mData = data;
    }
}
