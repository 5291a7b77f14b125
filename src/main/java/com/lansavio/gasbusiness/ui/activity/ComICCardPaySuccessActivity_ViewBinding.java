/*
 * Wires the success page's detail button to onClickDetail and removes that wiring on unbind. No
 * fields are injected, so the button view is the only reference held.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansavio.gasbusiness.R;

public class ComICCardPaySuccessActivity_ViewBinding implements Unbinder {
  private ComICCardPaySuccessActivity target;

  private View view2131296361;

  @UiThread
  public ComICCardPaySuccessActivity_ViewBinding(ComICCardPaySuccessActivity target) {
    // Looks up views under the window's decor view, so the content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComICCardPaySuccessActivity_ViewBinding(final ComICCardPaySuccessActivity target,
      View source) {
    this.target = target;

    // findRequiredView fails when the layout lacks this id, and its error message names
    // onClickDetail.
    view2131296361 = Utils.findRequiredView(source, R.id.activity_wxpay_entry_detail, "method 'onClickDetail'");
    view2131296361.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDetail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ComICCardPaySuccessActivity target = this.target;
    // Unbinding twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296361.setOnClickListener(null);
    view2131296361 = null;
  }
}
