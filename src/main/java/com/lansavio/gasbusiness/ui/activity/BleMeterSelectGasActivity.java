/*
 * Lets the user choose a gas volume for the meter whose card number arrives in the "icCardNo"
 * intent extra, then checks for an unfinished trade, prices the volume and opens payment.
 * initViews reads the extras, preselects the 10 tile and calls getUserInfo, whose result fills the
 * account views, builds the row for the meter with that card number, selects it and runs
 * validCharge. onClickBuy validates the selection and the Bluetooth link, repeats the
 * unfinished-trade check, then chains calculatePrice and opens the pay screen. Selection state
 * lives in view tags: each volume tile and each meter row holds a Boolean, and a child of each row
 * holds its MeterInfo. A pay-success broadcast closes the screen, and a bind-success broadcast
 * reloads the account.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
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
import com.lansavio.gasbusiness.future.resp.BaseResponse;
import com.lansavio.gasbusiness.future.resp.CalculatePriceVo;
import com.lansavio.gasbusiness.future.resp.MeterInfo;
import com.lansavio.gasbusiness.future.resp.ValidChargeResp;
import com.lansavio.gasbusiness.ui.dialog.BindUserTipDialog;
import com.lansavio.gasbusiness.utils.UtilGas;

/**
 * Hooks of BaseTopActivity are overridden below, and no selection state is kept in fields. The
 * chosen volume tile, the chosen meter row and that row's MeterInfo are all read back from view
 * tags.
 */
public class BleMeterSelectGasActivity extends BaseTopActivity {

    /**
     * The six preset volume tiles. Each tile's tag holds a Boolean "selected" flag. After any tile
     * click, at most one flag is true, and touching the custom amount field sets all six to false.
     */
    @BindView(R.id.ble_meter_select_gas_10)
    public TextView mTvCharge10;
    @BindView(R.id.ble_meter_select_gas_20)
    public TextView mTvCharge20;
    @BindView(R.id.ble_meter_select_gas_50)
    public TextView mTvCharge50;
    @BindView(R.id.ble_meter_select_gas_100)
    public TextView mTvCharge100;
    @BindView(R.id.ble_meter_select_gas_150)
    public TextView mTvCharge150;
    @BindView(R.id.ble_meter_select_gas_200)
    public TextView mTvCharge200;
    /**
     * Custom volume entry. When it holds non-blank text, getGasAmount returns that text and
     * ignores the tiles.
     */
    @BindView(R.id.ble_meter_select_gas_other_amount)
    public EditText mEtGasAmount;
    /**
     * Made visible when a validCharge result carries unfinished-trade data, and hidden again on a
     * clean result or a failed request.
     */
    @BindView(R.id.ble_meter_select_gas_warning)
    public TextView mTvWarnTip;
    @BindView(R.id.ble_meter_select_gas_id_account_addr)
    public TextView mTvAddr;
    @BindView(R.id.ble_meter_select_gas_id_account)
    public TextView mTvAccount;
    /**
     * Shown only when the loaded account has at least one meter, and hidden when its meter list is
     * empty.
     */
    @BindView(R.id.charge_id_meter_info_container)
    public LinearLayout mLlMeterInfoContainer;
    /**
     * Holds at most one row, because getUserInfo stops after the first meter whose card number
     * matches. The row's tag is its Boolean selection flag, and its metercode TextView's tag is
     * its MeterInfo.
     */
    @BindView(R.id.charge_id_meter_info_list)
    public LinearLayout mLlChargeMeterInfoList;
    /**
     * Its image is picked in getUserInfo from the account's user label code.
     */
    @BindView(R.id.ble_meter_select_gas_id_account_type)
    public ImageView mIvAccountType;
    /**
     * Disabled while an unfinished trade is reported, and re-enabled after a clean validation or
     * any failed validation request.
     */
    @BindView(R.id.ble_meter_select_gas_ok)
    public Button mBtnCharge;

    /**
     * Set only when getUserInfo completes with an Account, and null until then. onClickBuy and the
     * meter row click both read it.
     */
    private Account mCurrentAccount;
    /**
     * Card number from the intent extra. It is used for the account lookup, for matching a meter
     * in the account's list, and as the card text in the meter row.
     */
    private String iccardNo = null;
    /**
     * Card volume from the intent, used only to display the balance line in the meter row.
     */
    private String volumn = null;

