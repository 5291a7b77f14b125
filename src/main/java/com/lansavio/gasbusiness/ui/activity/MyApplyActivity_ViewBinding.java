/*
 * Connects MyApplyActivity's five annotated view fields to views found by id. unbind clears them
 * and may run only once.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansavio.gasbusiness.R;

public class MyApplyActivity_ViewBinding implements Unbinder {
  private MyApplyActivity target;

  @UiThread
  public MyApplyActivity_ViewBinding(MyApplyActivity target) {
    // Looks up views under the window's decor view, so the layout must already be in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyApplyActivity_ViewBinding(MyApplyActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type.
    target.mRgGroup = Utils.findRequiredViewAsType(source, R.id.recharge_record_list_item_group_amount, "field 'mRgGroup'", RadioGroup.class);
    target.mRgBtnApply = Utils.findRequiredViewAsType(source, R.id.rb_appointment, "field 'mRgBtnApply'", RadioButton.class);
    target.mRgBtnRepair = Utils.findRequiredViewAsType(source, R.id.rb_repair, "field 'mRgBtnRepair'", RadioButton.class);
    target.mLvApplyData = Utils.findRequiredViewAsType(source, R.id.lv_appointment, "field 'mLvApplyData'", ListView.class);
    target.mLvRepairData = Utils.findRequiredViewAsType(source, R.id.lv_repair, "field 'mLvRepairData'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyApplyActivity target = this.target;
    // Nulling target on the first call makes any second unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRgGroup = null;
    target.mRgBtnApply = null;
    target.mRgBtnRepair = null;
    target.mLvApplyData = null;
    target.mLvRepairData = null;
  }
}
