/*
 * Fills the seven ImageView fields of a ChargeHelpFragment from a supplied view tree and clears
 * them on unbind. No click listeners are attached, so unbind only nulls fields.
 */
package com.lansavio.gasbusiness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansavio.gasbusiness.R;

public class ChargeHelpFragment_ViewBinding implements Unbinder {
  private ChargeHelpFragment target;

  @UiThread
  public ChargeHelpFragment_ViewBinding(ChargeHelpFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field if the id is missing or
    // the view is not an ImageView. A layout lacking any of the seven ids therefore fails here,
    // not at first use.
    target.mIvHelp1 = Utils.findRequiredViewAsType(source, R.id.charge_help_1, "field 'mIvHelp1'", ImageView.class);
    target.mIvHelp2 = Utils.findRequiredViewAsType(source, R.id.charge_help_2, "field 'mIvHelp2'", ImageView.class);
    target.mIvHelp3 = Utils.findRequiredViewAsType(source, R.id.charge_help_3, "field 'mIvHelp3'", ImageView.class);
    target.mIvHelp4 = Utils.findRequiredViewAsType(source, R.id.charge_help_4, "field 'mIvHelp4'", ImageView.class);
    target.mIvHelp5 = Utils.findRequiredViewAsType(source, R.id.charge_help_5, "field 'mIvHelp5'", ImageView.class);
    target.mIvHelp6 = Utils.findRequiredViewAsType(source, R.id.charge_help_6, "field 'mIvHelp6'", ImageView.class);
    target.mIvHelp7 = Utils.findRequiredViewAsType(source, R.id.charge_help_7, "field 'mIvHelp7'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeHelpFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These seven assignments must match those in the constructor, one for each bound field.
    target.mIvHelp1 = null;
    target.mIvHelp2 = null;
    target.mIvHelp3 = null;
    target.mIvHelp4 = null;
    target.mIvHelp5 = null;
    target.mIvHelp6 = null;
    target.mIvHelp7 = null;
  }
}