    /**
     * Left empty: all setup runs in initViews.
     */
    @Override
    protected void init(Bundle savedInstanceState) {

    }

    /**
     * Empty override, so this class does no system bar setup of its own.
     */
    @Override
    protected void initSystemBar() {

    }

    @Override
    protected void initTop() {
        showTitle("选择气量");
    }

    @Override
    protected void initLayout() {
        // Sets the layout that holds the view ids the @BindView fields refer to.
        setContent(R.layout.activity_ble_meter_select_gas);

    }

    @Override
    protected void initViews() {
        // Runs before any bound field is touched in the lines below.
        super.initViews();
        // getStringExtra returns null when an extra is absent. A null card number is still passed
        // to getUserInfo, and a null volume just hides the balance line.
        iccardNo = getIntent().getStringExtra("icCardNo");
        volumn = getIntent().getStringExtra("volumn");
        // Every tile's tag must be a Boolean before any click handler runs, because the handlers
        // unbox getTag() with a (boolean) cast, which throws on a null tag.
        mTvCharge10.setTag(false);
        mTvCharge20.setTag(false);
        mTvCharge50.setTag(false);
        mTvCharge100.setTag(false);
        mTvCharge150.setTag(false);
        mTvCharge200.setTag(false);
        // With every tag false, this click selects the 10 tile and sets its tag to true, so
        // getGasAmount returns "10" until the user picks something else.
        onClickCharge10();
        // Touching the custom field clears every tile flag and style, so getGasAmount can only
        // return the typed text. Returning false leaves the touch unconsumed, so the EditText
        // still takes focus and opens the keyboard.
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
        // 获取用户信息
        getUserInfo(iccardNo);
        // Both actions are handled in onReceive below.
        registerAction("PAY_SUCCESS_BROADCAST_ACTION");
        registerAction("BIND_SUCCESS_BROADCAST_ACTION");

    }

    @Override
    protected void onReceive(Intent intent) {
        super.onReceive(intent);
        // Pay success closes this screen. Bind success repeats the lookup with the same card
        // number, which rebuilds the meter row and runs the unfinished-trade check again.
        if (intent != null) {
            if ("PAY_SUCCESS_BROADCAST_ACTION".equals(intent
                    .getAction())) {
                finish();
            }
            if ("BIND_SUCCESS_BROADCAST_ACTION".equals(intent
                    .getAction())) {
                getUserInfo(iccardNo);
            }
        }
    }

