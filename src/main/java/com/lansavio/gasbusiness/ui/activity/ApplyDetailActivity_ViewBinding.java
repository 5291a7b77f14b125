/*
 * Connects the apply-detail activity's view fields to views found under one root view, and sends
 * taps on its delete button to onClickDelete; unbind reverses all of it. The one-argument
 * constructor uses the window's decor view as that root, and the two-argument one does the
 * lookups. A lookup fails if the id is missing or the view has the wrong type. unbind may run only
 * once for each binding, because it reads the stored target and the kept button and then clears
 * them.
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

public class ApplyDetailActivity_ViewBinding implements Unbinder {
  private ApplyDetailActivity target;

  /**
   * Keeps the delete button so unbind can detach its listener after the activity's field has been
   * cleared.
   */
  private View view2131296346;

  @UiThread
  public ApplyDetailActivity_ViewBinding(ApplyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyDetailActivity_ViewBinding(final ApplyDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mEtContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'mEtContact'", EditText.class);
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEtMobile'", EditText.class);
    target.mEtAddr = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddr'", EditText.class);
    target.mTvAppointType = Utils.findRequiredViewAsType(source, R.id.tv_appointment, "field 'mTvAppointType'", TextView.class);
    target.mEtAppointDesc = Utils.findRequiredViewAsType(source, R.id.et_appointmentsay, "field 'mEtAppointDesc'", EditText.class);
    target.mTvAppointTime = Utils.findRequiredViewAsType(source, R.id.reservation_id_time, "field 'mTvAppointTime'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.apply_detail_id_deal_status, "field 'mTvStatus'", TextView.class);
    // The button is looked up once as a plain View, so one reference serves both the typed field
    // and the click listener.
    view = Utils.findRequiredView(source, R.id.activity_retrieve_password_finish_submit, "field 'mBtnDelete' and method 'onClickDelete'");
    target.mBtnDelete = Utils.castView(view, R.id.activity_retrieve_password_finish_submit, "field 'mBtnDelete'", Button.class);
    view2131296346 = view;
    // The debouncing listener suppresses rapid repeat taps, so one burst of taps does not call
    // onClickDelete many times over.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDelete();
      }
    });
    target.mTvSubmitTime = Utils.findRequiredViewAsType(source, R.id.reservation_id_submit_time, "field 'mTvSubmitTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyDetailActivity target = this.target;
    // target is cleared first, so a second call fails here instead of clearing the fields again.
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

    view2131296346.setOnClickListener(null);
    view2131296346 = null;
  }
}
