package com.lansavio.frameworkbase.future.core.event;

public class ExceptionEvent {

    private final Exception mException;

    public ExceptionEvent(Exception exception) {
        mException = exception;
    }

    public Exception getException() {
        return mException;
    }
}
