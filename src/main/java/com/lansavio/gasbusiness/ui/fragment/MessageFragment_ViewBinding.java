/*
 * Binds MessageFragment's three annotated view fields from the inflated root, and nulls them on
 * unbind. Each lookup is required, so a missing id or a view of the wrong type fails when the
 * binding is built.
 */
package com.lansavio.gasbusiness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lansavio.gasbusiness.R;

public class MessageFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A second unbind then finds null and throws.
   */
  private MessageFragment target;

  @UiThread
  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.common_id_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mPullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.common_id_list, "field 'mPullToRefreshListView'", PullToRefreshListView.class);
    target.mLlEmptyView = Utils.findRequiredViewAsType(source, R.id.common_id_content_empty, "field 'mLlEmptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // Guards against unbinding twice, because the fields were already nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mPullToRefreshListView = null;
    target.mLlEmptyView = null;
  }
}
