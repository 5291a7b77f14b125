package com.lansavio.frameworkbase.future.core.event;

import com.lansavio.frameworkbase.future.core.AgnettyFuture;

public class ExceptionEvent {

    private final AgnettyFuture mFuture;
    private final Exception mException;

    public ExceptionEvent(AgnettyFuture future, Exception exception) {
        mFuture = future;
        mException = exception;
    }

    public AgnettyFuture getFuture() {
        return mFuture;
    }

    public Exception getException() {
        return mException;
    }
}
