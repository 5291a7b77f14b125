/*
 * Binds MineFragment's three view fields and attaches click listeners to five layout rows, each
 * listener calling the matching fragment method. unbind nulls the fields and detaches every
 * listener, so the views stop calling into a fragment that is gone.
 */
package com.lansavio.gasbusiness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansavio.gasbusiness.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * The five view fields keep the clicked rows so unbind can remove their listeners later.
   */
  private View view2131296639;

  private View view2131296641;

  private View view2131296636;

  private View view2131296631;

  private View view2131296629;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // One local is reused for each row lookup and then copied into that row's field.
    View view;
    target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.fragment_user_mobile, "field 'mTvMobile'", TextView.class);
    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.fragment_user_head, "field 'mCivAvatar'", CircleImageView.class);
    target.mLlApply = Utils.findRequiredViewAsType(source, R.id.fragment_user_apply, "field 'mLlApply'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_user_see_layout, "method 'onClickBindUsers'");
    view2131296639 = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession before
    // calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBindUsers();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_user_settings_layout, "method 'onClickSetting'");
    view2131296641 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_user_help_layout, "method 'onClickHelp'");
    view2131296636 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHelp();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_user_bind_layout, "method 'onClickBind'");
    view2131296631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBind();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_user_apply_layout, "method 'onClickApply'");
    view2131296629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickApply();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws, because the target and views were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMobile = null;
    target.mCivAvatar = null;
    target.mLlApply = null;

    // Each listener is removed before its reference is dropped, so the row no longer holds the
    // fragment through the listener.
    view2131296639.setOnClickListener(null);
    view2131296639 = null;
    view2131296641.setOnClickListener(null);
    view2131296641 = null;
    view2131296636.setOnClickListener(null);
    view2131296636 = null;
    view2131296631.setOnClickListener(null);
    view2131296631 = null;
    view2131296629.setOnClickListener(null);
    view2131296629 = null;
  }
}
