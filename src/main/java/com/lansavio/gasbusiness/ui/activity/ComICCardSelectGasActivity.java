/*
 * Lets the user choose a gas volume to recharge onto an ordinary IC card meter of one account,
 * then prices it and opens the payment screen. The account comes from the "CurrentAccount" intent
 * extra, or else from the bound-account list refined by a user-info lookup. Its COMM_ICCARD meters
 * become selectable rows, and the first row is checked at once for a pending transfer record
 * through validCharge. Buying re-runs that check, chains into calculatePrice and opens the pay
 * screen. Selection state lives in View tags that every handler reads and writes, and
 * mCurrentAccount is shared by all the network callbacks.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansavio.frameworkbase.future.core.AgnettyFuture;
import com.lansavio.frameworkbase.future.core.AgnettyResult;
import com.lansavio.frameworkbase.utils.UtilList;
import com.lansavio.frameworkbase.utils.UtilString;
import com.lansavio.frameworkui.base.BaseTopActivity;
import com.lansavio.gasbusiness.R;
import com.lansavio.gasbusiness.application.GasApplication;
import com.lansavio.gasbusiness.application.IntentManager;
import com.lansavio.gasbusiness.data.bean.Account;
import com.lansavio.gasbusiness.future.base.GasSgpFutureListener;
import com.lansavio.gasbusiness.future.base.GasYgpFutureListener;
import com.lansavio.gasbusiness.future.resp.CalculatePriceVo;
import com.lansavio.gasbusiness.future.resp.MeterInfo;
import com.lansavio.gasbusiness.future.resp.ValidChargeResp;
import com.lansavio.gasbusiness.ui.dialog.BindUserTipDialog;
import com.lansavio.gasbusiness.ui.dialog.TipDialog;
import com.lansavio.gasbusiness.utils.UtilGas;

import java.util.List;

/**
 * Selection is stored in View tags, not fields. Each preset TextView's tag is a Boolean for
 * whether it is selected. Each meter row's tag is a Boolean for whether it is selected, and the
 * MeterInfo for that row sits on the row's meter-code TextView tag. Every request goes through
 * attachDestroyFutures, and its listener callbacks update the views.
 */
public class ComICCardSelectGasActivity extends BaseTopActivity {
    /**
     * Matched in onActivityResult so that only results from the switch-account screen replace the
     * current account.
     */
    private final int SWITCH_ACCOUNT_REQUEST_CODE = 1000;
    /**
     * Set to this in initViews and used where an Activity is needed inside anonymous listeners, as
     * for BindUserTipDialog.
     */
    private Activity mContext;
    /**
     * The six preset amount views share one toggle pattern. At most one of them has a true tag,
     * and getGasAmount maps that one to its number.
     */
    @BindView(R.id.com_iccard_select_gas_10) public TextView mTvCharge10;
    @BindView(R.id.com_iccard_select_gas_20) public TextView mTvCharge20;
    @BindView(R.id.com_iccard_select_gas_50) public TextView mTvCharge50;
    @BindView(R.id.com_iccard_select_gas_100) public TextView mTvCharge100;
    @BindView(R.id.com_iccard_select_gas_150) public TextView mTvCharge150;
    @BindView(R.id.com_iccard_select_gas_200) public TextView mTvCharge200;
    /**
     * Non-blank text here takes precedence over any preset in getGasAmount. Tapping a preset
     * clears it, and touching it clears all presets.
     */
    @BindView(R.id.com_iccard_select_gas_other_amount) public EditText mEtGasAmount;
    /**
     * Made visible while the server reports a pending transfer record for the selected card, and
     * hidden on success without one or on any failure.
     */
    @BindView(R.id.com_iccard_select_gas_warning) public TextView mTvWarnTip;
    @BindView(R.id.com_iccard_select_gas_id_account) public TextView mTvAccount;
    @BindView(R.id.com_iccard_select_gas_id_account_addr) public TextView mTvAddr;
    @BindView(R.id.com_iccard_select_gas_id_account_type) public ImageView mIvAccountType;
    /**
     * Holds one row per COMM_ICCARD meter built by newMeterView. It is cleared before each
     * rebuild, so a reload never duplicates rows.
     */
    @BindView(R.id.charge_id_meter_info_list) public LinearLayout mLlChargeMeterInfoList;
    /**
     * Hidden when the account has no meters at all. In that case no row exists and buying stops at
     * the "no card" toast.
     */
    @BindView(R.id.charge_id_meter_info_container) public LinearLayout mLlMeterInfoContainer;
    /**
     * Replaced by the intent extra, the bound-account pick, the getUserInfo response, or the
     * switch-account result. The response and the switch result can also set it to null.
     */
    private Account mCurrentAccount;
    private ValidChargeResp mValidCharge;

    @Override
    protected void initTop() {
        showTitle("选择气量");
    }

    @Override
    protected void init(Bundle savedInstanceState) {}

