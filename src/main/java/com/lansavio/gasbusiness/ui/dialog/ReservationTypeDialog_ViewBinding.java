/*
 * Connects a ReservationTypeDialog's two TextView fields to views in its layout and sends their
 * taps to onClickKaihu and onClickDianHuo. Construction runs the same steps for each id: find the
 * view, cast it into the field, keep it privately, and attach a debouncing listener. unbind clears
 * the fields and listeners again and throws if called a second time.
 */
package com.lansavio.gasbusiness.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansavio.gasbusiness.R;

public class ReservationTypeDialog_ViewBinding implements Unbinder {
  private ReservationTypeDialog target;

  private View view2131296844;

  private View view2131296843;

  @UiThread
  public ReservationTypeDialog_ViewBinding(ReservationTypeDialog target) {
    // Searches from the window's decor view, which requires the dialog's content view to be in
    // place before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReservationTypeDialog_ViewBinding(final ReservationTypeDialog target, View source) {
    this.target = target;

    View view;
    // A missing id throws IllegalStateException naming both the field and the handler, and a
    // non-TextView fails in castView.
    view = Utils.findRequiredView(source, R.id.reservation_type_id_kaihu, "field 'mTvKaiHu' and method 'onClickKaihu'");
    target.mTvKaiHu = Utils.castView(view, R.id.reservation_type_id_kaihu, "field 'mTvKaiHu'", TextView.class);
    view2131296844 = view;
    // The debouncing listener ignores a repeat tap that comes before the earlier one is processed,
    // so onClickKaihu is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickKaihu();
      }
    });
    view = Utils.findRequiredView(source, R.id.reservation_type_id_dianhuo, "field 'mTvDianHuo' and method 'onClickDianHuo'");
    target.mTvDianHuo = Utils.castView(view, R.id.reservation_type_id_dianhuo, "field 'mTvDianHuo'", TextView.class);
    view2131296843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDianHuo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReservationTypeDialog target = this.target;
    // The first call nulls target, which makes this guard reject any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvKaiHu = null;
    target.mTvDianHuo = null;

    // Each private view reference exists only so its listener can be removed here.
    view2131296844.setOnClickListener(null);
    view2131296844 = null;
    view2131296843.setOnClickListener(null);
    view2131296843 = null;
  }
}
