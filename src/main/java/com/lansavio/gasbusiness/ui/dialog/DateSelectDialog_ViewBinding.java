/*
 * Binds the year, month and day NumberPicker fields of a DateSelectDialog by id and clears them on
 * unbind. The one-argument constructor searches the dialog window's decor view; the other searches
 * a given root. unbind clears the target reference before the fields, so a second call throws
 * IllegalStateException instead of clearing twice.
 */
package com.lansavio.gasbusiness.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.NumberPicker;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansavio.gasbusiness.R;

public class DateSelectDialog_ViewBinding implements Unbinder {
  private DateSelectDialog target;

  @UiThread
  public DateSelectDialog_ViewBinding(DateSelectDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DateSelectDialog_ViewBinding(DateSelectDialog target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view found is not a NumberPicker.
    target.mNpYear = Utils.findRequiredViewAsType(source, R.id.num_picker_year, "field 'mNpYear'", NumberPicker.class);
    target.mNpMonth = Utils.findRequiredViewAsType(source, R.id.num_picker_month, "field 'mNpMonth'", NumberPicker.class);
    target.mNpDay = Utils.findRequiredViewAsType(source, R.id.num_picker_day, "field 'mNpDay'", NumberPicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DateSelectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNpYear = null;
    target.mNpMonth = null;
    target.mNpDay = null;
  }
}
