/*
 * Binds two TextViews of a RepairTypeDialog and routes their taps to the dialog's onClickKaihu and
 * onClickDianHuo handlers. The constructor looks up each view, stores it both in the dialog's
 * field and in a private view field, and then attaches a debouncing click listener. Later, unbind
 * reverses this by clearing the dialog fields and detaching both listeners. unbind may run only
 * once per binding.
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

public class RepairTypeDialog_ViewBinding implements Unbinder {
  private RepairTypeDialog target;

  private View view2131296844;

  private View view2131296843;

  @UiThread
  public RepairTypeDialog_ViewBinding(RepairTypeDialog target) {
    // The dialog window's decor view is the search root, so the window must already hold a layout
    // containing both ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairTypeDialog_ViewBinding(final RepairTypeDialog target, View source) {
    this.target = target;

    View view;
    // If the id is absent, findRequiredView throws IllegalStateException with this description in
    // its message. castView also fails if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.reservation_type_id_kaihu, "field 'mTvKaiHu' and method 'onClickKaihu'");
    target.mTvKaiHu = Utils.castView(view, R.id.reservation_type_id_kaihu, "field 'mTvKaiHu'", TextView.class);
    view2131296844 = view;
    // Debouncing drops a tap that arrives before the previous one has been handled, so a quick
    // double tap runs onClickKaihu once.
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
    RepairTypeDialog target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvKaiHu = null;
    target.mTvDianHuo = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the dialog.
    view2131296844.setOnClickListener(null);
    view2131296844 = null;
    view2131296843.setOnClickListener(null);
    view2131296843 = null;
  }
}
