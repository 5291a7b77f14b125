/*
 * Connects ComICCardPayActivity's annotated fields and its click method to views in the layout.
 * The one-argument constructor searches the window's decor view. The two-argument constructor
 * fills each field, and Utils fails when a view is missing or has the wrong type. It also wires
 * the pay button. unbind undoes all of this once and clears every reference.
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

public class ComICCardPayActivity_ViewBinding implements Unbinder {
  private ComICCardPayActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View view2131296324;

  @UiThread
  public ComICCardPayActivity_ViewBinding(ComICCardPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComICCardPayActivity_ViewBinding(final ComICCardPayActivity target, View source) {
    this.target = target;

    target.mIvAccountType = Utils.findRequiredViewAsType(source, R.id.pay_detail_id_account_type, "field 'mIvAccountType'", ImageView.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.pay_detail_id_account, "field 'mTvAccount'", TextView.class);
    target.mTvPayFee = Utils.findRequiredViewAsType(source, R.id.pay_id_fee, "field 'mTvPayFee'", TextView.class);
    target.mTvPayDetailDesc = Utils.findRequiredViewAsType(source, R.id.pay_id_detail_desc, "field 'mTvPayDetailDesc'", TextView.class);
    target.activity_recharge_rv = Utils.findRequiredViewAsType(source, R.id.activity_recharge_rv, "field 'activity_recharge_rv'", RecyclerView.class);
    view2131296324 = Utils.findRequiredView(source, R.id.activity_recharge_ok, "method 'onClickPay'");
    // The debouncing listener filters out rapid repeat taps, so one burst of clicks does not start
    // several payment requests.
    view2131296324.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ComICCardPayActivity target = this.target;
    // A second unbind throws, because the first one already cleared the target.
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
