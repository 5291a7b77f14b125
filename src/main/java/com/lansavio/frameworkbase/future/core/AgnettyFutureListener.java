package com.lansavio.frameworkbase.future.core;

import android.content.Context;

/**
 * Callbacks of a future, all delivered on the main thread: onStart first, then any onProgress,
 * then one of onComplete, onException or onNetUnavaiable. A cancelled future calls none.
 */
public class AgnettyFutureListener {

    protected Context mContext;

    public AgnettyFutureListener(Context context) {
        mContext = context;
    }

    /** The context the listener was made with (usually the calling activity). */
    public Context getActivityContext() {
        return mContext;
    }

    public void onStart(AgnettyResult result) {
    }

    public void onProgress(AgnettyResult result) {
    }

    public void onComplete(AgnettyResult result) {
    }

    public void onException(AgnettyResult result) {
    }

    public void onNetUnavaiable(AgnettyResult result) {
    }
}
