package com.lansavio.frameworkbase.future.local;

import com.lansavio.frameworkbase.future.core.AgnettyFuture;

public class LocalEvent {

    private final AgnettyFuture mFuture;
    private final Object mData;

    public LocalEvent(AgnettyFuture future, Object data) {
        mFuture = future;
        mData = data;
    }

    public AgnettyFuture getFuture() {
        return mFuture;
    }

    public Object getData() {
        return mData;
    }
}
