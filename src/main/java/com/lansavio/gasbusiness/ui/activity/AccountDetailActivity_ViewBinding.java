/*
 * Connects AccountDetailActivity to its views: the constructor looks up each id under a root view,
 * checks its type and stores it in the matching public field of the activity, then attaches
 * debounced click listeners that call onClickMeterInfo and onCliclUnbind. The two clickable views
 * are kept in fields so unbind can later detach their listeners. unbind clears every field it set
 * along with the stored target, and can run only once.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansavio.gasbusiness.R;

public class AccountDetailActivity_ViewBinding implements Unbinder {
  private AccountDetailActivity target;

  /**
   * Holds the meter header view so unbind can detach its click listener.
   */
  private View view2131296292;

  private View view2131296489;

  @UiThread
  public AccountDetailActivity_ViewBinding(AccountDetailActivity target) {
    // Without an explicit root, lookups run under the window's decor view, which contains the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountDetailActivity_ViewBinding(final AccountDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has the
    // wrong type; the quoted text names the field in that message.
    target.mTvUserCode = Utils.findRequiredViewAsType(source, R.id.activity_account_details_code, "field 'mTvUserCode'", TextView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.activity_account_details_custom, "field 'mTvUserName'", TextView.class);
    target.mTvUserLabel = Utils.findRequiredViewAsType(source, R.id.activity_account_details_alias, "field 'mTvUserLabel'", TextView.class);
    target.mTvAddr = Utils.findRequiredViewAsType(source, R.id.activity_account_details_address, "field 'mTvAddr'", TextView.class);
    target.mTvPayType = Utils.findRequiredViewAsType(source, R.id.activity_account_details_settlement_method, "field 'mTvPayType'", TextView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.activity_account_balance, "field 'mTvBalance'", TextView.class);
    target.mLlClycleGasContainer = Utils.findRequiredViewAsType(source, R.id.activity_account_volme_container, "field 'mLlClycleGasContainer'", LinearLayout.class);
    target.mTvClycleGas = Utils.findRequiredViewAsType(source, R.id.activity_account_volme, "field 'mTvClycleGas'", TextView.class);
    target.mTvMeterCount = Utils.findRequiredViewAsType(source, R.id.activity_account_meter_count, "field 'mTvMeterCount'", TextView.class);
    target.mLlMeterList = Utils.findRequiredViewAsType(source, R.id.activity_account_id_meter_list, "field 'mLlMeterList'", LinearLayout.class);
    // The header is found once as a plain View so the same object both fills mLlMeterContainer
    // after the cast and receives the click listener.
    view = Utils.findRequiredView(source, R.id.activity_account_id_meter_container, "field 'mLlMeterContainer' and method 'onClickMeterInfo'");
    target.mLlMeterContainer = Utils.castView(view, R.id.activity_account_id_meter_container, "field 'mLlMeterContainer'", LinearLayout.class);
    view2131296292 = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been released, so a rapid double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMeterInfo();
      }
    });
    target.mIvMeterArrow = Utils.findRequiredViewAsType(source, R.id.activity_account_meter_arrow, "field 'mIvMeterArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_unbind, "method 'onCliclUnbind'");
    view2131296489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCliclUnbind();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountDetailActivity target = this.target;
    // A second call throws IllegalStateException because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvUserCode = null;
    target.mTvUserName = null;
    target.mTvUserLabel = null;
    target.mTvAddr = null;
    target.mTvPayType = null;
    target.mTvBalance = null;
    target.mLlClycleGasContainer = null;
    target.mTvClycleGas = null;
    target.mTvMeterCount = null;
    target.mLlMeterList = null;
    target.mLlMeterContainer = null;
    target.mIvMeterArrow = null;

    // Detaching listeners before dropping the view references stops later clicks from reaching a
    // cleared activity.
    view2131296292.setOnClickListener(null);
    view2131296292 = null;
    view2131296489.setOnClickListener(null);
    view2131296489 = null;
  }
}
