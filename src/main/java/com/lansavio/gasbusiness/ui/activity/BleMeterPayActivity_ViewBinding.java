/*
 * Binds the pay screen's account, fee, detail and pay-method list views to BleMeterPayActivity's
 * fields and sends pay-button taps to onClickPay. Only the pay button is stored, because it is the
 * only view given a listener. unbind clears the fields and that listener and may run only once.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansavio.gasbusiness.R;

public class BleMeterPayActivity_ViewBinding implements Unbinder {
    private BleMeterPayActivity target;
    /**
     * Kept only so unbind can remove the pay button's listener.
     */
    private View view2131296324;

    @UiThread
    public BleMeterPayActivity_ViewBinding(BleMeterPayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BleMeterPayActivity_ViewBinding(final BleMeterPayActivity target, View source) {
        this.target = target;

        View view;
        target.mIvAccountType = Utils.findRequiredViewAsType(source, R.id.pay_detail_id_account_type, "field 'mIvAccountType'", ImageView.class);
        target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.pay_detail_id_account, "field 'mTvAccount'", TextView.class);
        target.mTvPayFee = Utils.findRequiredViewAsType(source, R.id.pay_id_fee, "field 'mTvPayFee'", TextView.class);
        target.mTvPayDetailDesc = Utils.findRequiredViewAsType(source, R.id.pay_id_detail_desc, "field 'mTvPayDetailDesc'", TextView.class);
        target.activity_recharge_rv = Utils.findRequiredViewAsType(source, R.id.activity_recharge_rv, "field 'activity_recharge_rv'", RecyclerView.class);
        // The button has no field on the activity, so only the handler name appears in the
        // lookup's error text.
        view = Utils.findRequiredView(source, R.id.activity_recharge_ok, "method 'onClickPay'");
        view2131296324 = view;
        // Debounced, so a burst of taps is filtered before it reaches onClickPay.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPay();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        BleMeterPayActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvAccountType = null;
        target.mTvAccount = null;
        target.mTvPayFee = null;
        target.mTvPayDetailDesc = null;
        target.activity_recharge_rv = null;

        view2131296324.setOnClickListener(null);
        view2131296324 = null;
    }
}
