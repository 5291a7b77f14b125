package com.lansavio.frameworkbase.future.core;

/**
 * What a future hands its listener: the object the handler committed, the progress of a running
 * future and, for failures, the exception.
 */
public class AgnettyResult {

    private final Object mAttach;
    private final int mProgress;
    private final Exception mException;

    AgnettyResult(Object attach, int progress, Exception exception) {
        mAttach = attach;
        mProgress = progress;
        mException = exception;
    }

    public Object getAttach() {
        return mAttach;
    }

    public int getProgress() {
        return mProgress;
    }

    public Exception getException() {
        return mException;
    }
}
