/*
 * Binds the message text and the detail button of BleICCardPaySuccessActivity and routes button
 * clicks to onClickWrite. The constructor fills the activity's fields and attaches the listener,
 * while unbind clears them and can succeed only once per binding.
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

public class BleICCardPaySuccessActivity_ViewBinding implements Unbinder {
  private BleICCardPaySuccessActivity target;

  private View view2131296361;

  @UiThread
  public BleICCardPaySuccessActivity_ViewBinding(BleICCardPaySuccessActivity target) {
    // Uses the window's decor view as the root, so any view in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BleICCardPaySuccessActivity_ViewBinding(final BleICCardPaySuccessActivity target,
      View source) {
    this.target = target;

    View view;
    target.activity_wxpay_entry_msg = Utils.findRequiredViewAsType(source, R.id.activity_wxpay_entry_msg, "field 'activity_wxpay_entry_msg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_wxpay_entry_detail, "field 'activity_wxpay_entry_detail' and method 'onClickWrite'");
    target.activity_wxpay_entry_detail = Utils.castView(view, R.id.activity_wxpay_entry_detail, "field 'activity_wxpay_entry_detail'", Button.class);
    // Kept so unbind can remove the click listener from the same view.
    view2131296361 = view;
    // The debouncing listener drops rapid repeated clicks, so one tap starts only one
    // onClickWrite.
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
    BleICCardPaySuccessActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activity_wxpay_entry_msg = null;
    target.activity_wxpay_entry_detail = null;

    view2131296361.setOnClickListener(null);
    view2131296361 = null;
  }
}
