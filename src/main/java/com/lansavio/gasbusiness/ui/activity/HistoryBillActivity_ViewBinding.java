/*
 * Binds the history-bill screen's account header, date labels and bill list into a
 * HistoryBillActivity, and sends clicks on the two date containers to onClickStartDate and
 * onClickEndDate. The constructor finds six required views and two click targets under a root
 * view, keeping the click targets. unbind() later removes their listeners and clears the
 * activity's fields. A second unbind throws.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lansavio.gasbusiness.R;

public class HistoryBillActivity_ViewBinding implements Unbinder {
  private HistoryBillActivity target;

  private View view7f0801df;

  private View view7f0801dd;

  @UiThread
  public HistoryBillActivity_ViewBinding(HistoryBillActivity target) {
    // The search root is the window's decor view, so the ids are found anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryBillActivity_ViewBinding(final HistoryBillActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is of another class; the quoted text
    // names the member in that error.
    target.mIvAccountType = Utils.findRequiredViewAsType(source, R.id.history_bills_id_account_type, "field 'mIvAccountType'", ImageView.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.history_bills_id_account, "field 'mTvAccount'", TextView.class);
    target.mTvAddr = Utils.findRequiredViewAsType(source, R.id.history_bills_id_addr, "field 'mTvAddr'", TextView.class);
    target.mPullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.common_id_list, "field 'mPullToRefreshListView'", PullToRefreshListView.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.history_bills_id_start_time_str, "field 'mTvStartTime'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.history_bills_id_end_time_str, "field 'mTvEndTime'", TextView.class);
    // The container views take the clicks; the date labels inside them are bound separately as
    // fields.
    view = Utils.findRequiredView(source, R.id.history_bills_id_start_time, "method 'onClickStartDate'");
    view7f0801df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStartDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.history_bills_id_end_time, "method 'onClickEndDate'");
    view7f0801dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEndDate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryBillActivity target = this.target;
    // target is nulled on the first call, so this check detects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAccountType = null;
    target.mTvAccount = null;
    target.mTvAddr = null;
    target.mPullToRefreshListView = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;

    // Removing the listeners drops the anonymous listeners' reference to the activity.
    view7f0801df.setOnClickListener(null);
    view7f0801df = null;
    view7f0801dd.setOnClickListener(null);
    view7f0801dd = null;
  }
}
