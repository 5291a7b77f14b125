package com.lansavio.frameworkbase.future.local;

import android.content.Context;

import com.lansavio.frameworkbase.future.core.AgnettyHandler;

/**
 * Work of a local future, run on the main thread at each of its times.
 */
public abstract class LocalHandler extends AgnettyHandler {

    public LocalHandler(Context context) {
        super(context);
    }

    public abstract void onHandle(LocalEvent event) throws Exception;
}
