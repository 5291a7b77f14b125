// Stand-in for the pull-to-refresh library's base view com.handmark.pulltorefresh.library.PullToRefreshBase
// (not served on Maven Central): a small working replacement written from the app's calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Wraps a scrolling view T. Dragging down at its top (or up at its bottom), or calling pull(),
 * starts a refresh: a spinner shows and the OnRefreshListener2 is called, until onRefreshComplete().
 * The Mode says which ends may be pulled.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which ends of the view may be pulled. */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allows(Mode end) {
            return this == BOTH || this == end;
        }
    }

    /** Told when the user pulls from the start (down) or from the end (up). */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final ProgressBar spinner;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private float downY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        spinner.setVisibility(GONE);
        refreshableView = createRefreshableView(context, attrs);
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Pulls the given end (PULL_FROM_START = down at the top, PULL_FROM_END = up at the bottom). If
     * the mode allows it and no refresh is running, starts one and tells the listener; returns
     * whether it started.
     */
    public boolean pull(Mode end) {
        if (refreshing || !mode.allows(end) || (end != Mode.PULL_FROM_START && end != Mode.PULL_FROM_END)) {
            return false;
        }
        refreshing = true;
        removeView(spinner);
        addView(spinner, end == Mode.PULL_FROM_START ? 0 : 1);
        spinner.setVisibility(VISIBLE);
        if (listener != null) {
            if (end == Mode.PULL_FROM_START) listener.onPullDownToRefresh(this);
            else listener.onPullUpToRefresh(this);
        }
        return true;
    }

    /** Ends the running refresh and hides the spinner. */
    public void onRefreshComplete() {
        refreshing = false;
        spinner.setVisibility(GONE);
    }

    /** Watches drags without taking them from the wrapped view: a long enough drag at an end pulls it. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                float min = 4 * ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (dy > min && !refreshableView.canScrollVertically(-1)) {
                    pull(Mode.PULL_FROM_START);
                } else if (-dy > min && !refreshableView.canScrollVertically(1)) {
                    pull(Mode.PULL_FROM_END);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
