/*
 * Binds BleICCardSelectGasActivity's views: the account header, six preset charge buttons, the
 * custom amount field, the meter info containers, the warning text and the buy button. The
 * constructor finds each view, assigns it to the activity field and attaches debounced listeners
 * that call the matching click method. Each clickable view is also kept in a field of this class
 * so unbind can detach its listener after clearing the activity fields.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansavio.gasbusiness.R;

public class BleICCardSelectGasActivity_ViewBinding implements Unbinder {
  private BleICCardSelectGasActivity target;

  /**
   * One field per clickable view, holding the view so unbind can remove its listener; seven in
   * all, six presets plus the buy button.
   */
  private View view2131296435;

  private View view2131296438;

  private View view2131296440;

  private View view2131296436;

  private View view2131296437;

  private View view2131296439;

  private View view2131296444;

  @UiThread
  public BleICCardSelectGasActivity_ViewBinding(BleICCardSelectGasActivity target) {
    // Uses the window's decor view as the root for all lookups below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BleICCardSelectGasActivity_ViewBinding(final BleICCardSelectGasActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw if the view is missing from the layout or has another type, so a
    // layout change breaks binding at construction.
    target.mIvAccountType = Utils.findRequiredViewAsType(source, R.id.ble_iccard_select_gas_id_account_type, "field 'mIvAccountType'", ImageView.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.ble_iccard_select_gas_id_account, "field 'mTvAccount'", TextView.class);
    target.mTvAddr = Utils.findRequiredViewAsType(source, R.id.ble_iccard_select_gas_id_account_addr, "field 'mTvAddr'", TextView.class);
    // Each preset button is found, cast to TextView for its field, remembered, and wired to its
    // own click method; the same pattern repeats for all six amounts.
    view = Utils.findRequiredView(source, R.id.ble_iccard_select_gas_10, "field 'mTvCharge10' and method 'onClickCharge10'");
    target.mTvCharge10 = Utils.castView(view, R.id.ble_iccard_select_gas_10, "field 'mTvCharge10'", TextView.class);
    view2131296435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCharge10();
      }
    });
    view = Utils.findRequiredView(source, R.id.ble_iccard_select_gas_20, "field 'mTvCharge20' and method 'onClickCharge20'");
    target.mTvCharge20 = Utils.castView(view, R.id.ble_iccard_select_gas_20, "field 'mTvCharge20'", TextView.class);
    view2131296438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCharge20();
      }
    });
    view = Utils.findRequiredView(source, R.id.ble_iccard_select_gas_50, "field 'mTvCharge50' and method 'onClickCharge50'");
    target.mTvCharge50 = Utils.castView(view, R.id.ble_iccard_select_gas_50, "field 'mTvCharge50'", TextView.class);
    view2131296440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCharge50();
      }
    });
    // The 100 button is stored in view2131296436 and the 150 button in view2131296437, so field
    // order does not follow the amount order.
    view = Utils.findRequiredView(source, R.id.ble_iccard_select_gas_100, "field 'mTvCharge100' and method 'onClickCharge100'");
    target.mTvCharge100 = Utils.castView(view, R.id.ble_iccard_select_gas_100, "field 'mTvCharge100'", TextView.class);
    view2131296436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCharge100();
      }
    });
    view = Utils.findRequiredView(source, R.id.ble_iccard_select_gas_150, "field 'mTvCharge150' and method 'onClickCharge150'");
    target.mTvCharge150 = Utils.castView(view, R.id.ble_iccard_select_gas_150, "field 'mTvCharge150'", TextView.class);
    view2131296437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCharge150();
      }
    });
    view = Utils.findRequiredView(source, R.id.ble_iccard_select_gas_200, "field 'mTvCharge200' and method 'onClickCharge200'");
    target.mTvCharge200 = Utils.castView(view, R.id.ble_iccard_select_gas_200, "field 'mTvCharge200'", TextView.class);
    view2131296439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCharge200();
      }
    });
    // The custom amount field and the meter containers take no click handler, so no View field is
    // kept for them.
    target.mEtGasAmount = Utils.findRequiredViewAsType(source, R.id.ble_iccard_select_gas_other_amount, "field 'mEtGasAmount'", EditText.class);
    target.mLlMeterInfoContainer = Utils.findRequiredViewAsType(source, R.id.charge_id_meter_info_container, "field 'mLlMeterInfoContainer'", LinearLayout.class);
    target.mLlChargeMeterInfoList = Utils.findRequiredViewAsType(source, R.id.charge_id_meter_info_list, "field 'mLlChargeMeterInfoList'", LinearLayout.class);
    target.mTvWarnTip = Utils.findRequiredViewAsType(source, R.id.ble_iccard_select_gas_warning, "field 'mTvWarnTip'", TextView.class);
    // The buy button is cast to Button rather than TextView and routes to onClickBuy through a
    // debounced listener.
    view = Utils.findRequiredView(source, R.id.ble_iccard_select_gas_ok, "field 'mBtnCharge' and method 'onClickBuy'");
    target.mBtnCharge = Utils.castView(view, R.id.ble_iccard_select_gas_ok, "field 'mBtnCharge'", Button.class);
    view2131296444 = view;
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
    BleICCardSelectGasActivity target = this.target;
    // Bindings can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are nulled first so the activity no longer holds these views.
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
    target.mBtnCharge = null;

    // Listeners are removed through the kept View fields, since the activity fields above are
    // already null.
    view2131296435.setOnClickListener(null);
    view2131296435 = null;
    view2131296438.setOnClickListener(null);
    view2131296438 = null;
    view2131296440.setOnClickListener(null);
    view2131296440 = null;
    view2131296436.setOnClickListener(null);
    view2131296436 = null;
    view2131296437.setOnClickListener(null);
    view2131296437 = null;
    view2131296439.setOnClickListener(null);
    view2131296439 = null;
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
  }
}
