/*
 * Binds the two LinearLayout fields of a CompaniesDialog by id and clears them on unbind. The
 * one-argument constructor searches the dialog window's decor view; the other searches a given
 * root. A second unbind call throws IllegalStateException, because the target reference is cleared
 * before the fields.
 */
package com.lansavio.gasbusiness.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansavio.gasbusiness.R;

public class CompaniesDialog_ViewBinding implements Unbinder {
  private CompaniesDialog target;

  @UiThread
  public CompaniesDialog_ViewBinding(CompaniesDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompaniesDialog_ViewBinding(CompaniesDialog target, View source) {
    this.target = target;

    // A missing id or a view that is not a LinearLayout makes the lookup throw.
    target.mLlCompanies = Utils.findRequiredViewAsType(source, R.id.companies_id_container, "field 'mLlCompanies'", LinearLayout.class);
    target.mLlCon = Utils.findRequiredViewAsType(source, R.id.companies_id_con, "field 'mLlCon'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompaniesDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlCompanies = null;
    target.mLlCon = null;
  }
}
