package com.lansavio.frameworkbase.future.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Future;

/**
 * An asynchronous task. execute() posts onStart and starts the work; the work (or its handler)
 * commits progress, a result or an exception, which reach the listener on the main thread. After
 * the first final commit further commits are dropped; after cancel() nothing reaches the listener.
 */
public abstract class AgnettyFuture {

    private static final int START = 0, PROGRESS = 1, COMPLETE = 2, EXCEPTION = 3, NET_UNAVAILABLE = 4;

    protected final Context mContext;
    protected final Handler mMainHandler = new Handler(Looper.getMainLooper());
    protected Class<? extends AgnettyHandler> mHandlerClass;
    protected AgnettyFutureListener mListener;
    protected Object mData;
    protected String mTag;
    protected int mDelay;

    private volatile boolean mCancelled;
    private volatile boolean mFinished;
    private volatile Future<?> mTask;

    protected AgnettyFuture(Context context) {
        mContext = context;
    }

    public AgnettyFuture execute() {
        commitStart(null);
        start();
        return this;
    }

    /** Starts the work; called by execute() after onStart was posted. */
    protected abstract void start();

    /** Runs the work on the manager's thread pool; cancel() interrupts it. */
    protected void startOnWorker(Runnable work) {
        mTask = AgnettyManager.getInstance(mContext).getExecutor().submit(work);
    }

    public void cancel() {
        mCancelled = true;
        Future<?> task = mTask;
        if (task != null) {
            task.cancel(true);
        }
    }

    public boolean isCancelled() {
        return mCancelled;
    }

    /** Makes the handler of this future, or null when none was set. */
    protected AgnettyHandler newHandler() throws Exception {
        if (mHandlerClass == null) {
            return null;
        }
        return mHandlerClass.getConstructor(Context.class).newInstance(mContext);
    }

    /** Whether a final commit ends this future; a scheduled future has further runs. */
    protected boolean isLastRun() {
        return true;
    }

    public void commitStart(Object attach) {
        post(START, new AgnettyResult(attach, 0));
    }

    public void commitProgress(Object attach, int progress) {
        if (!mFinished) {
            post(PROGRESS, new AgnettyResult(attach, progress));
        }
    }

    public void commitComplete(Object attach) {
        if (finish()) {
            post(COMPLETE, new AgnettyResult(attach, 100));
        }
    }

    public void commitException(Object attach, Exception exception) {
        if (finish()) {
            post(EXCEPTION, new AgnettyResult(attach, 0));
        }
    }

    public void commitNetUnavaiable(Object attach) {
        if (finish()) {
            post(NET_UNAVAILABLE, new AgnettyResult(attach, 0));
        }
    }

    private synchronized boolean finish() {
        if (mCancelled || mFinished) {
            return false;
        }
        mFinished = isLastRun();
        return true;
    }

    private void post(final int type, final AgnettyResult result) {
        if (mCancelled || mListener == null) {
            return;
        }
        mMainHandler.post(() -> {
            if (mCancelled) {
                return;
            }
            switch (type) {
                case START:
                    mListener.onStart(result);
                    break;
                case PROGRESS:
                    mListener.onProgress(result);
                    break;
                case COMPLETE:
                    mListener.onComplete(result);
                    break;
                case EXCEPTION:
                    mListener.onException(result);
                    break;
                default:
                    mListener.onNetUnavaiable(result);
            }
        });
    }
}
