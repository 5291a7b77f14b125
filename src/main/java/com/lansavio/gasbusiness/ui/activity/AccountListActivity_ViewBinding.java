/*
 * Binds the LinearLayout that lists users into AccountListActivity.mLlUsers when constructed, and
 * sets it back to null in unbind.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansavio.gasbusiness.R;

public class AccountListActivity_ViewBinding implements Unbinder {
  private AccountListActivity target;

  @UiThread
  public AccountListActivity_ViewBinding(AccountListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountListActivity_ViewBinding(AccountListActivity target, View source) {
    this.target = target;

    // Fails with an exception naming mLlUsers if the layout has no such id or the view is not a
    // LinearLayout.
    target.mLlUsers = Utils.findRequiredViewAsType(source, R.id.select_user_id_users, "field 'mLlUsers'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountListActivity target = this.target;
    // Guards against unbinding twice; target is nulled first, so any later call reaches this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlUsers = null;
  }
}
