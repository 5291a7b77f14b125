/*
 * Wires the four entry views of a SafeGasActivity to its click methods and removes those listeners
 * on unbind. Unlike the other bindings here, it assigns no fields of the activity, so the views
 * are held only in this object. unbind checks and clears target directly and throws on a second
 * call.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansavio.gasbusiness.R;

public class SafeGasActivity_ViewBinding implements Unbinder {
  private SafeGasActivity target;

  /**
   * This field and the three below keep the entry views only so unbind can detach their listeners.
   */
  private View view2131296723;

  private View view2131296726;

  private View view2131296727;

  private View view2131296725;

  @UiThread
  public SafeGasActivity_ViewBinding(SafeGasActivity target) {
    // Passes the window's decor view as the root, so each lookup searches the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SafeGasActivity_ViewBinding(final SafeGasActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id fails at bind time with a message that names the
    // method.
    view = Utils.findRequiredView(source, R.id.ll_gas, "method 'onClickGas'");
    view2131296723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGas();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_safe, "method 'onClickSafe'");
    view2131296726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSafe();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_service, "method 'onClickService'");
    view2131296727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickService();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_notice, "method 'onClickNotice'");
    view2131296725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNotice();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The first call sets target to null, so a repeated unbind throws here instead of detaching
    // listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener releases the activity reference held by that anonymous listener.
    view2131296723.setOnClickListener(null);
    view2131296723 = null;
    view2131296726.setOnClickListener(null);
    view2131296726 = null;
    view2131296727.setOnClickListener(null);
    view2131296727 = null;
    view2131296725.setOnClickListener(null);
    view2131296725 = null;
  }
}
