/*
 * Connects a ReservationActivity's nine view fields and four click handlers to its layout, and
 * releases them in unbind. The constructor finds each required view by id under the source view.
 * Widget views go into the activity's fields, while the four clickable views go into this object's
 * own fields. Each clickable view gets a debouncing listener that calls the matching activity
 * method. unbind clears the activity fields, detaches the listeners and throws if it is called a
 * second time.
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

public class ReservationActivity_ViewBinding implements Unbinder {
  /**
   * The first unbind sets this to null, which is how a repeated call is detected.
   */
  private ReservationActivity target;

  /**
   * This field and the three below keep the clickable views only so unbind can remove their
   * listeners.
   */
  private View view2131296346;

  private View view2131296838;

  private View view2131296842;

  private View view2131296721;

  @UiThread
  public ReservationActivity_ViewBinding(ReservationActivity target) {
    // Passes the window's decor view, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReservationActivity_ViewBinding(final ReservationActivity target, View source) {
    this.target = target;

    View view;
    target.mIvAccountType = Utils.findRequiredViewAsType(source, R.id.reservation_id_account_type, "field 'mIvAccountType'", ImageView.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.reservation_id_account, "field 'mTvAccount'", TextView.class);
    target.mTvAccountAddr = Utils.findRequiredViewAsType(source, R.id.reservation_id_account_addr, "field 'mTvAccountAddr'", TextView.class);
    target.mEtContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'mEtContact'", EditText.class);
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEtMobile'", EditText.class);
    target.mEtAddr = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddr'", EditText.class);
    target.mTvAppointType = Utils.findRequiredViewAsType(source, R.id.tv_appointment, "field 'mTvAppointType'", TextView.class);
    target.mEtAppointDesc = Utils.findRequiredViewAsType(source, R.id.et_appointmentsay, "field 'mEtAppointDesc'", EditText.class);
    target.mTvAppointTime = Utils.findRequiredViewAsType(source, R.id.reservation_id_time, "field 'mTvAppointTime'", TextView.class);
    // The clickable views are not stored in the activity; only their listeners call back into it.
    // A missing id fails at bind time with a message that names the method.
    view = Utils.findRequiredView(source, R.id.activity_retrieve_password_finish_submit, "method 'onClickSubmit'");
    view2131296346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.reservation_id_account_switch, "method 'onClickOnSwitch'");
    view2131296838 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnSwitch();
      }
    });
    view = Utils.findRequiredView(source, R.id.reservation_id_time_container, "method 'onClickSelectDate'");
    view2131296842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_appointment, "method 'onClickOnApply'");
    view2131296721 = view;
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
    ReservationActivity target = this.target;
    // Throws on a second call, because the first call has already cleared target.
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

    // Removing each listener drops the anonymous listener object, which holds a reference to the
    // activity.
    view2131296346.setOnClickListener(null);
    view2131296346 = null;
    view2131296838.setOnClickListener(null);
    view2131296838 = null;
    view2131296842.setOnClickListener(null);
    view2131296842 = null;
    view2131296721.setOnClickListener(null);
    view2131296721 = null;
  }
}
