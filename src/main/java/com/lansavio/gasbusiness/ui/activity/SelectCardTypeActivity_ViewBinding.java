/*
 * Connects the three option views of SelectCardTypeActivity to its click handlers using
 * ButterKnife, and keeps each view so unbind can detach it. The constructor finds each required
 * view in the source view, stores it, and sets a debouncing listener that calls the matching
 * target method. unbind removes those listeners and clears the references.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansavio.gasbusiness.R;

public class SelectCardTypeActivity_ViewBinding<T extends SelectCardTypeActivity> implements Unbinder {
  protected T target;

  private View view2131689903;

  private View view2131689900;

  private View view2131689901;

  /**
   * findRequiredView throws when an id is not in the layout, so all three option views must exist.
   */
  @UiThread
  public SelectCardTypeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.select_iccard_id_common, "method 'onClickCommon'");
    view2131689903 = view;
    // DebouncingOnClickListener ignores clicks that follow too closely on one already being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommon();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_iccard_id_blue_meter, "method 'onClickBlueMeter'");
    view2131689900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBlueMeter();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_iccard_id_blue_card, "method 'onClickBlueCard'");
    view2131689901 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBlueCard();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131689903.setOnClickListener(null);
    view2131689903 = null;
    view2131689900.setOnClickListener(null);
    view2131689900 = null;
    view2131689901.setOnClickListener(null);
    view2131689901 = null;

    this.target = null;
  }
}
