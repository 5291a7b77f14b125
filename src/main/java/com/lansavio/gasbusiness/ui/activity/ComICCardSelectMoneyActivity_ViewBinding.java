/*
 * Binds the select-money layout to ComICCardSelectMoneyActivity. Each view is looked up by id and
 * its typed reference is written into the activity's fields. Debounced listeners forward taps on
 * the six preset amounts (50, 100, 200, 500, 800, 1000), the account switch and the buy button to
 * the activity's handlers. The clickable views are kept here as well so unbind can detach them;
 * unbind runs once and then clears everything. The meter-info container ids are the same ones the
 * select-gas binding uses, while every other id carries the select_money prefix.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansavio.gasbusiness.R;

public class ComICCardSelectMoneyActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are written; null after unbind, which is how a repeated unbind call
   * is detected.
   */
  private ComICCardSelectMoneyActivity target;

  /**
   * Reference kept only for unbind; the typed copy lives in the activity's mTvCharge50 field.
   */
  private View mViewCharge50;

  private View mViewCharge100;

  private View mViewCharge200;

  private View mViewCharge500;

  private View mViewCharge800;

  private View mViewCharge1000;

  /**
   * There is no activity field for these two views, so unbind depends on these references to clear
   * their listeners.
   */
  private View mViewSwitchAccount;

  private View mViewBuy;

  @UiThread
  public ComICCardSelectMoneyActivity_ViewBinding(ComICCardSelectMoneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComICCardSelectMoneyActivity_ViewBinding(final ComICCardSelectMoneyActivity target, View source) {
    this.target = target;

    View view;
    target.mIvAccountType = Utils.findRequiredViewAsType(source, R.id.com_iccard_select_money_id_account_type, "field 'mIvAccountType'", ImageView.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.com_iccard_select_money_id_account, "field 'mTvAccount'", TextView.class);
    target.mTvAddr = Utils.findRequiredViewAsType(source, R.id.com_iccard_select_money_id_account_addr, "field 'mTvAddr'", TextView.class);
    // The preset button is found once, checked and cast to TextView for the field, then reused for
    // the listener so both refer to the same view.
    view = Utils.findRequiredView(source, R.id.com_iccard_select_money_50, "field 'mTvCharge50' and method 'onClickCharge50'");
    target.mTvCharge50 = Utils.castView(view, R.id.com_iccard_select_money_50, "field 'mTvCharge50'", TextView.class);
    mViewCharge50 = view;
    // Debouncing discards taps that arrive before the listener's reset runs, so one fast double
    // tap triggers a single onClickCharge50.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCharge50();
      }
    });
    view = Utils.findRequiredView(source, R.id.com_iccard_select_money_100, "field 'mTvCharge100' and method 'onClickCharge100'");
    target.mTvCharge100 = Utils.castView(view, R.id.com_iccard_select_money_100, "field 'mTvCharge100'", TextView.class);
    mViewCharge100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCharge100();
      }
    });
    view = Utils.findRequiredView(source, R.id.com_iccard_select_money_200, "field 'mTvCharge200' and method 'onClickCharge200'");
    target.mTvCharge200 = Utils.castView(view, R.id.com_iccard_select_money_200, "field 'mTvCharge200'", TextView.class);
    mViewCharge200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCharge200();
      }
    });
    view = Utils.findRequiredView(source, R.id.com_iccard_select_money_500, "field 'mTvCharge500' and method 'onClickCharge500'");
    target.mTvCharge500 = Utils.castView(view, R.id.com_iccard_select_money_500, "field 'mTvCharge500'", TextView.class);
    mViewCharge500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCharge500();
      }
    });
    view = Utils.findRequiredView(source, R.id.com_iccard_select_money_800, "field 'mTvCharge800' and method 'onClickCharge800'");
    target.mTvCharge800 = Utils.castView(view, R.id.com_iccard_select_money_800, "field 'mTvCharge800'", TextView.class);
    mViewCharge800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCharge800();
      }
    });
    view = Utils.findRequiredView(source, R.id.com_iccard_select_money_1000, "field 'mTvCharge1000' and method 'onClickCharge1000'");
    target.mTvCharge1000 = Utils.castView(view, R.id.com_iccard_select_money_1000, "field 'mTvCharge1000'", TextView.class);
    mViewCharge1000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCharge1000();
      }
    });
    // The activity declares this field as mEtGasAmount, although here it is bound to the
    // other-amount input of the money layout.
    target.mEtGasAmount = Utils.findRequiredViewAsType(source, R.id.com_iccard_select_money_other_amount, "field 'mEtGasAmount'", EditText.class);
    // These two ids lack the select_money prefix and are the same ones bound by the select-gas
    // screen, so both layouts must define them.
    target.mLlMeterInfoContainer = Utils.findRequiredViewAsType(source, R.id.charge_id_meter_info_container, "field 'mLlMeterInfoContainer'", LinearLayout.class);
    target.mLlChargeMeterInfoList = Utils.findRequiredViewAsType(source, R.id.charge_id_meter_info_list, "field 'mLlChargeMeterInfoList'", LinearLayout.class);
    target.mTvWarnTip = Utils.findRequiredViewAsType(source, R.id.com_iccard_select_money_warning, "field 'mTvWarnTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.com_iccard_select_money_id_account_switch, "method 'onClickSwitchAccount'");
    mViewSwitchAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSwitchAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.com_iccard_select_money_ok, "method 'onClickBuy'");
    mViewBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBuy();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ComICCardSelectMoneyActivity target = this.target;
    // The null check plus the immediate clear make unbind usable only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAccountType = null;
    target.mTvAccount = null;
    target.mTvAddr = null;
    target.mTvCharge50 = null;
    target.mTvCharge100 = null;
    target.mTvCharge200 = null;
    target.mTvCharge500 = null;
    target.mTvCharge800 = null;
    target.mTvCharge1000 = null;
    target.mEtGasAmount = null;
    target.mLlMeterInfoContainer = null;
    target.mLlChargeMeterInfoList = null;
    target.mTvWarnTip = null;

    // Each listener is detached before its reference is nulled, so a view that lingers after
    // unbinding no longer calls into the activity.
    mViewCharge50.setOnClickListener(null);
    mViewCharge50 = null;
    mViewCharge100.setOnClickListener(null);
    mViewCharge100 = null;
    mViewCharge200.setOnClickListener(null);
    mViewCharge200 = null;
    mViewCharge500.setOnClickListener(null);
    mViewCharge500 = null;
    mViewCharge800.setOnClickListener(null);
    mViewCharge800 = null;
    mViewCharge1000.setOnClickListener(null);
    mViewCharge1000 = null;
    mViewSwitchAccount.setOnClickListener(null);
    mViewSwitchAccount = null;
    mViewBuy.setOnClickListener(null);
    mViewBuy = null;
  }
}
