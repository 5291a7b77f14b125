/*
 * Connects BleICCardMoneyPaySuccessActivity to its layout. The constructor finds the message text
 * and the button in the given view, stores them in the activity's fields and routes button clicks
 * to onClickWrite. unbind clears those fields and the listener, and it can succeed only once.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansavio.gasbusiness.R;

public class BleICCardMoneyPaySuccessActivity_ViewBinding implements Unbinder {
  private BleICCardMoneyPaySuccessActivity target;

  private View viewWrite;

  @UiThread
  public BleICCardMoneyPaySuccessActivity_ViewBinding(BleICCardMoneyPaySuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BleICCardMoneyPaySuccessActivity_ViewBinding(final BleICCardMoneyPaySuccessActivity target,
      View source) {
    this.target = target;

    View view;
    target.activity_wxpay_entry_msg = Utils.findRequiredViewAsType(source, R.id.activity_wxpay_entry_msg, "field 'activity_wxpay_entry_msg'", TextView.class);
    // findRequiredView throws if the id is absent, with an error message naming both the field and
    // the click method bound to it.
    view = Utils.findRequiredView(source, R.id.activity_wxpay_entry_detail, "field 'activity_wxpay_entry_detail' and method 'onClickWrite'");
    target.activity_wxpay_entry_detail = Utils.castView(view, R.id.activity_wxpay_entry_detail, "field 'activity_wxpay_entry_detail'", Button.class);
    viewWrite = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap does not start two
    // write attempts.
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
    BleICCardMoneyPaySuccessActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing views
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activity_wxpay_entry_msg = null;
    target.activity_wxpay_entry_detail = null;

    viewWrite.setOnClickListener(null);
    viewWrite = null;
  }
}
