/*
 * Binds the repair-booking screen's views into a GasRepairActivity and connects four clickable
 * views to its handler methods, following ButterKnife's Unbinder contract. The constructor finds
 * each required view under a root view, assigns nine fields on the target, and attaches a
 * debouncing click listener to four more views, which it also keeps in its own fields. unbind()
 * undoes this once: it nulls the target's fields, removes the four listeners and drops its own
 * references. A second call fails.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansavio.gasbusiness.R;

public class GasRepairActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a repeated unbind is detected.
   */
  private GasRepairActivity target;

  /**
   * Kept only so unbind() can remove this view's listener; the same applies to the three view
   * fields below.
   */
  private View view7f0801c1;

  private View view7f080299;

  private View view7f080136;

  private View view7f0801e3;

  @UiThread
  public GasRepairActivity_ViewBinding(GasRepairActivity target) {
    // Searches from the window's decor view, so every bound id may sit anywhere in the activity's
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GasRepairActivity_ViewBinding(final GasRepairActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // string names the member in that error message.
    target.mIvAccountType = Utils.findRequiredViewAsType(source, R.id.reservation_id_account_type, "field 'mIvAccountType'", ImageView.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.reservation_id_account, "field 'mTvAccount'", TextView.class);
    target.mTvAccountAddr = Utils.findRequiredViewAsType(source, R.id.reservation_id_account_addr, "field 'mTvAccountAddr'", TextView.class);
    target.mEtContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'mEtContact'", EditText.class);
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEtMobile'", EditText.class);
    target.mEtAddr = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddr'", EditText.class);
    target.mTvAppointType = Utils.findRequiredViewAsType(source, R.id.tv_appointment, "field 'mTvAppointType'", TextView.class);
    target.mEtAppointDesc = Utils.findRequiredViewAsType(source, R.id.et_appointmentsay, "field 'mEtAppointDesc'", EditText.class);
    target.mTvAppointTime = Utils.findRequiredViewAsType(source, R.id.reservation_id_time, "field 'mTvAppointTime'", TextView.class);
    // The local view variable is reused for each click target, so each view is saved into a field
    // at once, before the next lookup overwrites the local.
    view = Utils.findRequiredView(source, R.id.activity_retrieve_password_finish_submit, "method 'onClickSubmit'");
    view7f0801c1 = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a quick double tap does not call onClickSubmit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.reservation_id_account_switch, "method 'onClickOnSwitch'");
    view7f080299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnSwitch();
      }
    });
    view = Utils.findRequiredView(source, R.id.reservation_id_time_container, "method 'onClickSelectDate'");
    view7f080136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_appointment, "method 'onClickOnApply'");
    view7f0801e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnApply();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GasRepairActivity target = this.target;
    // Guards against a second unbind, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAccountType = null;
    target.mTvAccount = null;
    target.mTvAccountAddr = null;
    target.mEtContact = null;
    target.mEtMobile = null;
    target.mEtAddr = null;
    target.mTvAppointType = null;
    target.mEtAppointDesc = null;
    target.mTvAppointTime = null;

    // Listeners are removed before the fields are cleared, so the views no longer hold callbacks
    // that reach the activity.
    view7f0801c1.setOnClickListener(null);
    view7f0801c1 = null;
    view7f080299.setOnClickListener(null);
    view7f080299 = null;
    view7f080136.setOnClickListener(null);
    view7f080136 = null;
    view7f0801e3.setOnClickListener(null);
    view7f0801e3 = null;
  }
}
