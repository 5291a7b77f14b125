/*
 * Points UseGasHelpFragment's mIvUseGas at the ImageView user_gas_id_1 inside the given view and
 * clears it on unbind. Binding throws if the view is missing.
 */
package com.lansavio.gasbusiness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansavio.gasbusiness.R;

public class UseGasHelpFragment_ViewBinding implements Unbinder {
  private UseGasHelpFragment target;

  @UiThread
  public UseGasHelpFragment_ViewBinding(UseGasHelpFragment target, View source) {
    this.target = target;

    target.mIvUseGas = Utils.findRequiredViewAsType(source, R.id.user_gas_id_1, "field 'mIvUseGas'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UseGasHelpFragment target = this.target;
    // Repeat calls throw, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvUseGas = null;
  }
}
