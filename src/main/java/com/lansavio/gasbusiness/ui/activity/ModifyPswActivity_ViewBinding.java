/*
 * Connects ModifyPswActivity's annotated fields and click handlers to its views. The constructor
 * finds each view by id under source and writes it into the activity. It keeps the two clickable
 * views so unbind can detach their listeners. unbind clears every reference and may run only once.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansavio.gasbusiness.R;

public class ModifyPswActivity_ViewBinding implements Unbinder {
  private ModifyPswActivity target;

  private View mGetCodeView;
  private View mSubmitView;

  @UiThread
  public ModifyPswActivity_ViewBinding(ModifyPswActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be in
    // the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPswActivity_ViewBinding(ModifyPswActivity target, View source) {
    this.target = target;

    target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.activity_retrieve_password_code, "field 'mEtCode'", EditText.class);
    View view;
    // One lookup serves both the mTvGetCode field and the click handler. The description string
    // names both in the exception thrown if the view is absent.
    view = Utils.findRequiredView(source, R.id.activity_retrieve_password_get_code, "field 'mTvGetCode' and method 'onClickGetCode'");
    target.mTvGetCode = Utils.castView(view, R.id.activity_retrieve_password_get_code, "field 'mTvGetCode'", TextView.class);
    mGetCodeView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap calls onClickGetCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGetCode();
      }
    });
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.activity_retrieve_password_finish_new_password, "field 'mEtPassword'", EditText.class);
    target.mEtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.activity_retrieve_password_finish_new_password_repeat, "field 'mEtConfirmPassword'", EditText.class);
    // The submit view has no field in the activity. It is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.activity_retrieve_password_submit, "method 'onClickOnSubmit'");
    mSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPswActivity target = this.target;
    // The first call nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMobile = null;
    target.mEtCode = null;
    target.mTvGetCode = null;
    target.mEtPassword = null;
    target.mEtConfirmPassword = null;

    mGetCodeView.setOnClickListener(null);
    mGetCodeView = null;
    mSubmitView.setOnClickListener(null);
    mSubmitView = null;
  }
}
