package com.lansavio.frameworkbase.future.core;

/**
 * What a future hands its listener: the object the handler committed, the progress of a running
 * future.
 */
public class AgnettyResult {

    private final Object mAttach;
    private final int mProgress;

    AgnettyResult(Object attach, int progress) {
        mAttach = attach;
        mProgress = progress;
    }

    public Object getAttach() {
        return mAttach;
    }

    public int getProgress() {
        return mProgress;
    }
}
