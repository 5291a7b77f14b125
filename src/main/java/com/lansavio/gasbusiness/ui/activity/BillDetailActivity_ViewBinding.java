/*
 * Connects the bill-detail activity's view fields to views found under one root view, and sends
 * taps on the pay view to onClickPay; unbind reverses all of it. The one-argument constructor uses
 * the window's decor view as that root, and the two-argument one does the lookups. A lookup fails
 * if the id is missing or the view has the wrong type. unbind may run only once, because it clears
 * the stored target and the kept pay view.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansavio.gasbusiness.R;

public class BillDetailActivity_ViewBinding implements Unbinder {
  private BillDetailActivity target;

  /**
   * The pay view has no field in the activity, so this reference is the only way unbind can reach
   * it to detach the listener.
   */
  private View view2131296317;

  @UiThread
  public BillDetailActivity_ViewBinding(BillDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillDetailActivity_ViewBinding(final BillDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mIvAccountType = Utils.findRequiredViewAsType(source, R.id.bill_detail_id_account_type, "field 'mIvAccountType'", ImageView.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.bill_detail_id_account, "field 'mTvAccount'", TextView.class);
    target.mTvPayFee = Utils.findRequiredViewAsType(source, R.id.bill_detail_id_user_pay_fee, "field 'mTvPayFee'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.bill_detail_id_time, "field 'mTvTime'", TextView.class);
    target.mTvOverDueFee = Utils.findRequiredViewAsType(source, R.id.bill_detail_id_overdue_fee, "field 'mTvOverDueFee'", TextView.class);
    target.mTvDeadLine = Utils.findRequiredViewAsType(source, R.id.bill_detail_id_dead_line, "field 'mTvDeadLine'", TextView.class);
    target.mTvAddr = Utils.findRequiredViewAsType(source, R.id.bill_detail_id_addr, "field 'mTvAddr'", TextView.class);
    target.mLlPayCon = Utils.findRequiredViewAsType(source, R.id.bill_detail_id_pay_container, "field 'mLlPayCon'", LinearLayout.class);
    target.mLlMeterInfos = Utils.findRequiredViewAsType(source, R.id.bill_detail_id_meter_info, "field 'mLlMeterInfos'", LinearLayout.class);
    target.mTvBillStatus = Utils.findRequiredViewAsType(source, R.id.bill_detail_id_status, "field 'mTvBillStatus'", TextView.class);
    // This is the list that the activity later fills with the payment-method adapter and makes
    // visible.
    target.activity_recharge_rv = Utils.findRequiredViewAsType(source, R.id.activity_recharge_rv, "field 'activity_recharge_rv'", RecyclerView.class);
    // The message names only the method, because no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.activity_payment_pay, "method 'onClickPay'");
    view2131296317 = view;
    // The debouncing listener suppresses rapid repeat taps, so one burst of taps starts the
    // payment checks at most once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BillDetailActivity target = this.target;
    // target is cleared first, so a second call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAccountType = null;
    target.mTvAccount = null;
    target.mTvPayFee = null;
    target.mTvTime = null;
    target.mTvOverDueFee = null;
    target.mTvDeadLine = null;
    target.mTvAddr = null;
    target.mLlPayCon = null;
    target.mLlMeterInfos = null;
    target.mTvBillStatus = null;
    target.activity_recharge_rv = null;

    // Removing the listener drops its reference to the activity held through the final target
    // parameter.
    view2131296317.setOnClickListener(null);
    view2131296317 = null;
  }
}