    /**
     * Toggles the 10 tile. If its tag is false, it is highlighted, the other five tiles are styled
     * and flagged as unselected, and its tag flips to true. If its tag is true, all tiles are
     * styled plain and its tag flips to false, so nothing is selected. A second tap on the 10 tile
     * therefore leaves getGasAmount returning null and makes onClickBuy show the empty-volume
     * toast.
     */
    @OnClick(R.id.ble_meter_select_gas_10)
    public void onClickCharge10() {
        // Reads the flag before the flip at the end, so this branch sees the state from before the
        // click.
        if (!(boolean) mTvCharge10.getTag()) {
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
        // The flip has to come after the branch, because the branch decides its styling from the
        // old value.
        mTvCharge10.setTag(!(boolean) mTvCharge10.getTag());
        // Clearing the typed amount is required: getGasAmount prefers non-blank text, so leftover
        // text would override the tile just chosen.
        mEtGasAmount.setText("");
        mEtGasAmount.clearFocus();
        hideKeyboard();
    }

    /**
     * Uses the custom field's window token, which belongs to this activity's window, so the
     * keyboard closes whichever view opened it.
     */
    private void hideKeyboard() {
        InputMethodManager mInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputManager.hideSoftInputFromWindow(mEtGasAmount.getWindowToken(), 0);
    }

    /**
     * Same toggle as onClickCharge10, applied to the 20 tile. While its flag is true, getGasAmount
     * returns "20".
     */
    @OnClick(R.id.ble_meter_select_gas_20)
    public void onClickCharge20() {
        if (!(boolean) mTvCharge20.getTag()) {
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
            // Only the other five tiles are flagged false here; this tile's own flag is flipped
            // after the branch.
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
        mTvCharge20.setTag(!(boolean) mTvCharge20.getTag());
        mEtGasAmount.setText("");
        mEtGasAmount.clearFocus();
        hideKeyboard();

    }

    /**
     * Same toggle for the 50 tile, which getGasAmount maps to "50".
     */
    @OnClick(R.id.ble_meter_select_gas_50)
    public void onClickCharge50() {
        if (!(boolean) mTvCharge50.getTag()) {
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
        // This flip, together with the text clearing below, keeps tile selection and typed amount
        // mutually exclusive.
        mTvCharge50.setTag(!(boolean) mTvCharge50.getTag());
        mEtGasAmount.setText("");
        mEtGasAmount.clearFocus();
        hideKeyboard();


    }

    /**
     * Same toggle for the 100 tile, which getGasAmount maps to "100".
     */
    @OnClick(R.id.ble_meter_select_gas_100)
    public void onClickCharge100() {
        if (!(boolean) mTvCharge100.getTag()) {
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
        mTvCharge100.setTag(!(boolean) mTvCharge100.getTag());
        mEtGasAmount.setText("");
        mEtGasAmount.clearFocus();
        hideKeyboard();

    }

    /**
     * Same toggle for the 150 tile, which getGasAmount maps to "150".
     */
    @OnClick(R.id.ble_meter_select_gas_150)
    public void onClickCharge150() {
        if (!(boolean) mTvCharge150.getTag()) {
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
        mTvCharge150.setTag(!(boolean) mTvCharge150.getTag());
        mEtGasAmount.setText("");
        mEtGasAmount.clearFocus();
        hideKeyboard();

    }

    /**
     * Same toggle for the 200 tile, which getGasAmount maps to "200".
     */
    @OnClick(R.id.ble_meter_select_gas_200)
    public void onClickCharge200() {
        if (!(boolean) mTvCharge200.getTag()) {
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
        mTvCharge200.setTag(!(boolean) mTvCharge200.getTag());
        mEtGasAmount.setText("");
        mEtGasAmount.clearFocus();
        hideKeyboard();

    }

    /**
     * Returns the volume as a string, taking non-blank typed text first, then the flagged tile,
     * and otherwise null. For example, typed "35.5" returns "35.5" even if a tile flag were still
     * true. With nothing typed and the 50 flag true, it returns "50". The text is returned as
     * typed, without trimming or parsing; onClickBuy does the numeric check.
     */
    private String getGasAmount() {
        String selectVolumn = null;
        if (UtilString.isNotBlank(mEtGasAmount.getText().toString()))
            selectVolumn = mEtGasAmount.getText().toString();
        else if ((boolean) mTvCharge10.getTag()) {
            selectVolumn = "10";
        } else if ((boolean) mTvCharge20.getTag()) {
            selectVolumn = "20";
        } else if ((boolean) mTvCharge50.getTag()) {
            selectVolumn = "50";
        } else if ((boolean) mTvCharge100.getTag()) {
            selectVolumn = "100";
        } else if ((boolean) mTvCharge150.getTag()) {
            selectVolumn = "150";
        } else if ((boolean) mTvCharge200.getTag()) {
            selectVolumn = "200";
        }
        return selectVolumn;
    }

    /**
     * Purchase flow: validate the meter, card number and volume, check the Bluetooth link, check
     * again for an unfinished trade, then price the volume and open the pay screen. Each check
     * that fails shows a toast and stops without any request.
     */
    @OnClick(R.id.ble_meter_select_gas_ok)
    public void onClickBuy() {
        // Null when no meter row exists or none is flagged, for example after the card matched no
        // meter of the account.
        final MeterInfo meterInfo = getSelectMeterInfo();
        if (meterInfo == null) {
            UtilGas.toast(this, "请选择表具！");
            return;
        }
        // This local shadows the card number field and comes from the selected meter. Because the
        // row was added only on a card number match, the two values are equal here.
        final String iccardNo = meterInfo.getIccardNo();
        final String rechargeVolumn = getGasAmount();
        // Reads the loaded account, so this path relies on getUserInfo having completed with an
        // Account.
        final String custName = mCurrentAccount.getUserName();
        if (UtilString.isBlank(iccardNo)) {
            UtilGas.toast(this, "卡号为空！未开卡");
            return;
        }
        // Blank, non-numeric and non-positive volumes are all rejected with the same toast. For
        // example, "abc" throws NumberFormatException and is rejected, "0" and "-5" fail the <= 0
        // test, and "12.5" passes.
        boolean invalidVolumn;
        try {
            invalidVolumn = UtilString.isBlank(rechargeVolumn) || Double.valueOf(rechargeVolumn) <= 0;
        } catch (NumberFormatException e) {
            invalidVolumn = true;
        }
        if (invalidVolumn) {
            UtilGas.toast(this, "气量不能为空");
            return;
        }

        // The link is checked before any network request, so no price is fetched while the
        // Bluetooth connection is down.
        if (!GasApplication.mBlueManager.canComunicated()) {
            UtilGas.toast(BleMeterSelectGasActivity.this, "蓝牙连接已断开");
            return;
        }

        // One dialog serves both chained requests. It is shown in the outer onStart and cancelled
        // by whichever callback ends the chain.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在计算价格");
        AgnettyFuture future = GasApplication.mGasYgpFuture.validCharge(mCurrentAccount.getUserCode(),
                iccardNo, null, new GasYgpFutureListener(BleMeterSelectGasActivity.this) {

                    @Override
                    public void onStart(AgnettyResult result) {
                        super.onStart(result);
                        dialog.show();
                    }

                    @Override
                    public void onComplete(AgnettyResult result) {
                        super.onComplete(result);
                        // Non-null data means the server reports an unfinished trade. The user is
                        // sent to that trade's record detail, and this screen closes instead of
                        // starting a new purchase.
                        ValidChargeResp validChargeResp = (ValidChargeResp) result.getAttach();
                        if (validChargeResp.getData() != null) {
                            // 未完成交易
                            dialog.cancel();
                            mTvWarnTip.setVisibility(View.VISIBLE);
                            mBtnCharge.setEnabled(false);
                            IntentManager.goPayRecordDetailActivity(BleMeterSelectGasActivity.this, validChargeResp.getData().getPaymentOrderNo(), validChargeResp.getData().getTradeNo(), "2", validChargeResp.getData());
                            finish();
                        } else {
                            // A clean check leads to the price request. The dialog stays open
                            // until the price callbacks cancel it.
                            mTvWarnTip.setVisibility(View.GONE);
                            mBtnCharge.setEnabled(true);
                            // Uses the values captured before the first request, so edits made
                            // while it ran do not change what is priced.
                            AgnettyFuture future = GasApplication.mGasYgpFuture.calculatePrice(iccardNo, rechargeVolumn,
                                    null, custName, new GasYgpFutureListener(BleMeterSelectGasActivity.this) {
                                        @Override
                                        public void onStart(AgnettyResult result) {
                                            super.onStart(result);
                                        }

                                        @Override
                                        public void onComplete(AgnettyResult result) {
                                            super.onComplete(result);
                                            dialog.cancel();
                                            CalculatePriceVo calculatePriceVo = (CalculatePriceVo) result.getAttach();
                                            // When no price object comes back, the dialog closes
                                            // and the user stays on this screen.
                                            if (calculatePriceVo != null) {
                                                IntentManager.goBleMeterPayActivity(BleMeterSelectGasActivity.this, rechargeVolumn, calculatePriceVo, mCurrentAccount, meterInfo);
                                            }
                                        }

                                        @Override
                                        public void onException(AgnettyResult result) {
                                            super.onException(result);
                                            dialog.cancel();
                                        }

                                        @Override
                                        public void onNetUnavaiable(AgnettyResult result) {
                                            super.onNetUnavaiable(result);
                                            dialog.cancel();
                                        }
                                    });
                            // The chained future is registered like the outer one.
                            attachDestroyFutures(future);
                        }
                    }

                    // On a network or request failure the warning is hidden and the button
                    // re-enabled, so the user can retry.
                    @Override
                    public void onNetUnavaiable(AgnettyResult result) {
                        super.onNetUnavaiable(result);
                        dialog.cancel();
                        mTvWarnTip.setVisibility(View.GONE);
                        mBtnCharge.setEnabled(true);
                    }

                    @Override
                    public void onException(AgnettyResult result) {
                        super.onException(result);
                        dialog.cancel();
                        mTvWarnTip.setVisibility(View.GONE);
                        mBtnCharge.setEnabled(true);

                    }
                });
        // Registers the future with the base class's destroy handling.
        attachDestroyFutures(future);
    }

    /**
     * Looks up the account by card number and builds the meter row for that card. After the row is
     * selected it runs validCharge. Called from initViews and again on each bind-success
     * broadcast.
     */
    private void getUserInfo(String icCardId) {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在获取用户信息...");
        AgnettyFuture future = GasApplication.mGasSgpFuture.getUserInfoByIccardNo(icCardId, new GasSgpFutureListener(this) {
            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
                dialog.show();
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                dialog.cancel();
                Object object = result.getAttach();
                // The result is either a BaseResponse or an Account, and each shape is handled
                // separately. Any other result only dismisses the progress dialog.
                if (object instanceof BaseResponse) {
                    BaseResponse baseResponse = (BaseResponse) object;
                    // A success code of 2 makes the data be read as a user code string, shown in a
                    // BindUserTipDialog. No account or meter state changes in that case.
                    if (baseResponse.getSuccess() == 2) {
                        String userCode = (String) baseResponse.getData();
                        BindUserTipDialog dialog = new BindUserTipDialog(mContext, userCode, R.style.res_theme_dialog_base);
                        dialog.show();
                    }
                } else if (object instanceof Account) {
                    // The account is stored both in this field and on GasApplication.mBleManager.
                    mCurrentAccount = (Account) result.getAttach();
                    if (mCurrentAccount != null) {
                        GasApplication.mBleManager.setCurrentAccount(mCurrentAccount);
                        mTvAccount.setText(mCurrentAccount.getUserName() + "(" + mCurrentAccount.getUserCode() + ")");
                        mTvAddr.setText(mCurrentAccount.getUserAddr());
                        // The user label codes are checked in independent ifs. An unmatched label
                        // leaves the image unchanged.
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
                            // Clearing first matters because a bind broadcast repeats this lookup.
                            // Without it, a second identical row would be added.
                            mLlChargeMeterInfoList.removeAllViews();
                            for (MeterInfo meterInfo : mCurrentAccount.getMeterInfoList()) {
                                // Only the first meter whose card number equals the requested one
                                // becomes a row, so the list never holds more than one view.
                                if (icCardId.equals(meterInfo.getIccardNo())) {
                                    mLlChargeMeterInfoList.addView(newMeterView(meterInfo));
                                    break;
                                }
                            }
                            // When no meter matches, a toast is shown and the method stops before
                            // selection or validation. getSelectMeterInfo then returns null, and
                            // onClickBuy shows the select-meter toast.
                            if (mLlChargeMeterInfoList.getChildCount() == 0) {
                                UtilGas.toast(BleMeterSelectGasActivity.this, "连接的蓝牙卡和用户表具信息匹配不上");
                                return;
                            }
                            // Selection must come before validation, because getSelectMeterInfo
                            // only finds a row whose tag is true.
                            selectItem(mLlChargeMeterInfoList.getChildAt(0));
                            validCharge(mCurrentAccount.getUserCode(), getSelectMeterInfo().getIccardNo(), null);
                        } else {
                            UtilGas.toast(BleMeterSelectGasActivity.this, "该用户没有表！");
                            mLlMeterInfoContainer.setVisibility(View.GONE);
                        }

                    }
                }
            }

            // On failure only the dialog closes, and the account fields keep their previous
            // values.
            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
                dialog.cancel();
            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);
                dialog.cancel();
            }
        });
        attachDestroyFutures(future);
    }

    /**
     * Asks the server whether this user and card have an unfinished trade, then either redirects
     * to it or enables purchasing. writeRandNo is forwarded as given, and every call in this class
     * passes null.
     */
    private void validCharge(String userCode, String iccardNo, String writeRandNo) {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在校验...");
        AgnettyFuture future = GasApplication.mGasYgpFuture.validCharge(userCode, iccardNo, writeRandNo, new GasYgpFutureListener(this) {
            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
                dialog.show();
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                dialog.cancel();
                ValidChargeResp validChargeResp = (ValidChargeResp) result.getAttach();
                // Pending trade: show the warning, disable the button, open the trade's record
                // detail and close this screen.
                if (validChargeResp.getData() != null) {
                    // 未完成交易
                    mTvWarnTip.setVisibility(View.VISIBLE);
                    mBtnCharge.setEnabled(false);
                    IntentManager.goPayRecordDetailActivity(BleMeterSelectGasActivity.this, validChargeResp.getData().getPaymentOrderNo(), validChargeResp.getData().getTradeNo(), "2", validChargeResp.getData());
                    finish();
                } else {
                    // No pending trade, so purchasing is allowed.
                    mTvWarnTip.setVisibility(View.GONE);
                    mBtnCharge.setEnabled(true);
                }
            }

            // A failed check does not block purchasing: the warning is hidden and the button
            // enabled, and onClickBuy runs the check again anyway.
            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
                dialog.cancel();
                mTvWarnTip.setVisibility(View.GONE);
                mBtnCharge.setEnabled(true);
            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);
                dialog.cancel();
                mTvWarnTip.setVisibility(View.GONE);
                mBtnCharge.setEnabled(true);
            }
        });
        attachDestroyFutures(future);
    }

    /**
     * Flags the given row as selected and every other row as unselected, comparing by reference,
     * and swaps each row's select icon to match. A null view is ignored.
     */
    private void selectItem(View v) {
        if (v == null) return;
        if (mLlChargeMeterInfoList.getChildCount() > 0) {
            for (int i = 0; i < mLlChargeMeterInfoList.getChildCount(); i++) {
                if (v == mLlChargeMeterInfoList.getChildAt(i)) {
                    mLlChargeMeterInfoList.getChildAt(i).setTag(true);
                    ImageView imageView = (ImageView) mLlChargeMeterInfoList.getChildAt(i)
                            .findViewById(R.id.meter_info_id_select);
                    imageView.setImageResource(R.drawable.selected);
                } else {
                    mLlChargeMeterInfoList.getChildAt(i).setTag(false);
                    ImageView imageView = (ImageView) mLlChargeMeterInfoList.getChildAt(i)
                            .findViewById(R.id.meter_info_id_select);
                    imageView.setImageResource(R.drawable.unselected);
                }
            }
        }
    }

    /**
     * 获取选择的表具信息
     *
     * @return 当前表具信息
     */
    private MeterInfo getSelectMeterInfo() {
        // Returns the MeterInfo of the first row whose tag is true, reading it from that row's
        // metercode TextView, where newMeterView stored it. Returns null when there are no rows or
        // none is flagged.
        for (int i = 0; i < mLlChargeMeterInfoList.getChildCount(); i++) {
            boolean isBeChoice = (boolean) mLlChargeMeterInfoList.getChildAt(i)
                    .getTag();
            if (isBeChoice) {
                TextView tv = (TextView) mLlChargeMeterInfoList.getChildAt(i)
                        .findViewById(R.id.meter_info_id_metercode);
                return (MeterInfo) tv.getTag();
            }
        }
        return null;
    }


    /**
     * 创建单个表具view
     *
     * @param meterInfo 表具信息
     */
    private View newMeterView(final MeterInfo meterInfo) {
        // Inflated without a parent; getUserInfo attaches the row with addView.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_meter_info_item, null);
        TextView mTvMeterCode = (TextView) view.findViewById(R.id.meter_info_id_metercode);
        TextView mTvCardId = (TextView) view.findViewById(R.id.meter_info_id_cycle_gas);
        TextView mTvBalance = (TextView) view.findViewById(R.id.meter_info_id_balance);
        ImageView mIvSelect = (ImageView) view.findViewById(R.id.meter_info_id_select);
        mTvMeterCode.setText("表具表号：" + meterInfo.getMeterNo());
        // Shows the card number from the intent rather than the meter's own. The two are equal
        // because a row is built only for a matching meter.
        if (UtilString.isNotBlank(iccardNo))
            mTvCardId.setText("卡号:" + iccardNo);
        else
            mTvCardId.setText("卡号:--");
        // The balance line appears only when the intent carried a non-blank volume, for example
        // "8.3" shows as a balance of 8.3 m³.
        if (UtilString.isNotBlank(volumn)) {
            mTvBalance.setVisibility(View.VISIBLE);
            mTvBalance.setText("卡内气量:" + volumn + "m³");
        } else
            mTvBalance.setVisibility(View.GONE);
        mIvSelect.setImageResource(R.drawable.unselected);
        // The row starts unselected with a Boolean tag, which getSelectMeterInfo's cast requires.
        // The MeterInfo sits on the metercode TextView, not on the row.
        view.setTag(false);
        mTvMeterCode.setTag(meterInfo);
        // Tapping the row selects it and repeats the unfinished-trade check for this meter's card
        // number, which may redirect and close the screen.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectItem(view);
                // 重新校验
                validCharge(mCurrentAccount.getUserCode(), meterInfo.getIccardNo(), null);

            }
        });
        return view;
    }

}
