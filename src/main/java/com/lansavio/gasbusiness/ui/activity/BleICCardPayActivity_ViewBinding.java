/*
 * Binds BleICCardPayActivity's views and pay button with ButterKnife. The constructor finds each
 * required view by id under the given root (or the window's decor view), assigns it to the
 * activity's public fields, and routes button clicks to onClickPay. unbind reverses this: it
 * clears the fields and the listener, and a second call throws.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansavio.gasbusiness.R;

public class BleICCardPayActivity_ViewBinding implements Unbinder {
  private BleICCardPayActivity target;

  private View view2131296324;

  @UiThread
  public BleICCardPayActivity_ViewBinding(BleICCardPayActivity target) {
    // Uses the decor view, so the content layout must already be set or the required-view lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BleICCardPayActivity_ViewBinding(final BleICCardPayActivity target, View source) {
    this.target = target;

    View view;
    target.mIvAccountType = Utils.findRequiredViewAsType(source, R.id.pay_detail_id_account_type, "field 'mIvAccountType'", ImageView.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.pay_detail_id_account, "field 'mTvAccount'", TextView.class);
    target.mTvPayFee = Utils.findRequiredViewAsType(source, R.id.pay_id_fee, "field 'mTvPayFee'", TextView.class);
    target.mTvPayDetailDesc = Utils.findRequiredViewAsType(source, R.id.pay_id_detail_desc, "field 'mTvPayDetailDesc'", TextView.class);
    target.activity_recharge_rv = Utils.findRequiredViewAsType(source, R.id.activity_recharge_rv, "field 'activity_recharge_rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.activity_recharge_ok, "method 'onClickPay'");
    view2131296324 = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not start two payment
    // orders.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BleICCardPayActivity target = this.target;
    // target is cleared first, so any later unbind call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAccountType = null;
    target.mTvAccount = null;
    target.mTvPayFee = null;
    target.mTvPayDetailDesc = null;
    target.activity_recharge_rv = null;

    view2131296324.setOnClickListener(null);
    view2131296324 = null;
  }
}
