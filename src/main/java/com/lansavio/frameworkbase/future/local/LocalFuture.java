package com.lansavio.frameworkbase.future.local;

import android.content.Context;

import com.lansavio.frameworkbase.future.core.AgnettyFuture;
import com.lansavio.frameworkbase.future.core.AgnettyFutureListener;
import com.lansavio.frameworkbase.future.core.AgnettyHandler;
import com.lansavio.frameworkbase.future.core.event.ExceptionEvent;

/**
 * A timed task on the main looper. After the delay (and, for a schedule, every period after that,
 * count times in all; count 0 or less repeats until cancelled) it runs its LocalHandler, or without
 * a handler completes with its data. Each run delivers to the listener.
 */
public class LocalFuture extends AgnettyFuture {

    private int mPeriod;
    private int mCount = 1;
    private int mRuns;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (isCancelled()) {
                return;
            }
            mRuns++;
            runOnce();
            if (!isLastRun()) {
                mMainHandler.postDelayed(this, mPeriod);
            }
        }
    };

    protected LocalFuture(Context context) {
        super(context);
    }

    @Override
    protected void start() {
        mMainHandler.postDelayed(mTick, Math.max(mDelay, 0));
    }

    private void runOnce() {
        LocalHandler handler = null;
        try {
            handler = (LocalHandler) newHandler();
            if (handler == null) {
                commitComplete(mData);
            } else {
                handler.onHandle(new LocalEvent());
            }
        } catch (Exception e) {
            if (handler != null) {
                handler.onException(new ExceptionEvent(e));
            }
            commitException(null, e);
        } finally {
            if (handler != null) {
                handler.onDispose();
            }
        }
    }

    @Override
    protected boolean isLastRun() {
        return mCount > 0 && mRuns >= mCount;
    }

    @Override
    public void cancel() {
        super.cancel();
        mMainHandler.removeCallbacks(mTick);
    }

    public static class Builder {

        private final LocalFuture mFuture;

        public Builder(Context context) {
            mFuture = new LocalFuture(context);
        }

        public Builder setData(Object data) {
            mFuture.mData = data;
            return this;
        }

        public Builder setHandler(Class<? extends AgnettyHandler> handlerClass) {
            mFuture.mHandlerClass = handlerClass;
            return this;
        }

        public Builder setDelay(int delay) {
            mFuture.mDelay = delay;
            return this;
        }

        public Builder setSchedule(int delay, int period, int count) {
            mFuture.mDelay = delay;
            mFuture.mPeriod = period;
            mFuture.mCount = count;
            return this;
        }

        public Builder setListener(AgnettyFutureListener listener) {
            mFuture.mListener = listener;
            return this;
        }

        public AgnettyFuture execute() {
            return mFuture.execute();
        }
    }
}
