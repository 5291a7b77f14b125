/*
 * Connects BleICCardMoneyPayActivity's annotated view fields and its pay-button handler to a view
 * tree, and later clears them. The constructor looks up each required view by id, with Utils
 * failing when a view is missing or of the wrong type, and routes clicks on activity_recharge_ok
 * to onClickPay through a debouncing listener. unbind works once; a second call throws.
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

public class BleICCardMoneyPayActivity_ViewBinding implements Unbinder {
  private BleICCardMoneyPayActivity target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View viewActivityRechargeOk;

  @UiThread
  public BleICCardMoneyPayActivity_ViewBinding(BleICCardMoneyPayActivity target) {
    // Uses the window's decor view as the root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BleICCardMoneyPayActivity_ViewBinding(final BleICCardMoneyPayActivity target,
      View source) {
    this.target = target;

    View view;
    target.mIvAccountType = Utils.findRequiredViewAsType(source, R.id.pay_detail_id_account_type, "field 'mIvAccountType'", ImageView.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.pay_detail_id_account, "field 'mTvAccount'", TextView.class);
    target.mTvPayFee = Utils.findRequiredViewAsType(source, R.id.pay_id_fee, "field 'mTvPayFee'", TextView.class);
    target.mTvPayDetailDesc = Utils.findRequiredViewAsType(source, R.id.pay_id_detail_desc, "field 'mTvPayDetailDesc'", TextView.class);
    target.activity_recharge_rv = Utils.findRequiredViewAsType(source, R.id.activity_recharge_rv, "field 'activity_recharge_rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.activity_recharge_ok, "method 'onClickPay'");
    viewActivityRechargeOk = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap saves only one order.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickPay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BleICCardMoneyPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later unbind call hits the exception above.
    this.target = null;

    target.mIvAccountType = null;
    target.mTvAccount = null;
    target.mTvPayFee = null;
    target.mTvPayDetailDesc = null;
    target.activity_recharge_rv = null;

    // Removing the listener drops the button's reference to the activity.
    viewActivityRechargeOk.setOnClickListener(null);
    viewActivityRechargeOk = null;
  }
}
