// Stand-in for the pull-to-refresh library's list com.handmark.pulltorefresh.library.PullToRefreshListView
// (not served on Maven Central): a small working replacement written from the app's calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/** A ListView in the wrapper (see PullToRefreshBase). */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context) {
            /** The empty view (the app inflates it without a parent) shows in the list's place: it joins this wrapper, and a replaced one leaves it. */
            @Override
            public void setEmptyView(View emptyView) {
                View old = getEmptyView();
                PullToRefreshListView wrapper = PullToRefreshListView.this;
                if (old != null && old != emptyView && old.getParent() == wrapper) wrapper.removeView(old);
                if (emptyView != null && emptyView.getParent() == null)
                    wrapper.addView(emptyView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                super.setEmptyView(emptyView);
            }
        };
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        getRefreshableView().setOnScrollListener(listener);
    }
}
