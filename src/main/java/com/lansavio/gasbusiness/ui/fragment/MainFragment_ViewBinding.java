/*
 * Connects a MainFragment to its home-screen layout by storing eighteen views in the fragment's
 * fields and wiring twelve clickable views to its handler methods. Each clickable view is also
 * kept in a private field so unbind can detach its listener. Four of the clickable ids exist only
 * there, because the fragment has no field for them. All lookups happen in one pass in the
 * constructor. unbind, callable once, first nulls the fragment fields and then removes every
 * listener.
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

import com.synnapps.carouselview.CarouselView;
import com.lansavio.gasbusiness.R;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  /**
   * Holds the view for main_id_charge_list so unbind can clear its listener. Each of the other
   * eleven view fields plays the same role for one clickable id assigned below.
   */
  private View view2131296732;

  private View view2131296733;

  private View view2131296667;

  private View view2131296663;

  private View view2131296662;

  private View view2131296664;

  private View view2131296659;

  private View view2131296669;

  private View view2131296908;

  private View view2131296736;

  private View view2131296666;

  private View view2131296658;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // The carousel is only stored and gets no click listener here.
    target.mCvImages = Utils.findRequiredViewAsType(source, R.id.main_id_images, "field 'mCvImages'", CarouselView.class);
    // The description names both the field and the handler, so a missing id is reported with both.
    view = Utils.findRequiredView(source, R.id.main_id_charge_list, "field 'mLlBillPay' and method 'onClickBill'");
    target.mLlBillPay = Utils.castView(view, R.id.main_id_charge_list, "field 'mLlBillPay'", LinearLayout.class);
    view2131296732 = view;
    // Debouncing drops a tap that lands before the previous one has been handled, so a double tap
    // on this entry calls onClickBill once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBill();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_id_gas_charge, "field 'mLlGasPay' and method 'onClickCharge'");
    target.mLlGasPay = Utils.castView(view, R.id.main_id_gas_charge, "field 'mLlGasPay'", LinearLayout.class);
    view2131296733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCharge();
      }
    });
    // The view stored as mLlNewPay calls onClickPayDetail.
    view = Utils.findRequiredView(source, R.id.home_id_new_pay, "field 'mLlNewPay' and method 'onClickPayDetail'");
    target.mLlNewPay = Utils.castView(view, R.id.home_id_new_pay, "field 'mLlNewPay'", LinearLayout.class);
    view2131296667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPayDetail();
      }
    });
    // The next six fields and mLlBuyGas are stored without listeners, so taps on them are not
    // handled by this binding.
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.home_id_new_pay_tip, "field 'mTvTip'", TextView.class);
    target.mLlGetCode = Utils.findRequiredViewAsType(source, R.id.home_id_unbind, "field 'mLlGetCode'", LinearLayout.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.new_pay_id_account, "field 'mTvAccount'", TextView.class);
    target.mTvAddr = Utils.findRequiredViewAsType(source, R.id.new_pay_id_account_addr, "field 'mTvAddr'", TextView.class);
    // This field keeps the id's own spelling, new_pay_id_time, rather than an m-prefixed name, so
    // the fragment must declare it under exactly that name.
    target.new_pay_id_time = Utils.findRequiredViewAsType(source, R.id.new_pay_id_time, "field 'new_pay_id_time'", TextView.class);
    target.mTvPayFee = Utils.findRequiredViewAsType(source, R.id.new_pay_id_fee, "field 'mTvPayFee'", TextView.class);
    target.mLlBuyGas = Utils.findRequiredViewAsType(source, R.id.home_id_buy_gas, "field 'mLlBuyGas'", LinearLayout.class);
    // Each of the three buy-gas entries gets its own handler: onClickBltMeter, onClickBltICCard
    // and onClickICCard.
    view = Utils.findRequiredView(source, R.id.home_id_buy_gas_blt_meter, "field 'mTvBuyGasBltMeter' and method 'onClickBltMeter'");
    target.mTvBuyGasBltMeter = Utils.castView(view, R.id.home_id_buy_gas_blt_meter, "field 'mTvBuyGasBltMeter'", TextView.class);
    view2131296663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBltMeter();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_id_buy_gas_blt_ic_card, "field 'mTvBuyGasBltICCard' and method 'onClickBltICCard'");
    target.mTvBuyGasBltICCard = Utils.castView(view, R.id.home_id_buy_gas_blt_ic_card, "field 'mTvBuyGasBltICCard'", TextView.class);
    view2131296662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBltICCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_id_buy_gas_ic_card, "field 'mTvBuyGasICCard' and method 'onClickICCard'");
    target.mTvBuyGasICCard = Utils.castView(view, R.id.home_id_buy_gas_ic_card, "field 'mTvBuyGasICCard'", TextView.class);
    view2131296664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickICCard();
      }
    });
    // mLlBusinessDeal and mLlDeadLine are stored only, while the two entries bound between and
    // after them are clickable.
    target.mLlBusinessDeal = Utils.findRequiredViewAsType(source, R.id.home_id_business_deal, "field 'mLlBusinessDeal'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.home_id_business_appoint, "field 'mTvBusinessAppoint' and method 'onClickAppoint'");
    target.mTvBusinessAppoint = Utils.castView(view, R.id.home_id_business_appoint, "field 'mTvBusinessAppoint'", TextView.class);
    view2131296659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAppoint();
      }
    });
    target.mLlDeadLine = Utils.findRequiredViewAsType(source, R.id.home_id_dead_line, "field 'mLlDeadLine'", LinearLayout.class);
    // The view kept as mTvSafeCheck calls onClickRepair, so the field name and the handler name do
    // not match, and a rename must update both.
    view = Utils.findRequiredView(source, R.id.home_id_safe_check, "field 'mTvSafeCheck' and method 'onClickRepair'");
    target.mTvSafeCheck = Utils.castView(view, R.id.home_id_safe_check, "field 'mTvSafeCheck'", TextView.class);
    view2131296669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRepair();
      }
    });
    // From here on, only handlers are bound. These four ids have no fragment field, so their views
    // are held solely in the private fields that unbind uses.
    view = Utils.findRequiredView(source, R.id.test_bt, "method 'test'");
    view2131296908 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.test();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_id_payment_record, "method 'onClickPaymentRecord'");
    view2131296736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPaymentRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_id_get_code, "method 'onClickGetCode'");
    view2131296666 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGetCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_id_bind_user, "method 'onClickBindUser'");
    view2131296658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBindUser();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // target is nulled on the first call, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The eighteen fields cleared here must match the ones the constructor assigns, and a newly
    // bound field needs its own line.
    target.mCvImages = null;
    target.mLlBillPay = null;
    target.mLlGasPay = null;
    target.mLlNewPay = null;
    target.mTvTip = null;
    target.mLlGetCode = null;
    target.mTvAccount = null;
    target.mTvAddr = null;
    target.new_pay_id_time = null;
    target.mTvPayFee = null;
    target.mLlBuyGas = null;
    target.mTvBuyGasBltMeter = null;
    target.mTvBuyGasBltICCard = null;
    target.mTvBuyGasICCard = null;
    target.mLlBusinessDeal = null;
    target.mTvBusinessAppoint = null;
    target.mLlDeadLine = null;
    target.mTvSafeCheck = null;

    // Each listener removal is paired with dropping the private reference. All twelve clickable
    // views are covered, including the four with no fragment field.
    view2131296732.setOnClickListener(null);
    view2131296732 = null;
    view2131296733.setOnClickListener(null);
    view2131296733 = null;
    view2131296667.setOnClickListener(null);
    view2131296667 = null;
    view2131296663.setOnClickListener(null);
    view2131296663 = null;
    view2131296662.setOnClickListener(null);
    view2131296662 = null;
    view2131296664.setOnClickListener(null);
    view2131296664 = null;
    view2131296659.setOnClickListener(null);
    view2131296659 = null;
    view2131296669.setOnClickListener(null);
    view2131296669 = null;
    view2131296908.setOnClickListener(null);
    view2131296908 = null;
    view2131296736.setOnClickListener(null);
    view2131296736 = null;
    view2131296666.setOnClickListener(null);
    view2131296666 = null;
    view2131296658.setOnClickListener(null);
    view2131296658 = null;
  }
}
