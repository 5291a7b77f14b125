/*
 * Binds BleMeterSelectGasActivity's views into its fields and connects click handlers, in the form
 * generated for a ButterKnife target. The six preset amount views and the confirm button each get
 * a field and their own debounced handler, while the account, address, amount-entry, meter-info
 * and warning views get fields only. unbind works in reverse: it clears every field, detaches each
 * listener and drops the kept views, and a second call throws.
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

public class BleMeterSelectGasActivity_ViewBinding implements Unbinder {
    private BleMeterSelectGasActivity target;

    /**
     * These view references are kept only so unbind can detach their click listeners.
     */
    private View viewCharge10;
    private View viewCharge20;
    private View viewCharge50;
    private View viewCharge100;
    private View viewCharge150;
    private View viewCharge200;
    private View viewBuy;

    @UiThread
    public BleMeterSelectGasActivity_ViewBinding(BleMeterSelectGasActivity target){
        // Uses the window's decor view as the root for every lookup.
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public BleMeterSelectGasActivity_ViewBinding(final BleMeterSelectGasActivity target, View root){
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is missing or the view is not the given type. The
        // quoted description names the field for that failure.
        target.mIvAccountType = Utils.findRequiredViewAsType(root,R.id.ble_meter_select_gas_id_account_type,
                "field 'mIvAccountType'",ImageView.class);
        target.mTvAccount = Utils.findRequiredViewAsType(root,R.id.ble_meter_select_gas_id_account,
                "field 'mTvAccount'",TextView.class);
        target.mTvAddr = Utils.findRequiredViewAsType(root,R.id.ble_meter_select_gas_id_account_addr,
                "field 'mTvAddr'",TextView.class);

        // All six preset buttons (10, 20, 50, 100, 150 and 200) follow the same steps. Each is
        // looked up, cast into its TextView field, kept for unbind, and given a listener that
        // calls its matching onClickCharge method.
        view = Utils.findRequiredView(root,R.id.ble_meter_select_gas_10,
                "field 'mTvCharge10' and method 'onClickCharge10'");
        // castView checks the already-found view against TextView, reusing the same id and
        // description.
        target.mTvCharge10 = Utils.castView(view,R.id.ble_meter_select_gas_10,"field 'mTvCharge10'",TextView.class);
        viewCharge10 = view;
        // DebouncingOnClickListener passes clicks on to doClick while filtering out rapid repeats,
        // so a quick double tap does not fire the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCharge10();
            }
        });

        view = Utils.findRequiredView(root,R.id.ble_meter_select_gas_20,
                "field 'mTvCharge20' and method 'onClickCharge20'");
        target.mTvCharge20 = Utils.castView(view,R.id.ble_meter_select_gas_20,"field 'mTvCharge20'",TextView.class);
        viewCharge20 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCharge20();
            }
        });

        view = Utils.findRequiredView(root,R.id.ble_meter_select_gas_50,
                "field 'mTvCharge50' and method 'onClickCharge50'");
        target.mTvCharge50 = Utils.castView(view,R.id.ble_meter_select_gas_50,"field 'mTvCharge50'",TextView.class);
        viewCharge50 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCharge50();
            }
        });

        view = Utils.findRequiredView(root,R.id.ble_meter_select_gas_100,
                "field 'mTvCharge100' and method 'onClickCharge100'");
        target.mTvCharge100 = Utils.castView(view,R.id.ble_meter_select_gas_100,"field 'mTvCharge100'",TextView.class);
        viewCharge100 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCharge100();
            }
        });
        view = Utils.findRequiredView(root,R.id.ble_meter_select_gas_150,
                "field 'mTvCharge150' and method 'onClickCharge150'");
        target.mTvCharge150 = Utils.castView(view,R.id.ble_meter_select_gas_150,"field 'mTvCharge150'",TextView.class);
        viewCharge150 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCharge150();
            }
        });

        view = Utils.findRequiredView(root,R.id.ble_meter_select_gas_200,
                "field 'mTvCharge200' and method 'onClickCharge200'");
        target.mTvCharge200 = Utils.castView(view,R.id.ble_meter_select_gas_200,"field 'mTvCharge200'",TextView.class);
        viewCharge200 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCharge200();
            }
        });

        // The amount-entry field, meter-info containers and warning text are bound as fields only
        // and get no click handler.
        target.mEtGasAmount = Utils.findRequiredViewAsType(root,R.id.ble_meter_select_gas_other_amount,
                "field 'mEtGasAmount'",EditText.class);
        target.mLlMeterInfoContainer = Utils.findRequiredViewAsType(root,R.id.charge_id_meter_info_container,
                "field 'mLlMeterInfoContainer'", LinearLayout.class);
        target.mLlChargeMeterInfoList = Utils.findRequiredViewAsType(root,R.id.charge_id_meter_info_list,
                "field 'mLlChargeMeterInfoList'",LinearLayout.class);
        target.mTvWarnTip = Utils.findRequiredViewAsType(root,R.id.ble_meter_select_gas_warning,
                "field 'mTvWarnTip'",TextView.class);

        // The confirm button is cast to Button rather than TextView, and its clicks go to
        // onClickBuy.
        view = Utils.findRequiredView(root,R.id.ble_meter_select_gas_ok,
                "field 'mBtnCharge' and method 'onClickBuy'");
        target.mBtnCharge = Utils.castView(view,R.id.ble_meter_select_gas_ok,"field 'mBtnCharge'",Button.class);
        viewBuy = view;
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
        // A local copy is kept so its fields can still be cleared after this.target is set to
        // null, which is what marks the bindings as cleared.
        BleMeterSelectGasActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every bound field on the activity is set to null so it no longer holds views after
        // unbind.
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

        // Each kept view loses its click listener before its reference is dropped, so later clicks
        // no longer reach the activity.
        viewCharge10.setOnClickListener(null);
        viewCharge10 = null;
        viewCharge20.setOnClickListener(null);
        viewCharge20 = null;
        viewCharge50.setOnClickListener(null);
        viewCharge50 = null;
        viewCharge100.setOnClickListener(null);
        viewCharge100 = null;
        viewCharge150.setOnClickListener(null);
        viewCharge150 = null;
        viewCharge200.setOnClickListener(null);
        viewCharge200 = null;
        viewBuy.setOnClickListener(null);
        viewBuy = null;
    }
}
