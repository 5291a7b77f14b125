/*
 * Binds SwitchAccountActivity's user list and wires the confirm button to onClickConfirm. unbind
 * clears the list field and detaches the click listener.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansavio.gasbusiness.R;

public class SwitchAccountActivity_ViewBinding implements Unbinder {
  private SwitchAccountActivity target;

  /**
   * Kept so that unbind can remove the listener, which holds a reference to the activity.
   */
  private View mViewConfirm;

  @UiThread
  public SwitchAccountActivity_ViewBinding(SwitchAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchAccountActivity_ViewBinding(final SwitchAccountActivity target, View source) {
    this.target = target;

    View view;
    target.mLlUsers = Utils.findRequiredViewAsType(source, R.id.select_user_id_users, "field 'mLlUsers'", LinearLayout.class);
    // The description names the method to call, so a missing confirm view produces an error that
    // points at onClickConfirm.
    view = Utils.findRequiredView(source, R.id.bind_user_id_confirm, "method 'onClickConfirm'");
    mViewConfirm = view;
    // The debouncing listener drops a rapid repeat click, so a double tap does not call
    // onClickConfirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlUsers = null;

    // Detaching the listener releases its captured target, so the button no longer keeps the
    // activity alive.
    mViewConfirm.setOnClickListener(null);
    mViewConfirm = null;
  }
}
