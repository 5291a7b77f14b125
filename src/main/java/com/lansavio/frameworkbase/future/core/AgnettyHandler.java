package com.lansavio.frameworkbase.future.core;

import android.content.Context;

import com.lansavio.frameworkbase.future.core.event.ExceptionEvent;

/**
 * The work of a future. A future makes its handler by reflection through a public (Context)
 * constructor; the handler commits the result to the future (event.getFuture().commitComplete...).
 */
public abstract class AgnettyHandler {

    protected Context mContext;

    public AgnettyHandler(Context context) {
        mContext = context;
    }

    /** Called with any exception thrown while the future runs, before the listener's onException. */
    public abstract void onException(ExceptionEvent event);

    /** Called once when the future's run ends, whatever the outcome. */
    public abstract void onDispose();
}
