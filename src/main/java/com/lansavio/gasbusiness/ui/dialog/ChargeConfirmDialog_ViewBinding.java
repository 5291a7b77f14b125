/*
 * Binds three TextView fields of a ChargeConfirmDialog to views found by id and clears them again
 * on unbind. The one-argument constructor searches the dialog window's decor view, so the content
 * view must already be set; the two-argument one searches any root given. unbind may run only
 * once: it clears the target reference first, so a second call throws IllegalStateException.
 */
package com.lansavio.gasbusiness.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansavio.gasbusiness.R;

public class ChargeConfirmDialog_ViewBinding implements Unbinder {
  private ChargeConfirmDialog target;

  @UiThread
  public ChargeConfirmDialog_ViewBinding(ChargeConfirmDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeConfirmDialog_ViewBinding(ChargeConfirmDialog target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is absent from the searched tree or the view
    // found is not a TextView, so layout and fields must stay in step.
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.charge_confirm_id_account, "field 'mTvAccount'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.charge_confirm_id_type, "field 'mTvType'", TextView.class);
    target.mTvFee = Utils.findRequiredViewAsType(source, R.id.charge_confirm_id_fee, "field 'mTvFee'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeConfirmDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAccount = null;
    target.mTvType = null;
    target.mTvFee = null;
  }
}
