/*
 * Wires a PaymentRecordsActivity to its layout. The constructor looks up seven views by resource
 * id and stores them in the activity's fields. It then attaches debounced click listeners to three
 * more views, which call the activity's start-date, end-date and switch-account handlers. Those
 * three clicked views are kept in fields so that unbind can detach their listeners later. unbind
 * can run only once after construction: a second call throws, and after the first call the
 * activity's bound fields are null.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lansavio.gasbusiness.R;

/**
 * 缴费记录
 */

public class PaymentRecordsActivity_ViewBinding implements Unbinder {
  private PaymentRecordsActivity target;

  /**
   * Kept only so that unbind can remove the start-date click listener; the two view fields below
   * play the same role for the end-date and account-switch views.
   */
  private View view2131296817;

  private View view2131296815;

  private View view2131296813;

  @UiThread
  public PaymentRecordsActivity_ViewBinding(PaymentRecordsActivity target) {
    // The lookups search from the window's decor view, so the activity's content must be set
    // before this constructor runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentRecordsActivity_ViewBinding(final PaymentRecordsActivity target, View source) {
    this.target = target;

    View view;
    target.mIvAccountType = Utils.findRequiredViewAsType(source, R.id.payment_records_id_account_type, "field 'mIvAccountType'", ImageView.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.payment_records_id_account, "field 'mTvAccount'", TextView.class);
    target.mTvAddr = Utils.findRequiredViewAsType(source, R.id.payment_records_id_account_addr, "field 'mTvAddr'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.common_id_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mPullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.common_id_list, "field 'mPullToRefreshListView'", PullToRefreshListView.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.payment_records_id_start_time_str, "field 'mTvStartTime'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.payment_records_id_end_time_str, "field 'mTvEndTime'", TextView.class);
    // Click targets are looked up as plain Views because only setOnClickListener is needed; the
    // description string names the handler in the error raised if the id is absent.
    view = Utils.findRequiredView(source, R.id.payment_records_id_start_time, "method 'onClickStartDate'");
    view2131296817 = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a fast double tap calls onClickStartDate once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStartDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.payment_records_id_end_time, "method 'onClickEndDate'");
    view2131296815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEndDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.payment_records_id_account_switch, "method 'onClickSwitchAccount'");
    view2131296813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSwitchAccount();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentRecordsActivity target = this.target;
    // Clearing target first makes a repeated unbind fail fast here instead of working on views
    // that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAccountType = null;
    target.mTvAccount = null;
    target.mTvAddr = null;
    target.mSwipeRefreshLayout = null;
    target.mPullToRefreshListView = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;

    // Removing the listeners drops the anonymous classes' reference to the final target, so these
    // views no longer keep the activity reachable.
    view2131296817.setOnClickListener(null);
    view2131296817 = null;
    view2131296815.setOnClickListener(null);
    view2131296815 = null;
    view2131296813.setOnClickListener(null);
    view2131296813 = null;
  }
}
