/*
 * Connects the select-gas layout to ComICCardSelectGasActivity. The constructors look up each view
 * by id, store a typed reference in the activity's fields, and attach debounced click listeners.
 * These listeners route taps on the six preset charge buttons (10, 20, 50, 100, 150, 200), the
 * account switch and the buy button to the activity's handler methods. Each clickable view is also
 * held in this object's own fields so that unbind can detach its listener. unbind may run only
 * once; afterwards the activity's view fields are null and no button calls back into it.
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

public class ComICCardSelectGasActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, set by the constructor and cleared by unbind; unbind treats null here as
   * proof that it has already run.
   */
  private ComICCardSelectGasActivity target;

  /**
   * Held only so unbind can remove the click listener; the activity's own field gets the same
   * view, cast to TextView.
   */
  private View mViewCharge10;

  private View mViewCharge20;

  private View mViewCharge50;

  private View mViewCharge100;

  private View mViewCharge150;

  private View mViewCharge200;

  /**
   * The switch-account and buy views have no matching activity field, so this object holds the
   * only references needed to detach their listeners.
   */
  private View mViewSwitchAccount;

  private View mViewBuy;

  @UiThread
  public ComICCardSelectGasActivity_ViewBinding(ComICCardSelectGasActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComICCardSelectGasActivity_ViewBinding(final ComICCardSelectGasActivity target, View source) {
    this.target = target;

    View view;
    target.mIvAccountType = Utils.findRequiredViewAsType(source, R.id.com_iccard_select_gas_id_account_type, "field 'mIvAccountType'", ImageView.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.com_iccard_select_gas_id_account, "field 'mTvAccount'", TextView.class);
    target.mTvAddr = Utils.findRequiredViewAsType(source, R.id.com_iccard_select_gas_id_account_addr, "field 'mTvAddr'", TextView.class);
    // Charge buttons need both a typed field and a click handler. The view is found once, then
    // castView checks that it is a TextView before the listener is attached.
    view = Utils.findRequiredView(source, R.id.com_iccard_select_gas_10, "field 'mTvCharge10' and method 'onClickCharge10'");
    target.mTvCharge10 = Utils.castView(view, R.id.com_iccard_select_gas_10, "field 'mTvCharge10'", TextView.class);
    mViewCharge10 = view;
    // DebouncingOnClickListener drops further clicks that arrive before its pending reset runs, so
    // a quick double tap calls onClickCharge10 only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCharge10();
      }
    });
    view = Utils.findRequiredView(source, R.id.com_iccard_select_gas_20, "field 'mTvCharge20' and method 'onClickCharge20'");
    target.mTvCharge20 = Utils.castView(view, R.id.com_iccard_select_gas_20, "field 'mTvCharge20'", TextView.class);
    mViewCharge20 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCharge20();
      }
    });
    view = Utils.findRequiredView(source, R.id.com_iccard_select_gas_50, "field 'mTvCharge50' and method 'onClickCharge50'");
    target.mTvCharge50 = Utils.castView(view, R.id.com_iccard_select_gas_50, "field 'mTvCharge50'", TextView.class);
    mViewCharge50 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCharge50();
      }
    });
    view = Utils.findRequiredView(source, R.id.com_iccard_select_gas_100, "field 'mTvCharge100' and method 'onClickCharge100'");
    target.mTvCharge100 = Utils.castView(view, R.id.com_iccard_select_gas_100, "field 'mTvCharge100'", TextView.class);
    mViewCharge100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCharge100();
      }
    });
    view = Utils.findRequiredView(source, R.id.com_iccard_select_gas_150, "field 'mTvCharge150' and method 'onClickCharge150'");
    target.mTvCharge150 = Utils.castView(view, R.id.com_iccard_select_gas_150, "field 'mTvCharge150'", TextView.class);
    mViewCharge150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCharge150();
      }
    });
    view = Utils.findRequiredView(source, R.id.com_iccard_select_gas_200, "field 'mTvCharge200' and method 'onClickCharge200'");
    target.mTvCharge200 = Utils.castView(view, R.id.com_iccard_select_gas_200, "field 'mTvCharge200'", TextView.class);
    mViewCharge200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCharge200();
      }
    });
    // The amount input, the two meter-info containers and the warning text get no listener, so
    // unbind only has to null them.
    target.mEtGasAmount = Utils.findRequiredViewAsType(source, R.id.com_iccard_select_gas_other_amount, "field 'mEtGasAmount'", EditText.class);
    target.mLlMeterInfoContainer = Utils.findRequiredViewAsType(source, R.id.charge_id_meter_info_container, "field 'mLlMeterInfoContainer'", LinearLayout.class);
    target.mLlChargeMeterInfoList = Utils.findRequiredViewAsType(source, R.id.charge_id_meter_info_list, "field 'mLlChargeMeterInfoList'", LinearLayout.class);
    target.mTvWarnTip = Utils.findRequiredViewAsType(source, R.id.com_iccard_select_gas_warning, "field 'mTvWarnTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.com_iccard_select_gas_id_account_switch, "method 'onClickSwitchAccount'");
    mViewSwitchAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSwitchAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.com_iccard_select_gas_ok, "method 'onClickBuy'");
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
    ComICCardSelectGasActivity target = this.target;
    // Reading and clearing target before anything else makes a second unbind call throw instead of
    // dereferencing views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAccountType = null;
    target.mTvAccount = null;
    target.mTvAddr = null;
    target.mTvCharge10 = null;
    target.mTvCharge20 = null;
    target.mTvCharge50 = null;
    target.mTvCharge100 = null;
    target.mTvCharge150 = null;
    target.mTvCharge200 = null;
    target.mEtGasAmount = null;
    target.mLlMeterInfoContainer = null;
    target.mLlChargeMeterInfoList = null;
    target.mTvWarnTip = null;

    // Listeners are removed before the references are dropped. The views can outlive this binding,
    // and this stops them from calling into the released activity.
    mViewCharge10.setOnClickListener(null);
    mViewCharge10 = null;
    mViewCharge20.setOnClickListener(null);
    mViewCharge20 = null;
    mViewCharge50.setOnClickListener(null);
    mViewCharge50 = null;
    mViewCharge100.setOnClickListener(null);
    mViewCharge100 = null;
    mViewCharge150.setOnClickListener(null);
    mViewCharge150 = null;
    mViewCharge200.setOnClickListener(null);
    mViewCharge200 = null;
    mViewSwitchAccount.setOnClickListener(null);
    mViewSwitchAccount = null;
    mViewBuy.setOnClickListener(null);
    mViewBuy = null;
  }
}
