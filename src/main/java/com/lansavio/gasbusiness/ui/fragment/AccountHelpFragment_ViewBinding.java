/*
 * Sets AccountHelpFragment's mIvHelp1 to the ImageView account_help_1, found under the fragment's
 * view. unbind nulls the field and refuses to run a second time.
 */
package com.lansavio.gasbusiness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansavio.gasbusiness.R;

public class AccountHelpFragment_ViewBinding implements Unbinder {
  private AccountHelpFragment target;

  @UiThread
  public AccountHelpFragment_ViewBinding(AccountHelpFragment target, View source) {
    this.target = target;

    target.mIvHelp1 = Utils.findRequiredViewAsType(source, R.id.account_help_1, "field 'mIvHelp1'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountHelpFragment target = this.target;
    // Nulling target on the first call makes every later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHelp1 = null;
  }
}
