/*
 * Connects NoPayBillActivity's annotated fields and its click handler to views in a given root.
 * The constructor looks up four required views by id and stores them in the activity's public
 * fields. It also routes clicks on the switch-account view to onClickSwitchAccount through a
 * debouncing listener. unbind reverses this by nulling the fields and removing the listener, and
 * it may run only once.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lansavio.gasbusiness.R;

public class NoPayBillActivity_ViewBinding implements Unbinder {
  private NoPayBillActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View view2131296768;

  @UiThread
  public NoPayBillActivity_ViewBinding(NoPayBillActivity target) {
    // Uses the window's decor view as the root, so the content layout must already be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoPayBillActivity_ViewBinding(final NoPayBillActivity target, View source) {
    this.target = target;

    View view;
    target.mIvAccountType = Utils.findRequiredViewAsType(source, R.id.nopay_bills_id_account_type, "field 'mIvAccountType'", ImageView.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.nopay_bills_id_account, "field 'mTvAccount'", TextView.class);
    target.mTvAddr = Utils.findRequiredViewAsType(source, R.id.nopay_bills_id_addr, "field 'mTvAddr'", TextView.class);
    target.mPullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.common_id_list, "field 'mPullToRefreshListView'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.nopay_bills_id_switch_account, "method 'onClickSwitchAccount'");
    view2131296768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSwitchAccount();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoPayBillActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAccountType = null;
    target.mTvAccount = null;
    target.mTvAddr = null;
    target.mPullToRefreshListView = null;

    view2131296768.setOnClickListener(null);
    view2131296768 = null;
  }
}
