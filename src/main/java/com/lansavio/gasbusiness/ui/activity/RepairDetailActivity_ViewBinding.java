/*
 * Binds a RepairDetailActivity's views to its fields and wires one click handler, then undoes all
 * of it in unbind. The constructor looks up each required view by id under the source view and
 * casts it to the field's widget type. It keeps the one clickable view in its own field so unbind
 * can later detach that view's listener. unbind clears every view field of the activity and works
 * only once; a second call finds no target and throws.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansavio.gasbusiness.R;

public class RepairDetailActivity_ViewBinding implements Unbinder {
  private RepairDetailActivity target;

  /**
   * Holds the delete button's view after binding so unbind can remove its click listener; it is
   * null once unbound.
   */
  private View view2131296346;

  @UiThread
  public RepairDetailActivity_ViewBinding(RepairDetailActivity target) {
    // Passes the window's decor view as the root, so each id below is searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairDetailActivity_ViewBinding(final RepairDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mEtContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'mEtContact'", EditText.class);
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEtMobile'", EditText.class);
    target.mEtAddr = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddr'", EditText.class);
    target.mTvAppointType = Utils.findRequiredViewAsType(source, R.id.tv_appointment, "field 'mTvAppointType'", TextView.class);
    target.mEtAppointDesc = Utils.findRequiredViewAsType(source, R.id.et_appointmentsay, "field 'mEtAppointDesc'", EditText.class);
    target.mTvAppointTime = Utils.findRequiredViewAsType(source, R.id.reservation_id_time, "field 'mTvAppointTime'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.apply_detail_id_deal_status, "field 'mTvStatus'", TextView.class);
    // Looked up as a plain View first because the same view is both cast into mBtnDelete and given
    // the listener; the description string names both uses in the error raised if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.activity_retrieve_password_finish_submit, "field 'mBtnDelete' and method 'onClickDelete'");
    target.mBtnDelete = Utils.castView(view, R.id.activity_retrieve_password_finish_submit, "field 'mBtnDelete'", Button.class);
    view2131296346 = view;
    // The debouncing listener filters rapid repeat taps and routes a tap to onClickDelete.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete();
      }
    });
    target.mTvSubmitTime = Utils.findRequiredViewAsType(source, R.id.reservation_id_submit_time, "field 'mTvSubmitTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairDetailActivity target = this.target;
    // The first unbind sets target to null, which is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtContact = null;
    target.mEtMobile = null;
    target.mEtAddr = null;
    target.mTvAppointType = null;
    target.mEtAppointDesc = null;
    target.mTvAppointTime = null;
    target.mTvStatus = null;
    target.mBtnDelete = null;
    target.mTvSubmitTime = null;

    // Detaching the listener drops the anonymous listener's reference to the activity.
    view2131296346.setOnClickListener(null);
    view2131296346 = null;
  }
}