    @Override
    protected void initLayout() {
        setContent(R.layout.activity_com_iccard_select_gas);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mContext = this;
        // Tags must hold Booleans before any click handler runs, because each handler unboxes
        // getTag(); a null tag would throw NullPointerException.
        mTvCharge10.setTag(false);
        mTvCharge20.setTag(false);
        mTvCharge50.setTag(false);
        mTvCharge100.setTag(false);
        mTvCharge150.setTag(false);
        mTvCharge200.setTag(false);
        // With every tag false, this call takes the select branch and then flips the 10 tag to
        // true, so 10 is the default amount.
        onClickCharge10();
        // Touching the custom field drops every preset to unselected and grey, so the typed text
        // alone decides the amount. Returning false lets the EditText still take focus and place
        // the cursor.
        mEtGasAmount.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                mTvCharge10.setTag(false);
                mTvCharge20.setTag(false);
                mTvCharge50.setTag(false);
                mTvCharge100.setTag(false);
                mTvCharge150.setTag(false);
                mTvCharge200.setTag(false);

                mTvCharge10.setBackgroundResource(R.drawable.xuanze);
                mTvCharge20.setBackgroundResource(R.drawable.xuanze);
                mTvCharge50.setBackgroundResource(R.drawable.xuanze);
                mTvCharge100.setBackgroundResource(R.drawable.xuanze);
                mTvCharge150.setBackgroundResource(R.drawable.xuanze);
                mTvCharge200.setBackgroundResource(R.drawable.xuanze);

                mTvCharge10.setTextColor(Color.parseColor("#FF666666"));
                mTvCharge20.setTextColor(Color.parseColor("#FF666666"));
                mTvCharge50.setTextColor(Color.parseColor("#FF666666"));
                mTvCharge100.setTextColor(Color.parseColor("#FF666666"));
                mTvCharge150.setTextColor(Color.parseColor("#FF666666"));
                mTvCharge200.setTextColor(Color.parseColor("#FF666666"));
                return false;
            }
        });

        // A failed read of the extra, for example a different Serializable type, falls back to
        // loading the bound accounts, as a missing extra does.
        try {
            mCurrentAccount = (Account) getIntent().getSerializableExtra("CurrentAccount");
            if (mCurrentAccount != null) {
                // An account passed in is rendered as is, with no refetch, so its meter list must
                // already be filled.
                getDefaultUser();
            } else {
                getDefaultUser2();
            }
        } catch (Exception e) {
            getDefaultUser2();
        }
        // 注册交费成功广播
        registerAction("PAY_SUCCESS_BROADCAST_ACTION");
        // Both actions arrive in onReceive. A successful payment closes this screen, and a
        // successful binding reloads the account.
        registerAction("BIND_SUCCESS_BROADCAST_ACTION");
    }

    @Override
    protected void initSystemBar() {}

    @Override
    protected void onReceive(Intent intent) {
        super.onReceive(intent);
        if (intent != null) {
            if ("PAY_SUCCESS_BROADCAST_ACTION".equals(intent.getAction())) {
                finish();
            }
            if ("BIND_SUCCESS_BROADCAST_ACTION".equals(intent.getAction())) {
                // After a new binding, the whole account lookup runs again and the header, rows
                // and pending check refresh.
                getDefaultUser2();
            }
        }
    }

    @OnClick(2131296534)
    public void onClickSwitchAccount() {
        // The chosen account returns through onActivityResult under SWITCH_ACCOUNT_REQUEST_CODE.
        IntentManager.goSwitchAccountActivity(this, SWITCH_ACCOUNT_REQUEST_CODE);

    }

    /**
     * Toggles the 10 preset. If it was unselected, it gets the xuanze_sel background and white
     * text while the other five go grey and false. If it was selected, all six go grey, leaving
     * nothing selected. For example, tapping 10 twice from the default ends with every tag false,
     * so getGasAmount returns null unless text is typed.
     */
    @OnClick(R.id.com_iccard_select_gas_10)
    public void onClickCharge10() {

        if (!(Boolean) mTvCharge10.getTag()) {
            mTvCharge10.setBackgroundResource(R.drawable.xuanze_sel);
            mTvCharge20.setBackgroundResource(R.drawable.xuanze);
            mTvCharge50.setBackgroundResource(R.drawable.xuanze);
            mTvCharge100.setBackgroundResource(R.drawable.xuanze);
            mTvCharge150.setBackgroundResource(R.drawable.xuanze);
            mTvCharge200.setBackgroundResource(R.drawable.xuanze);

            mTvCharge10.setTextColor(Color.parseColor("#FFFFFFFF"));
            mTvCharge20.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge50.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge100.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge150.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge200.setTextColor(Color.parseColor("#FF666666"));

            mTvCharge20.setTag(false);
            mTvCharge50.setTag(false);
            mTvCharge100.setTag(false);
            mTvCharge150.setTag(false);
            mTvCharge200.setTag(false);

        } else {

            mTvCharge10.setBackgroundResource(R.drawable.xuanze);
            mTvCharge20.setBackgroundResource(R.drawable.xuanze);
            mTvCharge50.setBackgroundResource(R.drawable.xuanze);
            mTvCharge100.setBackgroundResource(R.drawable.xuanze);
            mTvCharge150.setBackgroundResource(R.drawable.xuanze);
            mTvCharge200.setBackgroundResource(R.drawable.xuanze);

            mTvCharge10.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge20.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge50.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge100.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge150.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge200.setTextColor(Color.parseColor("#FF666666"));
        }
        // The flip must come after the branch, because the branch tested the old value. The other
        // five tags were already set to false in the select branch.
        mTvCharge10.setTag(!(Boolean) mTvCharge10.getTag());

        // Clearing the custom text is required, because getGasAmount reads the text first and
        // would otherwise ignore the preset.
        mEtGasAmount.setText("");
        mEtGasAmount.clearFocus();
        hideKeyboard();

    }

    /**
     * Hides the soft keyboard using the custom field's window token, so it works even after that
     * field lost focus.
     */
    private void hideKeyboard() {
        //隐藏键盘
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(mEtGasAmount.getWindowToken(), 0);
    }

    /**
     * Same toggle as the 10 preset, for the 20 preset.
     */
    @OnClick(R.id.com_iccard_select_gas_20)
    public void onClickCharge20() {

        if (!(Boolean) mTvCharge20.getTag()) {
            mTvCharge10.setBackgroundResource(R.drawable.xuanze);
            mTvCharge20.setBackgroundResource(R.drawable.xuanze_sel);
            mTvCharge50.setBackgroundResource(R.drawable.xuanze);
            mTvCharge100.setBackgroundResource(R.drawable.xuanze);
            mTvCharge150.setBackgroundResource(R.drawable.xuanze);
            mTvCharge200.setBackgroundResource(R.drawable.xuanze);

            mTvCharge10.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge20.setTextColor(Color.parseColor("#FFFFFFFF"));
            mTvCharge50.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge100.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge150.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge200.setTextColor(Color.parseColor("#FF666666"));

            mTvCharge10.setTag(false);
            mTvCharge50.setTag(false);
            mTvCharge100.setTag(false);
            mTvCharge150.setTag(false);
            mTvCharge200.setTag(false);
        } else {

            mTvCharge10.setBackgroundResource(R.drawable.xuanze);
            mTvCharge20.setBackgroundResource(R.drawable.xuanze);
            mTvCharge50.setBackgroundResource(R.drawable.xuanze);
            mTvCharge100.setBackgroundResource(R.drawable.xuanze);
            mTvCharge150.setBackgroundResource(R.drawable.xuanze);
            mTvCharge200.setBackgroundResource(R.drawable.xuanze);

            mTvCharge10.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge20.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge50.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge100.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge150.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge200.setTextColor(Color.parseColor("#FF666666"));

        }
        mTvCharge20.setTag(!(Boolean) mTvCharge20.getTag());

        mEtGasAmount.setText("");
        mEtGasAmount.clearFocus();
        hideKeyboard();
    }

    /**
     * Same toggle as the 10 preset, for the 50 preset.
     */
    @OnClick(R.id.com_iccard_select_gas_50)
    public void onClickCharge50() {

        if (!(Boolean) mTvCharge50.getTag()) {
            mTvCharge10.setBackgroundResource(R.drawable.xuanze);
            mTvCharge20.setBackgroundResource(R.drawable.xuanze);
            mTvCharge50.setBackgroundResource(R.drawable.xuanze_sel);
            mTvCharge100.setBackgroundResource(R.drawable.xuanze);
            mTvCharge150.setBackgroundResource(R.drawable.xuanze);
            mTvCharge200.setBackgroundResource(R.drawable.xuanze);

            mTvCharge10.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge20.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge50.setTextColor(Color.parseColor("#FFFFFFFF"));
            mTvCharge100.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge150.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge200.setTextColor(Color.parseColor("#FF666666"));

            mTvCharge10.setTag(false);
            mTvCharge20.setTag(false);
            mTvCharge100.setTag(false);
            mTvCharge150.setTag(false);
            mTvCharge200.setTag(false);
        } else {

            mTvCharge10.setBackgroundResource(R.drawable.xuanze);
            mTvCharge20.setBackgroundResource(R.drawable.xuanze);
            mTvCharge50.setBackgroundResource(R.drawable.xuanze);
            mTvCharge100.setBackgroundResource(R.drawable.xuanze);
            mTvCharge150.setBackgroundResource(R.drawable.xuanze);
            mTvCharge200.setBackgroundResource(R.drawable.xuanze);

            mTvCharge10.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge20.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge50.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge100.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge150.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge200.setTextColor(Color.parseColor("#FF666666"));


        }
        mTvCharge50.setTag(!(Boolean) mTvCharge50.getTag());

        mEtGasAmount.setText("");
        mEtGasAmount.clearFocus();
        hideKeyboard();

    }

    /**
     * Same toggle as the 10 preset, for the 100 preset.
     */
    @OnClick(R.id.com_iccard_select_gas_100)
    public void onClickCharge100() {
        if (!(Boolean) mTvCharge100.getTag()) {
            mTvCharge10.setBackgroundResource(R.drawable.xuanze);
            mTvCharge20.setBackgroundResource(R.drawable.xuanze);
            mTvCharge50.setBackgroundResource(R.drawable.xuanze);
            mTvCharge100.setBackgroundResource(R.drawable.xuanze_sel);
            mTvCharge150.setBackgroundResource(R.drawable.xuanze);
            mTvCharge200.setBackgroundResource(R.drawable.xuanze);

            mTvCharge10.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge20.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge50.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge100.setTextColor(Color.parseColor("#FFFFFFFF"));
            mTvCharge150.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge200.setTextColor(Color.parseColor("#FF666666"));


            mTvCharge10.setTag(false);
            mTvCharge20.setTag(false);
            mTvCharge50.setTag(false);
            mTvCharge150.setTag(false);
            mTvCharge200.setTag(false);
        } else {

            mTvCharge10.setBackgroundResource(R.drawable.xuanze);
            mTvCharge20.setBackgroundResource(R.drawable.xuanze);
            mTvCharge50.setBackgroundResource(R.drawable.xuanze);
            mTvCharge100.setBackgroundResource(R.drawable.xuanze);
            mTvCharge150.setBackgroundResource(R.drawable.xuanze);
            mTvCharge200.setBackgroundResource(R.drawable.xuanze);

            mTvCharge10.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge20.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge50.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge100.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge150.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge200.setTextColor(Color.parseColor("#FF666666"));

        }
        mTvCharge100.setTag(!(Boolean) mTvCharge100.getTag());

        mEtGasAmount.setText("");
        mEtGasAmount.clearFocus();
        hideKeyboard();

    }

    /**
     * Same toggle as the 10 preset, for the 150 preset.
     */
    @OnClick(R.id.com_iccard_select_gas_150)
    public void onClickCharge150() {
        if (!(Boolean) mTvCharge150.getTag()) {
            mTvCharge10.setBackgroundResource(R.drawable.xuanze);
            mTvCharge20.setBackgroundResource(R.drawable.xuanze);
            mTvCharge50.setBackgroundResource(R.drawable.xuanze);
            mTvCharge100.setBackgroundResource(R.drawable.xuanze);
            mTvCharge150.setBackgroundResource(R.drawable.xuanze_sel);
            mTvCharge200.setBackgroundResource(R.drawable.xuanze);

            mTvCharge10.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge20.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge50.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge100.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge150.setTextColor(Color.parseColor("#FFFFFFFF"));
            mTvCharge200.setTextColor(Color.parseColor("#FF666666"));

            mTvCharge10.setTag(false);
            mTvCharge20.setTag(false);
            mTvCharge50.setTag(false);
            mTvCharge100.setTag(false);
            mTvCharge200.setTag(false);
        } else {

            mTvCharge10.setBackgroundResource(R.drawable.xuanze);
            mTvCharge20.setBackgroundResource(R.drawable.xuanze);
            mTvCharge50.setBackgroundResource(R.drawable.xuanze);
            mTvCharge100.setBackgroundResource(R.drawable.xuanze);
            mTvCharge150.setBackgroundResource(R.drawable.xuanze);
            mTvCharge200.setBackgroundResource(R.drawable.xuanze);

            mTvCharge10.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge20.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge50.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge100.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge150.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge200.setTextColor(Color.parseColor("#FF666666"));

        }
        mTvCharge150.setTag(!(Boolean) mTvCharge150.getTag());

        mEtGasAmount.setText("");
        mEtGasAmount.clearFocus();
        hideKeyboard();

    }

    /**
     * Same toggle as the 10 preset, for the 200 preset.
     */
    @OnClick(R.id.com_iccard_select_gas_200)
    public void onClickCharge200() {

        if (!(Boolean) mTvCharge200.getTag()) {
            mTvCharge10.setBackgroundResource(R.drawable.xuanze);
            mTvCharge20.setBackgroundResource(R.drawable.xuanze);
            mTvCharge50.setBackgroundResource(R.drawable.xuanze);
            mTvCharge100.setBackgroundResource(R.drawable.xuanze);
            mTvCharge150.setBackgroundResource(R.drawable.xuanze);
            mTvCharge200.setBackgroundResource(R.drawable.xuanze_sel);

            mTvCharge10.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge20.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge50.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge100.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge150.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge200.setTextColor(Color.parseColor("#FFFFFFFF"));

            mTvCharge10.setTag(false);
            mTvCharge20.setTag(false);
            mTvCharge50.setTag(false);
            mTvCharge100.setTag(false);
            mTvCharge150.setTag(false);
        } else {

            mTvCharge10.setBackgroundResource(R.drawable.xuanze);
            mTvCharge20.setBackgroundResource(R.drawable.xuanze);
            mTvCharge50.setBackgroundResource(R.drawable.xuanze);
            mTvCharge100.setBackgroundResource(R.drawable.xuanze);
            mTvCharge150.setBackgroundResource(R.drawable.xuanze);
            mTvCharge200.setBackgroundResource(R.drawable.xuanze);

            mTvCharge10.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge20.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge50.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge100.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge150.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge200.setTextColor(Color.parseColor("#FF666666"));

        }
        mTvCharge200.setTag(!(Boolean) mTvCharge200.getTag());

        mEtGasAmount.setText("");
        mEtGasAmount.clearFocus();
        hideKeyboard();

    }

    /**
     * Returns the amount to buy as a string: the custom text when it is non-blank, otherwise the
     * selected preset. It returns null for unparseable text or no selection, and the sentinel "-1"
     * when custom text exceeds four fifths of the meter's limit. The custom text is returned raw,
     * so "05" stays "05".
     */
    private String getGasAmount(int rechargeMaxInt) {
        if (UtilString.isNotBlank(mEtGasAmount.getText().toString())) {
            double customAmount;
            try {
                customAmount = Double.parseDouble(mEtGasAmount.getText().toString());
            } catch (NumberFormatException e) {
                return null;
            }
            // A limit of zero or below means no check. The limit uses integer arithmetic: for a
            // limit of 500 the cap is 400, so 400 passes and 400.5 gives "-1"; for a limit of 7,
            // 28/5 gives a cap of 5.
            if (rechargeMaxInt > 0) {
                if (customAmount > (rechargeMaxInt * 4 / 5)) {
                    return "-1";
                }
            }
            return mEtGasAmount.getText().toString();
        }
        // Presets are returned without the limit check, in the fixed order 10 to 200. The toggles
        // keep at most one of them true.
        if ((Boolean) mTvCharge10.getTag()) {
            return "10";
        }
        if ((Boolean) mTvCharge20.getTag()) {
            return "20";
        }
        if ((Boolean) mTvCharge50.getTag()) {
            return "50";
        }
        if ((Boolean) mTvCharge100.getTag()) {
            return "100";
        }
        if ((Boolean) mTvCharge150.getTag()) {
            return "150";
        }
        if ((Boolean) mTvCharge200.getTag()) {
            return "200";
        }

        return null;
    }

    /**
     * Validates meter, card number and amount with a toast for each failure. It then checks for a
     * pending record and, only if none exists, requests a price and opens the pay screen. One
     * progress dialog spans both requests.
     */
    @OnClick(2131296536)
    public void onClickBuy() {
        // Null when no row exists or none is selected, which happens when the account has no
        // COMM_ICCARD meter.
        final MeterInfo meterInfo = getSelectMeterInfo();
        if (meterInfo == null) {
            UtilGas.toast(this, "该账户没有普通ic卡！");
            return;
        }
        final String iccardNo = meterInfo.getIccardNo(); // 卡号
        final String rechargeVolumn = getGasAmount(meterInfo.getRechargeMaxInt());
        final String custName = mCurrentAccount.getUserName();

        if (UtilString.isBlank(iccardNo)) {
            UtilGas.toast(this, "卡号为空！未开卡");
            return;
        }

        // "-1" is the over-limit sentinel from getGasAmount. The message repeats the same integer
        // four-fifths cap, for example 400 for a limit of 500.
        if (rechargeVolumn == "-1") {
            UtilGas.toast(this, "气量不能为超过" + meterInfo.getRechargeMaxInt() * 4 / 5);
            return;
        }

        // Zero or negative amounts such as "0" or "-5" stop here, as does a blank result. Checks
        // run in this order, so a missing card number is reported before an amount problem.
        if (UtilString.isBlank(rechargeVolumn) || Double.valueOf(rechargeVolumn) <= 0) {
            UtilGas.toast(this, "气量不能为空");
            return;
        }

        // The dialog opens in validCharge's onStart. On the success path it stays open through
        // calculatePrice and is cancelled in that request's callbacks. Every other path cancels it
        // here.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在计算价格");
        // The pending-record check runs again at purchase time, so a record created since the row
        // was selected still blocks the purchase.
        attachDestroyFutures(GasApplication.mGasYgpFuture.validCharge(mCurrentAccount.getUserCode(), iccardNo, null, new GasYgpFutureListener(this) {
            @Override
            public void onStart(AgnettyResult agnettyResult) {
                super.onStart(agnettyResult);
                dialog.show();
            }

            @Override
            public void onComplete(AgnettyResult agnettyResult) {
                super.onComplete(agnettyResult);
                /**
                 * 待圈存提示
                 */
                ValidChargeResp resp = (ValidChargeResp) agnettyResult.getAttach();
                // A null data field means no pending record, so pricing may proceed. Any data
                // means the user must finish the transfer first, and nothing is priced.
                if (resp.getData() == null) {

                    mTvWarnTip.setVisibility(View.GONE);

                    // Prices the chosen volume for this card and customer. The future is
                    // registered through attachDestroyFutures like the outer request.
                    AgnettyFuture future = GasApplication.mGasYgpFuture.calculatePrice(iccardNo, rechargeVolumn, null, custName, new GasYgpFutureListener(ComICCardSelectGasActivity.this) {
                        @Override
                        public void onStart(AgnettyResult agnettyResult) {
                            super.onStart(agnettyResult);
                        }

                        @Override
                        public void onComplete(AgnettyResult agnettyResult) {
                            super.onComplete(agnettyResult);
                            dialog.cancel();

                            CalculatePriceVo callPrice = (CalculatePriceVo) agnettyResult.getAttach();
                            // A null price result only closes the dialog, and the user stays on
                            // this screen.
                            if (callPrice != null) {
                                // Passes the volume, the "TOLERANCE_ICCARD" type string, the price
                                // result, the account and the meter on to the pay screen.
                                IntentManager.goComICCardPayActivity(ComICCardSelectGasActivity.this, rechargeVolumn, "TOLERANCE_ICCARD", callPrice, mCurrentAccount, meterInfo);
                            }
                        }

                        @Override
                        public void onNetUnavaiable(AgnettyResult agnettyResult) {
                            super.onNetUnavaiable(agnettyResult);
                            dialog.cancel();
                        }

                        @Override
                        public void onException(AgnettyResult agnettyResult) {
                            super.onException(agnettyResult);
                            dialog.cancel();
                        }
                    });
                    attachDestroyFutures(future);
                } else {
                    // The progress dialog closes before the tip dialog opens, and the warning line
                    // stays visible afterwards.
                    dialog.cancel();
                    mTvWarnTip.setVisibility(View.VISIBLE);
                    TipDialog tipDialog = new TipDialog(ComICCardSelectGasActivity.this, "充值提醒", "您有一笔待圈存的记录，请先圈存再购气！",
                            R.style.res_theme_dialog_normal);
                    tipDialog.show();
                }
            }

            @Override
            public void onNetUnavaiable(AgnettyResult agnettyResult) {
                super.onNetUnavaiable(agnettyResult);
                dialog.cancel();
                mTvWarnTip.setVisibility(View.GONE);
            }

            @Override
            public void onException(AgnettyResult agnettyResult) {
                super.onException(agnettyResult);
                dialog.cancel();
                mTvWarnTip.setVisibility(View.GONE);
            }

        }));
    }

    /**
     * Renders an account supplied by the intent. Its label picks the icon: "00", "10", "20", "30",
     * "40" map to five drawables, and any other label leaves the icon unchanged. Only COMM_ICCARD
     * meters become rows. The first row is selected and checked for a pending record. When meters
     * exist but none qualify, the closing dialog appears.
     */
    private void getDefaultUser() {
        mTvAccount.setText(mCurrentAccount.getUserName() + "(" + mCurrentAccount.getUserCode() + ")");
        mTvAddr.setText(mCurrentAccount.getUserAddr());

        if ("00".equals(mCurrentAccount.getUserLabel())) {
            mIvAccountType.setImageResource(R.drawable.parent);
        }

        if ("10".equals(mCurrentAccount.getUserLabel())) {
            mIvAccountType.setImageResource(R.drawable.myself);
        }

        if ("20".equals(mCurrentAccount.getUserLabel())) {
            mIvAccountType.setImageResource(R.drawable.tenant);
        }

        if ("30".equals(mCurrentAccount.getUserLabel())) {
            mIvAccountType.setImageResource(R.drawable.friend);
        }

        if ("40".equals(mCurrentAccount.getUserLabel())) {
            mIvAccountType.setImageResource(R.drawable.other);
        }
        if (UtilList.isNotEmpty(mCurrentAccount.getMeterInfoList())) {
            mLlMeterInfoContainer.setVisibility(View.VISIBLE);
            // Cleared first, so rendering again after a reload does not stack duplicate rows.
            mLlChargeMeterInfoList.removeAllViews();
            for (MeterInfo m : mCurrentAccount.getMeterInfoList()) {
                if ("COMM_ICCARD".equals(m.getIccardType())) {
                    mLlChargeMeterInfoList.addView(newMeterView(m));
                }
            }
            if (mLlChargeMeterInfoList.getChildCount() > 0) {
                // Selecting the first row makes getSelectMeterInfo non-null on the next line,
                // which needs its card number.
                selectItem(mLlChargeMeterInfoList.getChildAt(0));
                validCharge(mCurrentAccount.getUserCode(), getSelectMeterInfo().getIccardNo(), null);
            } else {
                dialog("提示", "该账户没有普通ic卡！");
            }
        } else {
            // With no meters at all, no dialog is shown. The screen stays open and buying later
            // fails with the "no card" toast.
            mLlMeterInfoContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Shows a two-button alert, and both buttons finish the activity, so this dialog always ends
     * the screen once answered.
     */
    void dialog(String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setTitle(title);
        // 确定按钮的监听器
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        // 取消按钮的监听器
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                dialog.dismiss();
            }
        });
        // 创建 AlertDialog 对象，并显示
        builder.create().show();
    }

    /**
     * Loads the bound accounts, picks the last-used one (or the first), shows its header and then
     * calls getUserInfo for its meters. An empty list opens BindUserTipDialog instead. Network
     * loss or an error switches the base screen into its retry state.
     */
    private void getDefaultUser2() {
        attachDestroyFutures(GasApplication.mGasYgpFuture.getBindedAccounts(new GasYgpFutureListener(this) {
            @Override
            public void onStart(AgnettyResult agnettyResult) {
                super.onStart(agnettyResult);
                setLoading(true);
            }

            @Override
            public void onComplete(AgnettyResult agnettyResult) {
                super.onComplete(agnettyResult);
                setLoading(false);
                List<Account> list = (List<Account>) agnettyResult.getAttach();
                if (UtilList.isNotEmpty(list)) {
                    // getLastSelectAccount returns non-null here because the list is non-empty. It
                    // may also rewrite the stored last-account code.
                    mCurrentAccount = getLastSelectAccount(list);
                    mTvAccount.setText(mCurrentAccount.getUserName() + "(" + mCurrentAccount.getUserCode() + ")");
                    mTvAddr.setText(mCurrentAccount.getUserAddr());

                    if ("00".equals(mCurrentAccount.getUserLabel())) {
                        mIvAccountType.setImageResource(R.drawable.parent);
                    }

                    if ("10".equals(mCurrentAccount.getUserLabel())) {
                        mIvAccountType.setImageResource(R.drawable.myself);
                    }

                    if ("20".equals(mCurrentAccount.getUserLabel())) {
                        mIvAccountType.setImageResource(R.drawable.tenant);
                    }

                    if ("30".equals(mCurrentAccount.getUserLabel())) {
                        mIvAccountType.setImageResource(R.drawable.friend);
                    }

                    if ("40".equals(mCurrentAccount.getUserLabel())) {
                        mIvAccountType.setImageResource(R.drawable.other);
                    }
                    // The header set above is rendered again from the fuller getUserInfo response,
                    // which also supplies the meter rows.
                    getUserInfo(mCurrentAccount.getUserCode());
                } else {
                    new BindUserTipDialog(mContext, R.style.res_theme_dialog_base).show();
                }
            }

            @Override
            public void onNetUnavaiable(AgnettyResult agnettyResult) {
                super.onNetUnavaiable(agnettyResult);
                setRetry(true);
            }

            @Override
            public void onException(AgnettyResult agnettyResult) {
                super.onException(agnettyResult);
                setRetry(true);
            }
        }));
    }

    /**
     * True when any meter's count type is "MONEY_ICCARD". An empty list gives false.
     */
    private boolean isCashICCard(List<MeterInfo> meterInfoList) {
        for (MeterInfo m : meterInfoList
                ) {
            if ("MONEY_ICCARD".equals(m.getIcCountType())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any meter's count type is "TOLERANCE_ICCARD". An empty list gives false.
     */
    private boolean isGasICCard(List<MeterInfo> meterInfoList) {
        for (MeterInfo m : meterInfoList) {
            if ("TOLERANCE_ICCARD".equals(m.getIcCountType())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fetches full account details by user code and makes them the current account. If any meter
     * is a money card, it starts ComICCardSelectMoneyActivity with the account and finishes this
     * screen. Otherwise it renders the header and COMM_ICCARD rows and checks the first row, as
     * getDefaultUser does.
     */
    private void getUserInfo(String userCode) {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在加载数据...");
        attachDestroyFutures(
                GasApplication.mGasSgpFuture.getUserInfoByUserCode(userCode, new GasSgpFutureListener(this) {
                    @Override
                    public void onStart(AgnettyResult agnettyResult) {
                        super.onStart(agnettyResult);
                        dialog.show();

                    }

                    @Override
                    public void onComplete(AgnettyResult agnettyResult) {
                        super.onComplete(agnettyResult);
                        dialog.cancel();
                        // A null response leaves mCurrentAccount null and skips all rendering
                        // below.
                        mCurrentAccount = (Account) agnettyResult.getAttach();
                        if (mCurrentAccount != null && UtilList.isNotEmpty(mCurrentAccount.getMeterInfoList())
                                && isCashICCard(mCurrentAccount.getMeterInfoList())) {
                            Intent intent = new Intent(ComICCardSelectGasActivity.this, ComICCardSelectMoneyActivity.class);
                            intent.putExtra("CurrentAccount", mCurrentAccount);
                            startActivity(intent);
                            finish();
                        }
                        if (mCurrentAccount != null) {
                            mTvAccount.setText(mCurrentAccount.getUserName() + "(" + mCurrentAccount.getUserCode() + ")");
                            mTvAddr.setText(mCurrentAccount.getUserAddr());
                            if ("00".equals(mCurrentAccount.getUserLabel())) {
                                mIvAccountType.setImageResource(R.drawable.parent);
                            }

                            if ("10".equals(mCurrentAccount.getUserLabel())) {
                                mIvAccountType.setImageResource(R.drawable.myself);
                            }

                            if ("20".equals(mCurrentAccount.getUserLabel())) {
                                mIvAccountType.setImageResource(R.drawable.tenant);
                            }

                            if ("30".equals(mCurrentAccount.getUserLabel())) {
                                mIvAccountType.setImageResource(R.drawable.friend);
                            }

                            if ("40".equals(mCurrentAccount.getUserLabel())) {
                                mIvAccountType.setImageResource(R.drawable.other);
                            }

                            if (UtilList.isNotEmpty(mCurrentAccount.getMeterInfoList())) {
                                mLlMeterInfoContainer.setVisibility(View.VISIBLE);
                                mLlChargeMeterInfoList.removeAllViews();

                                for (MeterInfo m : mCurrentAccount.getMeterInfoList()) {
                                    if ("COMM_ICCARD".equals(m.getIccardType())) {

                                        mLlChargeMeterInfoList.addView(newMeterView(m));

                                    }
                                }

                                // As in getDefaultUser, selecting the first row makes
                                // getSelectMeterInfo non-null for the pending-record check.
                                if (mLlChargeMeterInfoList.getChildCount() > 0) {
                                    selectItem(mLlChargeMeterInfoList.getChildAt(0));
                                    validCharge(mCurrentAccount.getUserCode(), getSelectMeterInfo().getIccardNo(), null);
                                } else {
                                    dialog("提示", "该账户没有普通ic卡！");
                                }


                            } else {
                                mLlMeterInfoContainer.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onException(AgnettyResult agnettyResult) {
                        super.onException(agnettyResult);
                        dialog.cancel();
                    }

                    @Override
                    public void onNetUnavaiable(AgnettyResult agnettyResult) {
                        super.onNetUnavaiable(agnettyResult);
                        dialog.cancel();
                    }
                })
        );
    }

    /**
     * Asks the server whether the card has a pending transfer record, and only updates the warning
     * line and tip dialog. It does not block anything by itself; onClickBuy repeats the check to
     * enforce it. writeRandNo is passed through, and every caller here passes null.
     */
    private void validCharge(String userCode, String iccardNo, String writeRandNo) {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在加载数据...");
        attachDestroyFutures(GasApplication.mGasYgpFuture.validCharge(userCode, iccardNo, writeRandNo, new GasYgpFutureListener(this) {
            @Override
            public void onStart(AgnettyResult agnettyResult) {
                super.onStart(agnettyResult);
                dialog.show();
            }

            @Override
            public void onComplete(AgnettyResult agnettyResult) {
                super.onComplete(agnettyResult);
                dialog.cancel();
                ValidChargeResp resp = (ValidChargeResp) agnettyResult.getAttach();
                // A null data field means nothing is pending. Any data shows the warning line and
                // the tip dialog.
                if (resp.getData() == null) {

                    mTvWarnTip.setVisibility(View.GONE);
                } else {
                    mTvWarnTip.setVisibility(View.VISIBLE);
                    TipDialog tipDialog = new TipDialog(ComICCardSelectGasActivity.this, "充值提醒", "您有一笔待圈存的记录，请先圈存再购气！",
                            R.style.res_theme_dialog_normal);
                    tipDialog.show();
                }
            }


            @Override
            public void onNetUnavaiable(AgnettyResult agnettyResult) {
                super.onNetUnavaiable(agnettyResult);
                // On failure the warning is hidden, so a network problem does not leave an earlier
                // warning shown.
                dialog.cancel();
                mTvWarnTip.setVisibility(View.GONE);
            }

            @Override
            public void onException(AgnettyResult agnettyResult) {
                super.onException(agnettyResult);
                dialog.cancel();
                mTvWarnTip.setVisibility(View.GONE);
            }

        }));
    }

    /**
     * Makes the given row the only selected one: its tag becomes true with the selected icon, and
     * every other row becomes false and unselected. A null view is ignored. A view that is not in
     * the list leaves every row unselected.
     */
    private void selectItem(View child) {

        if (child == null) {
            return;
        }
        if (mLlChargeMeterInfoList.getChildCount() > 0) {
            for (int i = 0; i < mLlChargeMeterInfoList.getChildCount(); i++) {
                if (child == mLlChargeMeterInfoList.getChildAt(i)) {
                    mLlChargeMeterInfoList.getChildAt(i).setTag(true);
                    ((ImageView) mLlChargeMeterInfoList.getChildAt(i).findViewById(R.id.meter_info_id_select)).setImageResource(R.drawable.selected);
                } else {
                    mLlChargeMeterInfoList.getChildAt(i).setTag(false);
                    ((ImageView) mLlChargeMeterInfoList.getChildAt(i).findViewById(R.id.meter_info_id_select)).setImageResource(R.drawable.unselected);
                }
            }
        }
    }

    /**
     * Returns the MeterInfo of the first row whose tag is true, read from the meter-code TextView
     * tag set in newMeterView. It returns null when there are no rows or none is selected.
     */
    private MeterInfo getSelectMeterInfo() {
        for (int i = 0; i < mLlChargeMeterInfoList.getChildCount(); i++) {
            if ((Boolean) mLlChargeMeterInfoList.getChildAt(i).getTag()) {
                return (MeterInfo) ((TextView) mLlChargeMeterInfoList.getChildAt(i).findViewById(R.id.meter_info_id_metercode)).getTag();
            }
        }
        return null;
    }

    /**
     * Builds one meter row. The label shows the meter number, and the balance is shown only when
     * it is non-blank and positive: "12.5" becomes "12.5元", while "0" or "-3" hides it. The row
     * starts unselected with its MeterInfo attached. Tapping the row selects it and re-checks that
     * card for a pending record.
     */
    private View newMeterView(final MeterInfo m) {
        final View view = LayoutInflater.from(this).inflate(R.layout.layout_meter_info_item, null);
        TextView id_metercode = (TextView) view.findViewById(R.id.meter_info_id_metercode);
        TextView id_balance = (TextView) view.findViewById(R.id.meter_info_id_balance);
        ImageView id_select = (ImageView) view.findViewById(R.id.meter_info_id_select);

        id_metercode.setText("表具表号：" + m.getMeterNo());
        // Double.valueOf throws NumberFormatException for a non-numeric balance string, and that
        // exception leaves this method.
        if (UtilString.isNotBlank(m.getAccountBalance()) && Double.valueOf(m.getAccountBalance()) > 0) {
            id_balance.setVisibility(View.VISIBLE);
            id_balance.setText(UtilString.isBlank(m.getAccountBalance()) ? "--元" : (m.getAccountBalance() + "元"));
        } else {
            id_balance.setVisibility(View.GONE);
        }

        id_select.setImageResource(R.drawable.unselected);
        view.setTag(false);
        // The MeterInfo travels on this child view, not on the row, because the row's own tag
        // holds the selection Boolean.
        id_metercode.setTag(m);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectItem(view);
                validCharge(mCurrentAccount.getUserCode(), m.getIccardNo(), null);

            }
        });
        return view;

    }

    /**
     * Picks the account whose user code matches the stored last selection. Without a match or a
     * stored code, it takes the first account and stores its code. For example, with stored "A2"
     * and list [A1, A2] it returns A2; with stored "A9" it returns A1 and stores "A1". An empty
     * list returns null.
     */
    private Account getLastSelectAccount(List<Account> list) {
        String lastAccountCode = GasApplication.mGasPreferences.getLastSelectAccount();
        if (UtilString.isNotBlank(lastAccountCode)) {
            if (UtilList.isNotEmpty(list)) {
                for (Account a : list) {
                    if (lastAccountCode.equals(a.getUserCode())) {
                        return a;
                    }
                }
                GasApplication.mGasPreferences.setLastSelectAccount(list.get(0).getUserCode());
                return list.get(0);
            }
        } else {
            if (UtilList.isNotEmpty(list)) {
                GasApplication.mGasPreferences.setLastSelectAccount(list.get(0).getUserCode());
                return list.get(0);
            }
        }
        return null;
    }


    /**
     * Handles only a switch-account result with RESULT_OK and data. A missing "account" extra
     * returns early and leaves mCurrentAccount null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (SWITCH_ACCOUNT_REQUEST_CODE == requestCode && Activity.RESULT_OK == resultCode && data != null) {
            mCurrentAccount = (Account) data.getSerializableExtra("account");
            if (mCurrentAccount == null) {
                return;
            }
            mTvAccount.setText(mCurrentAccount.getUserName() + "(" + mCurrentAccount.getUserCode() + ")");
            mTvAddr.setText(mCurrentAccount.getUserAddr());
            if ("00".equals(mCurrentAccount.getUserLabel())) {
                mIvAccountType.setImageResource(R.drawable.parent);
            }

            if ("10".equals(mCurrentAccount.getUserLabel())) {
                mIvAccountType.setImageResource(R.drawable.myself);
            }

            if ("20".equals(mCurrentAccount.getUserLabel())) {
                mIvAccountType.setImageResource(R.drawable.tenant);
            }

            if ("30".equals(mCurrentAccount.getUserLabel())) {
                mIvAccountType.setImageResource(R.drawable.friend);
            }

            if ("40".equals(mCurrentAccount.getUserLabel())) {
                mIvAccountType.setImageResource(R.drawable.other);
            }
            // Reloads the meters for the new account, which can also redirect to the money-card
            // screen, as on first load.
            getUserInfo(mCurrentAccount.getUserCode());
        }
    }
}
