/*
 * Binds the select-money screen's views to fields of BleICCardSelectMoneyActivity and routes taps
 * on six preset charge amounts and the confirm button to the activity's handler methods. The
 * constructor looks up each view by id under a source view and writes it into the target's field.
 * For each clickable view it also keeps its own reference and installs a debouncing listener.
 * unbind may run only once after binding: it nulls the target's fields, detaches every stored
 * listener and drops the stored views.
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

public class BleICCardSelectMoneyActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is what makes a second unbind call fail.
     */
    private BleICCardSelectMoneyActivity target;
    /**
     * The clickable views are kept only so unbind can remove their listeners; each pairs with one
     * handler set in the constructor.
     */
    private View view2131296451;
    private View view2131296454;
    private View view2131296456;
    private View view2131296452;
    private View view2131296453;
    private View view2131296455;
    private View view2131296460;

    @UiThread
    public BleICCardSelectMoneyActivity_ViewBinding(BleICCardSelectMoneyActivity target) {
        // Binds against the window's decor view, so the activity's content must already be set;
        // otherwise the required lookups find nothing and throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BleICCardSelectMoneyActivity_ViewBinding(final BleICCardSelectMoneyActivity target, View source) {
        this.target = target;

        // view is reused for each clickable widget: found once, cast into the field, stored for
        // unbind, then given its listener.
        View view;
        // findRequiredViewAsType throws when the id is absent or the view is of another type; the
        // quoted text names the field in that error.
        target.mIvAccountType = Utils.findRequiredViewAsType(source, R.id.ble_iccard_select_money_id_account_type, "field 'mIvAccountType'", ImageView.class);
        target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.ble_iccard_select_money_id_account, "field 'mTvAccount'", TextView.class);
        target.mTvAddr = Utils.findRequiredViewAsType(source, R.id.ble_iccard_select_money_id_account_addr, "field 'mTvAddr'", TextView.class);
        // The lookup description names both the field and the handler, so an error for a missing
        // view reports both.
        view = Utils.findRequiredView(source, R.id.ble_iccard_select_money_10, "field 'mTvCharge10' and method 'onClickCharge10'");
        target.mTvCharge10 = Utils.castView(view, R.id.ble_iccard_select_money_10, "field 'mTvCharge10'", TextView.class);
        view2131296451 = view;
        // DebouncingOnClickListener filters out rapid repeat taps before calling onClickCharge10.
        // The anonymous class captures the final target, so the view keeps the activity reachable
        // until unbind clears the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCharge10();
            }
        });
        // The 20, 50, 100, 150 and 200 presets repeat the same pattern, each with its own stored
        // view field for unbind.
        view = Utils.findRequiredView(source, R.id.ble_iccard_select_money_20, "field 'mTvCharge20' and method 'onClickCharge20'");
        target.mTvCharge20 = Utils.castView(view, R.id.ble_iccard_select_money_20, "field 'mTvCharge20'", TextView.class);
        view2131296454 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCharge20();
            }
        });
        view = Utils.findRequiredView(source, R.id.ble_iccard_select_money_50, "field 'mTvCharge50' and method 'onClickCharge50'");
        target.mTvCharge50 = Utils.castView(view, R.id.ble_iccard_select_money_50, "field 'mTvCharge50'", TextView.class);
        view2131296456 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCharge50();
            }
        });
        view = Utils.findRequiredView(source, R.id.ble_iccard_select_money_100, "field 'mTvCharge100' and method 'onClickCharge100'");
        target.mTvCharge100 = Utils.castView(view, R.id.ble_iccard_select_money_100, "field 'mTvCharge100'", TextView.class);
        view2131296452 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCharge100();
            }
        });
        view = Utils.findRequiredView(source, R.id.ble_iccard_select_money_150, "field 'mTvCharge150' and method 'onClickCharge150'");
        target.mTvCharge150 = Utils.castView(view, R.id.ble_iccard_select_money_150, "field 'mTvCharge150'", TextView.class);
        view2131296453 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCharge150();
            }
        });
        view = Utils.findRequiredView(source, R.id.ble_iccard_select_money_200, "field 'mTvCharge200' and method 'onClickCharge200'");
        target.mTvCharge200 = Utils.castView(view, R.id.ble_iccard_select_money_200, "field 'mTvCharge200'", TextView.class);
        view2131296455 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCharge200();
            }
        });
        // The other-amount EditText, the meter info containers and the warning tip get no
        // listener, so no view is stored for them.
        target.mEtGasAmount = Utils.findRequiredViewAsType(source, R.id.ble_iccard_select_money_other_amount, "field 'mEtGasAmount'", EditText.class);
        target.mLlMeterInfoContainer = Utils.findRequiredViewAsType(source, R.id.charge_id_meter_info_container, "field 'mLlMeterInfoContainer'", LinearLayout.class);
        target.mLlChargeMeterInfoList = Utils.findRequiredViewAsType(source, R.id.charge_id_meter_info_list, "field 'mLlChargeMeterInfoList'", LinearLayout.class);
        target.mTvWarnTip = Utils.findRequiredViewAsType(source, R.id.ble_iccard_select_money_warning, "field 'mTvWarnTip'", TextView.class);
        // The confirm button is cast to Button and sends taps to onClickBuy.
        view = Utils.findRequiredView(source, R.id.ble_iccard_select_money_ok, "field 'mBtnCharge' and method 'onClickBuy'");
        target.mBtnCharge = Utils.castView(view, R.id.ble_iccard_select_money_ok, "field 'mBtnCharge'", Button.class);
        view2131296460 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBuy();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copying to a local lets the field be cleared first; a second call then finds null and
        // throws instead of clearing twice.
        BleICCardSelectMoneyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the target's fields lets the view tree be released even if the activity object
        // is still referenced.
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

        // Removing each listener breaks the path from the view back to the captured target; only
        // then is the stored view dropped.
        view2131296451.setOnClickListener(null);
        view2131296451 = null;
        view2131296454.setOnClickListener(null);
        view2131296454 = null;
        view2131296456.setOnClickListener(null);
        view2131296456 = null;
        view2131296452.setOnClickListener(null);
        view2131296452 = null;
        view2131296453.setOnClickListener(null);
        view2131296453 = null;
        view2131296455.setOnClickListener(null);
        view2131296455 = null;
        view2131296460.setOnClickListener(null);
        view2131296460 = null;
    }
}
