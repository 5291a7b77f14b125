/*
 * Connects LoginActivity's annotated fields and click handlers to views. The constructor finds the
 * mobile and password EditTexts and attaches five debounced click listeners: password login,
 * WeChat, QQ, Alipay and password retrieval. Each clicked view is held in a field so unbind can
 * detach its listener after nulling the two EditText fields. unbind works only once per binding.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansavio.gasbusiness.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. Its null value after unbind marks the binding as spent.
   */
  private LoginActivity target;

  private View view2131296310;

  private View view2131296316;

  private View view2131296314;

  private View view2131296309;

  private View view2131296315;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window decor view, so the activity's layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails when the id is missing from the layout or the view has the wrong type.
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.activity_login_mobile, "field 'mEtMobile'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.activity_login_password, "field 'mEtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_login_login_button, "method 'loginByPassword'");
    view2131296310 = view;
    // The listener is debounced, so taps that arrive before it re-enables itself are dropped, and
    // a quick double tap does not start two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginByPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_weixin, "method 'onClickLoginWeiXin'");
    view2131296316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLoginWeiXin();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_qq, "method 'onClickLoginQQ'");
    view2131296314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLoginQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_alipay, "method 'onClickLoginAlipay'");
    view2131296309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLoginAlipay();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_retrieve_password, "method 'onClickForgetPsw'");
    view2131296315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickForgetPsw();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target here makes a repeat unbind throw rather than touch views that are already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtMobile = null;
    target.mEtPassword = null;

    // Detaches each stored click listener, then drops the view reference so the binding no longer
    // holds the layout.
    view2131296310.setOnClickListener(null);
    view2131296310 = null;
    view2131296316.setOnClickListener(null);
    view2131296316 = null;
    view2131296314.setOnClickListener(null);
    view2131296314 = null;
    view2131296309.setOnClickListener(null);
    view2131296309 = null;
    view2131296315.setOnClickListener(null);
    view2131296315 = null;
  }
}
