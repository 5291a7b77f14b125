/*
 * Connects a ChargeActivity to its layout. The constructor finds each required view under a root
 * view and stores it in the activity's fields. Where a view also has a click handler, the
 * constructor attaches a debounced listener that forwards the click to the activity's method.
 * Those clickable views are also kept in this object's own fields so that unbind can detach their
 * listeners later. Both constructors run on the UI thread, and unbind may succeed only once.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansavio.gasbusiness.R;

public class ChargeActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity, held until unbind; once it is null the bindings count as cleared, and
     * any further unbind call throws.
     */
    private ChargeActivity target;

    /**
     * Each of these eight fields keeps one clickable view so unbind can remove its listener; the
     * constructor fills them in the same order it binds the buttons.
     */
    private View view2131296318;
    private View view2131296321;
    private View view2131296323;
    private View view2131296319;
    private View view2131296320;
    private View view2131296322;
    private View view2131296510;
    private View view2131296317;

    @UiThread
    public ChargeActivity_ViewBinding(ChargeActivity target) {
        // Searches from the window's decor view, so the activity's content must already be set;
        // any required view missing from that tree makes the lookup fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChargeActivity_ViewBinding(final ChargeActivity target, View source) {
        this.target = target;

        View view;
        // The lookup fails if the id is absent or the view is not an ImageView, and the quoted
        // description names the field in that error.
        target.mIvAccountType = Utils.findRequiredViewAsType(source, R.id.charge_id_account_type, "field 'mIvAccountType'", ImageView.class);
        // This view serves both a field and a click method, so it is found once as a plain View,
        // then cast for the field and kept for unbinding.
        view = Utils.findRequiredView(source, R.id.activity_recharge_10, "field 'mTvCharge10' and method 'onClickCharge10'");
        target.mTvCharge10 = Utils.castView(view, R.id.activity_recharge_10, "field 'mTvCharge10'", TextView.class);
        view2131296318 = view;
        // The debouncing listener drops a repeated click that arrives before clicks are re-enabled
        // on the next main-thread pass, so a quick double tap calls onClickCharge10 only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCharge10();
            }
        });
        // The remaining amount buttons repeat the same steps: find, cast, store and listen, each
        // calling its own handler.
        view = Utils.findRequiredView(source, R.id.activity_recharge_20, "field 'mTvCharge20' and method 'onClickCharge20'");
        target.mTvCharge20 = Utils.castView(view, R.id.activity_recharge_20, "field 'mTvCharge20'", TextView.class);
        view2131296321 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCharge20();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_recharge_50, "field 'mTvCharge50' and method 'onClickCharge50'");
        target.mTvCharge50 = Utils.castView(view, R.id.activity_recharge_50, "field 'mTvCharge50'", TextView.class);
        view2131296323 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCharge50();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_recharge_100, "field 'mTvCharge100' and method 'onClickCharge100'");
        target.mTvCharge100 = Utils.castView(view, R.id.activity_recharge_100, "field 'mTvCharge100'", TextView.class);
        view2131296319 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCharge100();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_recharge_150, "field 'mTvCharge150' and method 'onClickCharge150'");
        target.mTvCharge150 = Utils.castView(view, R.id.activity_recharge_150, "field 'mTvCharge150'", TextView.class);
        view2131296320 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCharge150();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_recharge_200, "field 'mTvCharge200' and method 'onClickCharge200'");
        target.mTvCharge200 = Utils.castView(view, R.id.activity_recharge_200, "field 'mTvCharge200'", TextView.class);
        view2131296322 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCharge200();
            }
        });
        // The views below are fields only, with no click handler, so they are not kept here for
        // unbinding.
        target.mEtGasMoney = Utils.findRequiredViewAsType(source, R.id.activity_recharge_other_money, "field 'mEtGasMoney'", EditText.class);
        target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.charge_id_account, "field 'mTvAccount'", TextView.class);
        target.mTvAddr = Utils.findRequiredViewAsType(source, R.id.charge_id_account_addr, "field 'mTvAddr'", TextView.class);
        target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.charge_id_balance, "field 'mTvBalance'", TextView.class);
        target.mLlBalanceContainer = Utils.findRequiredViewAsType(source, R.id.charge_id_balance_container, "field 'mLlBalanceContainer'", LinearLayout.class);
        target.mLlMeterInfoContainer = Utils.findRequiredViewAsType(source, R.id.charge_id_meter_info_container, "field 'mLlMeterInfoContainer'", LinearLayout.class);
        target.mLlChargeMeterInfoList = Utils.findRequiredViewAsType(source, R.id.charge_id_meter_info_list, "field 'mLlChargeMeterInfoList'", LinearLayout.class);
        target.activity_recharge_rv = Utils.findRequiredViewAsType(source, R.id.activity_recharge_rv, "field 'activity_recharge_rv'", RecyclerView.class);
        // The switch-account and pay views bind only a method and give the activity no field, so
        // the reference stored here is the only way to detach their listeners.
        view = Utils.findRequiredView(source, R.id.charge_id_account_switch, "method 'onClickSwitchAccount'");
        view2131296510 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSwitchAccount();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_payment_pay, "method 'onClickPay'");
        view2131296317 = view;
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
        // Copies target into a local before clearing the field, so the rest of the method can
        // still reach the activity.
        ChargeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the field first means a repeated call fails at the check above instead of
        // running the cleanup twice.
        this.target = null;

        // Nulling the activity's view fields lets the views be released even if the activity
        // object lives on; handlers that run after this see null fields.
        target.mIvAccountType = null;
        target.mTvCharge10 = null;
        target.mTvCharge20 = null;
        target.mTvCharge50 = null;
        target.mTvCharge100 = null;
        target.mTvCharge150 = null;
        target.mTvCharge200 = null;
        target.mEtGasMoney = null;
        target.mTvAccount = null;
        target.mTvAddr = null;
        target.mTvBalance = null;
        target.mLlBalanceContainer = null;
        target.mLlMeterInfoContainer = null;
        target.mLlChargeMeterInfoList = null;
        target.activity_recharge_rv = null;

        // Removing each listener drops the anonymous listener's hold on the activity; the stored
        // view is then nulled.
        view2131296318.setOnClickListener(null);
        view2131296318 = null;
        view2131296321.setOnClickListener(null);
        view2131296321 = null;
        view2131296323.setOnClickListener(null);
        view2131296323 = null;
        view2131296319.setOnClickListener(null);
        view2131296319 = null;
        view2131296320.setOnClickListener(null);
        view2131296320 = null;
        view2131296322.setOnClickListener(null);
        view2131296322 = null;
        view2131296510.setOnClickListener(null);
        view2131296510 = null;
        view2131296317.setOnClickListener(null);
        view2131296317 = null;
    }
}
