/*
 * Connects BindAccountActivity's annotated fields and click handlers to views in its layout, and
 * undoes that in unbind. The constructor looks up each id under the source view, failing when a
 * required view is missing or of the wrong type, and assigns it to the activity's field. For the
 * seven clickable views it installs a DebouncingOnClickListener that forwards to the matching
 * handler, and keeps each view in a private field so unbind can detach those listeners after
 * nulling the activity's fields.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansavio.gasbusiness.R;

public class BindAccountActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the bindings as already cleared.
   */
  private BindAccountActivity target;

  /**
   * These view references exist only so unbind can remove the click listeners.
   */
  private View parentView;
  private View myselfView;
  private View tenantView;
  private View friendView;
  private View otherView;
  private View verifyView;
  private View bindView;

  /**
   * Searches from the window's decor view, so the activity's content layout must already be set.
   */
  @UiThread
  public BindAccountActivity_ViewBinding(BindAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindAccountActivity_ViewBinding(final BindAccountActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the found view is cast and stored in the activity field
    // before its listener is attached.
    View view;
    target.mEtUserCode = Utils.findRequiredViewAsType(source, R.id.bind_account_id_usercode, "field 'mEtUserCode'", EditText.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.bind_account_id_account, "field 'mTvAccount'", TextView.class);
    target.mTvAddr = Utils.findRequiredViewAsType(source, R.id.bind_account_id_addr, "field 'mTvAddr'", TextView.class);
    // The description string goes into the error thrown when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.bind_account_id_parent, "field 'mTvParent' and method 'onClickCharge10'");
    target.mTvParent = Utils.castView(view, R.id.bind_account_id_parent, "field 'mTvParent'", TextView.class);
    parentView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has re-enabled it
    // after the previous one, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCharge10();
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_account_id_myself, "field 'mTvMyself' and method 'onClickCharge20'");
    target.mTvMyself = Utils.castView(view, R.id.bind_account_id_myself, "field 'mTvMyself'", TextView.class);
    myselfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCharge20();
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_account_id_tenant, "field 'mTvTenant' and method 'onClickCharge50'");
    target.mTvTenant = Utils.castView(view, R.id.bind_account_id_tenant, "field 'mTvTenant'", TextView.class);
    tenantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCharge50();
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_account_id_friend, "field 'mTvFriend' and method 'onClickCharge100'");
    target.mTvFriend = Utils.castView(view, R.id.bind_account_id_friend, "field 'mTvFriend'", TextView.class);
    friendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCharge100();
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_account_id_other, "field 'mTvOther' and method 'onClickCharge150'");
    target.mTvOther = Utils.castView(view, R.id.bind_account_id_other, "field 'mTvOther'", TextView.class);
    otherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCharge150();
      }
    });
    target.mLlAccountInfo = Utils.findRequiredViewAsType(source, R.id.bind_account_id_account_info, "field 'mLlAccountInfo'", LinearLayout.class);
    // Verify and bind have no field in the activity; only their views are looked up, kept and
    // given listeners.
    view = Utils.findRequiredView(source, R.id.bind_account_id_verify, "method 'onClickVerify'");
    verifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVerify();
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_account_id_bind, "method 'onClickBind'");
    bindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBind();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindAccountActivity target = this.target;
    // A second unbind fails here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtUserCode = null;
    target.mTvAccount = null;
    target.mTvAddr = null;
    target.mTvParent = null;
    target.mTvMyself = null;
    target.mTvTenant = null;
    target.mTvFriend = null;
    target.mTvOther = null;
    target.mLlAccountInfo = null;

    // Removing each listener drops its reference to the activity, so the views no longer reach it.
    parentView.setOnClickListener(null);
    parentView = null;
    myselfView.setOnClickListener(null);
    myselfView = null;
    tenantView.setOnClickListener(null);
    tenantView = null;
    friendView.setOnClickListener(null);
    friendView = null;
    otherView.setOnClickListener(null);
    otherView = null;
    verifyView.setOnClickListener(null);
    verifyView = null;
    bindView.setOnClickListener(null);
    bindView = null;
  }
}
