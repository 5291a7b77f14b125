/*
 * Binds PaySuccessActivity's amount TextView and sends clicks on the detail button to
 * onClickPaySuccess. The button is kept in a field so that unbind can remove its listener and then
 * clear the activity field. A second unbind throws.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansavio.gasbusiness.R;

public class PaySuccessActivity_ViewBinding implements Unbinder {
  private PaySuccessActivity target;

  private View view2131296361;

  @UiThread
  public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
    this.target = target;

    View view;
    target.activity_wxpay_entry_mount = Utils.findRequiredViewAsType(source, R.id.activity_wxpay_entry_mount, "field 'activity_wxpay_entry_mount'", TextView.class);
    // This view is looked up only as a click target and no activity field receives it, so the
    // error text names only the method.
    view = Utils.findRequiredView(source, R.id.activity_wxpay_entry_detail, "method 'onClickPaySuccess'");
    view2131296361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPaySuccess();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySuccessActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activity_wxpay_entry_mount = null;

    view2131296361.setOnClickListener(null);
    view2131296361 = null;
  }
}
