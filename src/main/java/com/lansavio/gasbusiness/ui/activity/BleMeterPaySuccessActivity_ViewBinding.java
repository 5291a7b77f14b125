/*
 * Wires the single clickable view of BleMeterPaySuccessActivity to onClickWrite through a
 * debouncing listener. unbind detaches that listener, and it throws if the bindings were already
 * cleared.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansavio.gasbusiness.R;

public class BleMeterPaySuccessActivity_ViewBinding implements Unbinder {
    private BleMeterPaySuccessActivity target;

    private View viewWrite;

    @UiThread
    public BleMeterPaySuccessActivity_ViewBinding(BleMeterPaySuccessActivity target) {
        // Uses the window's decor view as the root to search for the view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BleMeterPaySuccessActivity_ViewBinding(final BleMeterPaySuccessActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is absent from the layout. The description names the
        // bound method so that failure can say what was expected.
        view = Utils.findRequiredView(source, R.id.activity_wxpay_entry_detail, "method 'onClickWrite'");
        viewWrite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickWrite();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // The listener is removed before the reference is dropped, so the view no longer calls
        // into the activity.
        viewWrite.setOnClickListener(null);
        viewWrite = null;
    }
}
