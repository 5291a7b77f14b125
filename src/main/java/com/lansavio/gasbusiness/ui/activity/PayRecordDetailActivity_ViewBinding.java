/*
 * Connects the payment-record detail screen's views to fields of PayRecordDetailActivity and
 * routes taps on the write-card button to its onClickWrite method. A constructor looks up each
 * view by id under a root view and stores it in the matching activity field. Only the write-card
 * button also gets a click listener, so only that view is kept in a field of this class. unbind is
 * the reverse step: it nulls every activity field, removes the listener and allows only one call.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansavio.gasbusiness.R;

public class PayRecordDetailActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields; set to null by unbind, which is how a second
   * unbind is detected.
   */
  private PayRecordDetailActivity target;

  /**
   * Holds the write-card button so unbind can remove the listener attached to it in the
   * constructor.
   */
  private View view2131296801;

  @UiThread
  public PayRecordDetailActivity_ViewBinding(PayRecordDetailActivity target) {
    // Searches the whole window by using the decor view as the root, so the activity's content
    // layout must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayRecordDetailActivity_ViewBinding(final PayRecordDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the given type; the quoted
    // text names the field in that error. The layout therefore must contain every id bound here.
    target.mIvAccountType = Utils.findRequiredViewAsType(source, R.id.pay_detail_id_account_type, "field 'mIvAccountType'", ImageView.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.pay_detail_id_account, "field 'mTvAccount'", TextView.class);
    target.mTvAddr = Utils.findRequiredViewAsType(source, R.id.pay_detail_id_account_addr, "field 'mTvAddr'", TextView.class);
    target.mTvUserPayFee = Utils.findRequiredViewAsType(source, R.id.pay_detail_id_user_pay_fee, "field 'mTvUserPayFee'", TextView.class);
    target.mTvMeterCode = Utils.findRequiredViewAsType(source, R.id.pay_detail_id_meter_code, "field 'mTvMeterCode'", TextView.class);
    target.mLlMeterCodeContainer = Utils.findRequiredViewAsType(source, R.id.pay_detail_id_meter_code_container, "field 'mLlMeterCodeContainer'", LinearLayout.class);
    target.mTvOrderNo = Utils.findRequiredViewAsType(source, R.id.pay_detail_id_order_no, "field 'mTvOrderNo'", TextView.class);
    target.mTvTradeNo = Utils.findRequiredViewAsType(source, R.id.pay_detail_id_trade_no, "field 'mTvTradeNo'", TextView.class);
    target.mTvPayTime = Utils.findRequiredViewAsType(source, R.id.pay_detail_id_pay_time, "field 'mTvPayTime'", TextView.class);
    target.mTvPayMethod = Utils.findRequiredViewAsType(source, R.id.pay_detail_id_pay_method, "field 'mTvPayMethod'", TextView.class);
    target.mTvPayType = Utils.findRequiredViewAsType(source, R.id.pay_detail_id_pay_type, "field 'mTvPayType'", TextView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.pay_detail_id_remark, "field 'mTvRemark'", TextView.class);
    target.mLlTransferContainer = Utils.findRequiredViewAsType(source, R.id.pay_detail_id_transfer_container, "field 'mLlTransferContainer'", LinearLayout.class);
    target.mTvTransferStatus = Utils.findRequiredViewAsType(source, R.id.pay_detail_id_transfer_status, "field 'mTvTransferStatus'", TextView.class);
    target.mTvTransferTime = Utils.findRequiredViewAsType(source, R.id.pay_detail_id_transfer_time, "field 'mTvTransferTime'", TextView.class);
    target.mTvTransferGas = Utils.findRequiredViewAsType(source, R.id.pay_detail_id_transfer_gas, "field 'mTvTransferGas'", TextView.class);
    // The button is found once and serves both as a field value and as a click target, so the
    // error text names both the field and the method.
    view = Utils.findRequiredView(source, R.id.pay_detail_id_write_card, "field 'pay_detail_id_write_card' and method 'onClickWrite'");
    target.pay_detail_id_write_card = Utils.castView(view, R.id.pay_detail_id_write_card, "field 'pay_detail_id_write_card'", Button.class);
    view2131296801 = view;
    // The debouncing listener ignores clicks that arrive just after one has been handled, so rapid
    // taps call onClickWrite once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWrite();
      }
    });
    target.mLlMeterChargeContainer = Utils.findRequiredViewAsType(source, R.id.pay_detail_id_meter_charge_container, "field 'mLlMeterChargeContainer'", LinearLayout.class);
    target.mTvMeterChargeStatus = Utils.findRequiredViewAsType(source, R.id.pay_detail_id_meter_charge_status, "field 'mTvMeterChargeStatus'", TextView.class);
    target.mTvMeterChargeDesc = Utils.findRequiredViewAsType(source, R.id.pay_detail_id_meter_charge_desc, "field 'mTvMeterChargeDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayRecordDetailActivity target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to views from the bound layout.
    target.mIvAccountType = null;
    target.mTvAccount = null;
    target.mTvAddr = null;
    target.mTvUserPayFee = null;
    target.mTvMeterCode = null;
    target.mLlMeterCodeContainer = null;
    target.mTvOrderNo = null;
    target.mTvTradeNo = null;
    target.mTvPayTime = null;
    target.mTvPayMethod = null;
    target.mTvPayType = null;
    target.mTvRemark = null;
    target.mLlTransferContainer = null;
    target.mTvTransferStatus = null;
    target.mTvTransferTime = null;
    target.mTvTransferGas = null;
    target.pay_detail_id_write_card = null;
    target.mLlMeterChargeContainer = null;
    target.mTvMeterChargeStatus = null;
    target.mTvMeterChargeDesc = null;

    // The listener is removed before the stored button is dropped, so the button no longer refers
    // to the inner listener, which captures target.
    view2131296801.setOnClickListener(null);
    view2131296801 = null;
  }
}
