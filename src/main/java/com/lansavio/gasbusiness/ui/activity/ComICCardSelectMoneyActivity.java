/*
 * Lets the user pick a top-up amount for an ordinary IC-card gas meter of the current account,
 * then checks the server and prices the purchase before opening the payment screen. The account
 * comes from the "CurrentAccount" intent extra, or else from the bound-account list. That list
 * path goes through getLastSelectAccount and getUserInfo, and getUserInfo hands off to
 * ComICCardSelectGasActivity when any meter is a TOLERANCE_ICCARD one. Selection state lives in
 * view tags: a Boolean on each preset amount view and each meter row, and the MeterInfo on each
 * row's meter-code TextView. onClickBuy chains validCharge and then calculatePrice, sharing one
 * progress dialog across both calls.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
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
 * 选择充值金额
 *
 */
public class ComICCardSelectMoneyActivity extends BaseTopActivity {

    /**
     * Free-form amount field; any non-blank text here takes precedence over the preset buttons in
     * getGasAmount.
     */
    @BindView(R.id.com_iccard_select_money_other_amount)
    public EditText mEtGasAmount;
    @BindView(R.id.com_iccard_select_money_id_account_type)
    public ImageView mIvAccountType;
    /**
     * Each of the six preset amount views carries a Boolean tag meaning "selected". The click
     * handlers and the touch listener on the amount field keep at most one of them true, and
     * getGasAmount reads these tags.
     */
    @BindView(R.id.com_iccard_select_money_50)
    public TextView mTvCharge50;
    @BindView(R.id.com_iccard_select_money_100)
    public TextView mTvCharge100;
    @BindView(R.id.com_iccard_select_money_200)
    public TextView mTvCharge200;
    @BindView(R.id.com_iccard_select_money_500)
    public TextView mTvCharge500;
    @BindView(R.id.com_iccard_select_money_800)
    public TextView mTvCharge800;
    @BindView(R.id.com_iccard_select_money_1000)
    public TextView mTvCharge1000;
    @BindView(R.id.com_iccard_select_money_id_account)
    public TextView mTvAccount;
    /**
     * Holds one inflated row per COMM_ICCARD meter. Each row's tag is a Boolean selection flag,
     * and its meter-code TextView's tag holds the MeterInfo that getSelectMeterInfo returns.
     */
    @BindView(R.id.charge_id_meter_info_list)
    public LinearLayout mLlChargeMeterInfoList;
    /**
     * Made visible only when the current account has a non-empty meter list; hidden otherwise.
     */
    @BindView(R.id.charge_id_meter_info_container)
    public LinearLayout mLlMeterInfoContainer;
    @BindView(R.id.com_iccard_select_money_id_account_addr)
    public TextView mTvAddr;
    /**
     * Shown when validCharge reports a pending record for the selected card, and hidden when the
     * check finds none or fails.
     */
    @BindView(R.id.com_iccard_select_money_warning)
    public TextView mTvWarnTip;
    /**
     * Request code passed to the switch-account screen; onActivityResult only reacts to results
     * carrying this code.
     */
    private final int SWITCH_ACCOUNT_REQUEST_CODE = 1000;

    /**
     * Shared by every path. It is set from the intent, the bound-account list, getUserInfo or the
     * switch-account result, and it is read by onClickBuy and by the meter-row click listeners.
     */
    private Account mCurrentAccount;
    /**
     * Activity reference used by the bind-user dialog built inside the anonymous listener.
     */
    private Activity mContext;
    private ValidChargeResp mValidCharge;

    @Override
    protected void initSystemBar() {

    }

    @Override
    protected void initTop() {
        showTitle("选择金额");
    }

    @Override
    protected void initLayout() {
        setContent(R.layout.activity_com_iccard_select_money);
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    /**
     * Seeds the preset tags, preselects 50, wires the amount field, loads the account and
     * registers for the pay and bind broadcasts handled in onReceive.
     */
    @Override
    protected void initViews() {
        super.initViews();
        mContext = this;
        // Tags must hold Boolean.FALSE before any click handler runs, because the handlers unbox
        // getTag() and a null tag would throw NullPointerException.
        mTvCharge50.setTag(false);
        mTvCharge100.setTag(false);
        mTvCharge200.setTag(false);
        mTvCharge500.setTag(false);
        mTvCharge800.setTag(false);
        mTvCharge1000.setTag(false);
        // With all tags false, this call takes the "select" branch, so 50 starts highlighted and
        // its tag becomes true.
        onClickCharge50();
        // Touching the custom amount field deselects every preset, both its tag and its look, so
        // getGasAmount falls back to the typed value only.
        mEtGasAmount.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mTvCharge50.setTag(false);
                mTvCharge100.setTag(false);
                mTvCharge200.setTag(false);
                mTvCharge500.setTag(false);
                mTvCharge800.setTag(false);
                mTvCharge1000.setTag(false);

                mTvCharge50.setBackgroundResource(R.drawable.xuanze);
                mTvCharge100.setBackgroundResource(R.drawable.xuanze);
                mTvCharge200.setBackgroundResource(R.drawable.xuanze);
                mTvCharge500.setBackgroundResource(R.drawable.xuanze);
                mTvCharge800.setBackgroundResource(R.drawable.xuanze);
                mTvCharge1000.setBackgroundResource(R.drawable.xuanze);

                mTvCharge50.setTextColor(Color.parseColor("#FF666666"));
                mTvCharge100.setTextColor(Color.parseColor("#FF666666"));
                mTvCharge200.setTextColor(Color.parseColor("#FF666666"));
                mTvCharge500.setTextColor(Color.parseColor("#FF666666"));
                mTvCharge800.setTextColor(Color.parseColor("#FF666666"));
                mTvCharge1000.setTextColor(Color.parseColor("#FF666666"));
                // Returning false leaves the event unconsumed, so the EditText still gains focus
                // and raises the keyboard.
                return false;
            }
        });

        // An account passed in by the caller is rendered directly, without a server fetch. This
        // path therefore never runs the TOLERANCE_ICCARD redirect in getUserInfo.
        try {
            mCurrentAccount = (Account)this.getIntent().getSerializableExtra("CurrentAccount");
            if(mCurrentAccount != null){
                getDefaultUser();
            }else{
                getDefaultUser2();
            }
        }catch (Exception e){
            // Any failure while reading the extra is treated like a missing account, and the
            // screen loads the bound-account list instead.
            getDefaultUser2();
        }


        // Both actions arrive in onReceive: a successful payment closes this screen, and a new
        // binding reloads the account list.
        registerAction("PAY_SUCCESS_BROADCAST_ACTION");
        registerAction("BIND_SUCCESS_BROADCAST_ACTION");
    }


    @Override
    protected void onReceive(Intent intent ){
        super.onReceive(intent);
        if(intent!=null){
            if("PAY_SUCCESS_BROADCAST_ACTION".equals(intent.getAction())){
                finish();
            }
            if("BIND_SUCCESS_BROADCAST_ACTION".equals(intent.getAction())){
                getDefaultUser2();
            }
        }
    }

    /**
     * Fetches the accounts bound to the user. If the list is non-empty, it picks one with
     * getLastSelectAccount, fills the header and then fetches full details through getUserInfo. An
     * empty list prompts the user to bind an account instead.
     */
    private void getDefaultUser2(){
        attachDestroyFutures(GasApplication.mGasYgpFuture.getBindedAccounts(new GasYgpFutureListener(this){
            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
                setLoading(true);
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                setLoading(false);
                // The request's attachment is expected to be a List of Account;
                // UtilList.isNotEmpty guards against both null and empty.
                List<Account> accounts = (List<Account>)result.getAttach();

                if(UtilList.isNotEmpty(accounts)){

                    // The list is known to be non-empty here, so getLastSelectAccount cannot
                    // return null on this path.
                    mCurrentAccount = getLastSelectAccount(accounts);

                    mTvAccount.setText(mCurrentAccount.getUserName() +"(" +mCurrentAccount.getUserCode()+")");
                    mTvAddr.setText(mCurrentAccount.getUserAddr());
                    // Maps the account label code to a relationship icon. A label outside
                    // "00"–"40" leaves the previous icon unchanged.
                    if("00".equals(mCurrentAccount.getUserLabel())){
                        mIvAccountType.setImageResource(R.drawable.parent);
                    }
                    if("10".equals(mCurrentAccount.getUserLabel())){
                        mIvAccountType.setImageResource(R.drawable.myself);
                    }
                    if("20".equals(mCurrentAccount.getUserLabel())){
                        mIvAccountType.setImageResource(R.drawable.tenant);
                    }
                    if("30".equals(mCurrentAccount.getUserLabel())){
                        mIvAccountType.setImageResource(R.drawable.friend);
                    }
                    if("40".equals(mCurrentAccount.getUserLabel())){
                        mIvAccountType.setImageResource(R.drawable.other);
                    }
                    // The list entry is only used for the header; getUserInfo reloads the full
                    // account, including its meters, and may switch screens.
                    getUserInfo(mCurrentAccount.getUserCode());
                }else {
                    // No bound accounts: the bind prompt is shown, and the screen keeps no current
                    // account.
                    new BindUserTipDialog(mContext, R.style.res_theme_dialog_base).show();
                }
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
                // Network or request failure switches the base screen into its retry state instead
                // of leaving a blank page.
                setRetry(true);
            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);
                setRetry(true);
            }
        }));
    }

    /**
     * Returns the account whose user code matches the last stored selection. Otherwise it returns
     * the first account and stores its code. For example, with stored "A2" and list [A1, A2] it
     * returns A2; with stored "A9" it returns A1 and the stored code becomes A1.
     */
    private Account getLastSelectAccount(List<Account> accounts){
        String lastUserCode = GasApplication.mGasPreferences.getLastSelectAccount();
        if(UtilString.isNotBlank(lastUserCode)){
            if(UtilList.isNotEmpty(accounts)){
                for (Account account:accounts) {
                    if(lastUserCode.equals(account.getUserCode())){
                        return account;
                    }
                }
                // A stale stored code (no matching account) is overwritten with the first
                // account's code so later lookups match.
                GasApplication.mGasPreferences.setLastSelectAccount(accounts.get(0).getUserCode());
                return accounts.get(0);
            }
        }else{
            if(UtilList.isNotEmpty(accounts)){
                GasApplication.mGasPreferences.setLastSelectAccount(accounts.get(0).getUserCode());
                return accounts.get(0);
            }
        }
        // Reached only when the list is null or empty.
        return null;
    }



    /**
     * Opens the account switcher; the chosen account comes back through onActivityResult with
     * SWITCH_ACCOUNT_REQUEST_CODE.
     */
    @OnClick(R.id.com_iccard_select_money_id_switch_account)
    public void onClickSwitchAccount() {
        IntentManager.goSwitchAccountActivity(this,SWITCH_ACCOUNT_REQUEST_CODE);
    }

    /**
     * Toggles the 50 preset. If it was unselected, it is highlighted and every other preset's tag
     * is cleared. If it was selected, all presets are drawn unselected. The flip after the branch
     * then stores the new state, for example false → highlighted → tag true, or true → plain → tag
     * false.
     */
    @OnClick(R.id.com_iccard_select_money_50)
    public void onClickCharge50() {
        if((Boolean)mTvCharge50.getTag()==false){
            mTvCharge50.setBackgroundResource(R.drawable.xuanze_sel);
            mTvCharge100.setBackgroundResource(R.drawable.xuanze);
            mTvCharge200.setBackgroundResource(R.drawable.xuanze);
            mTvCharge500.setBackgroundResource(R.drawable.xuanze);
            mTvCharge800.setBackgroundResource(R.drawable.xuanze);
            mTvCharge1000.setBackgroundResource(R.drawable.xuanze);

            mTvCharge50.setTextColor(Color.parseColor("#FFFFFFFF"));
            mTvCharge100.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge200.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge500.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge800.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge1000.setTextColor(Color.parseColor("#FF666666"));

            // Clearing the other tags keeps the "at most one preset selected" rule that
            // getGasAmount relies on.
            mTvCharge100.setTag(false);
            mTvCharge200.setTag(false);
            mTvCharge500.setTag(false);
            mTvCharge800.setTag(false);
            mTvCharge1000.setTag(false);
        }else{
            mTvCharge50.setBackgroundResource(R.drawable.xuanze);
            mTvCharge100.setBackgroundResource(R.drawable.xuanze);
            mTvCharge200.setBackgroundResource(R.drawable.xuanze);
            mTvCharge500.setBackgroundResource(R.drawable.xuanze);
            mTvCharge800.setBackgroundResource(R.drawable.xuanze);
            mTvCharge1000.setBackgroundResource(R.drawable.xuanze);

            mTvCharge50.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge100.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge200.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge500.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge800.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge1000.setTextColor(Color.parseColor("#FF666666"));
        }


         // The flip must come after the branch, which tested the old value.
         mTvCharge50.setTag(! (Boolean)mTvCharge50.getTag());

        // Choosing or clearing a preset empties the typed amount, because non-blank text would
        // otherwise win in getGasAmount.
        mEtGasAmount.setText("");
        mEtGasAmount.clearFocus();
        hideKeyboard();

    }

    /**
     * Hides the soft keyboard using the amount field's window token, so it works even after the
     * field has lost focus.
     */
    private void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtGasAmount.getWindowToken(), 0);
    }

    /**
     * Same toggle as onClickCharge50, applied to the 100 preset.
     */
    @OnClick(R.id.com_iccard_select_money_100)
    public void onClickCharge100() {
        if((Boolean)mTvCharge100.getTag()==false){
            mTvCharge50.setBackgroundResource(R.drawable.xuanze);
            mTvCharge100.setBackgroundResource(R.drawable.xuanze_sel);
            mTvCharge200.setBackgroundResource(R.drawable.xuanze);
            mTvCharge500.setBackgroundResource(R.drawable.xuanze);
            mTvCharge800.setBackgroundResource(R.drawable.xuanze);
            mTvCharge1000.setBackgroundResource(R.drawable.xuanze);

            mTvCharge50.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge100.setTextColor(Color.parseColor("#FFFFFFFF"));
            mTvCharge200.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge500.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge800.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge1000.setTextColor(Color.parseColor("#FF666666"));

            mTvCharge50.setTag(false);
            mTvCharge200.setTag(false);
            mTvCharge500.setTag(false);
            mTvCharge800.setTag(false);
            mTvCharge1000.setTag(false);
        }else{
            mTvCharge50.setBackgroundResource(R.drawable.xuanze);
            mTvCharge100.setBackgroundResource(R.drawable.xuanze);
            mTvCharge200.setBackgroundResource(R.drawable.xuanze);
            mTvCharge500.setBackgroundResource(R.drawable.xuanze);
            mTvCharge800.setBackgroundResource(R.drawable.xuanze);
            mTvCharge1000.setBackgroundResource(R.drawable.xuanze);

            mTvCharge50.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge100.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge200.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge500.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge800.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge1000.setTextColor(Color.parseColor("#FF666666"));
        }

        mTvCharge100.setTag(! (Boolean)mTvCharge100.getTag());

        mEtGasAmount.setText("");
        mEtGasAmount.clearFocus();
        hideKeyboard();
    }

    /**
     * Same toggle as onClickCharge50, applied to the 200 preset.
     */
    @OnClick(R.id.com_iccard_select_money_200)
    public void onClickCharge200() {
        if((Boolean)mTvCharge200.getTag()==false){
            mTvCharge50.setBackgroundResource(R.drawable.xuanze);
            mTvCharge100.setBackgroundResource(R.drawable.xuanze);
            mTvCharge200.setBackgroundResource(R.drawable.xuanze_sel);
            mTvCharge500.setBackgroundResource(R.drawable.xuanze);
            mTvCharge800.setBackgroundResource(R.drawable.xuanze);
            mTvCharge1000.setBackgroundResource(R.drawable.xuanze);

            mTvCharge50.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge100.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge200.setTextColor(Color.parseColor("#FFFFFFFF"));
            mTvCharge500.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge800.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge1000.setTextColor(Color.parseColor("#FF666666"));

            mTvCharge50.setTag(false);
            mTvCharge100.setTag(false);
            mTvCharge500.setTag(false);
            mTvCharge800.setTag(false);
            mTvCharge1000.setTag(false);
        }else{
            mTvCharge50.setBackgroundResource(R.drawable.xuanze);
            mTvCharge100.setBackgroundResource(R.drawable.xuanze);
            mTvCharge200.setBackgroundResource(R.drawable.xuanze);
            mTvCharge500.setBackgroundResource(R.drawable.xuanze);
            mTvCharge800.setBackgroundResource(R.drawable.xuanze);
            mTvCharge1000.setBackgroundResource(R.drawable.xuanze);

            mTvCharge50.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge100.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge200.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge500.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge800.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge1000.setTextColor(Color.parseColor("#FF666666"));
        }

        mTvCharge200.setTag(! (Boolean)mTvCharge200.getTag());

        mEtGasAmount.setText("");
        mEtGasAmount.clearFocus();
        hideKeyboard();
    }

    /**
     * Same toggle as onClickCharge50, applied to the 500 preset.
     */
    @OnClick(R.id.com_iccard_select_money_500)
    public void onClickCharge500() {
        if((Boolean)mTvCharge500.getTag()==false){
            mTvCharge50.setBackgroundResource(R.drawable.xuanze);
            mTvCharge100.setBackgroundResource(R.drawable.xuanze);
            mTvCharge200.setBackgroundResource(R.drawable.xuanze);
            mTvCharge500.setBackgroundResource(R.drawable.xuanze_sel);
            mTvCharge800.setBackgroundResource(R.drawable.xuanze);
            mTvCharge1000.setBackgroundResource(R.drawable.xuanze);

            mTvCharge50.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge100.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge200.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge500.setTextColor(Color.parseColor("#FFFFFFFF"));
            mTvCharge800.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge1000.setTextColor(Color.parseColor("#FF666666"));

            mTvCharge50.setTag(false);
            mTvCharge100.setTag(false);
            mTvCharge200.setTag(false);
            mTvCharge800.setTag(false);
            mTvCharge1000.setTag(false);
        }else{
            mTvCharge50.setBackgroundResource(R.drawable.xuanze);
            mTvCharge100.setBackgroundResource(R.drawable.xuanze);
            mTvCharge200.setBackgroundResource(R.drawable.xuanze);
            mTvCharge500.setBackgroundResource(R.drawable.xuanze);
            mTvCharge800.setBackgroundResource(R.drawable.xuanze);
            mTvCharge1000.setBackgroundResource(R.drawable.xuanze);

            mTvCharge50.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge100.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge200.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge500.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge800.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge1000.setTextColor(Color.parseColor("#FF666666"));
        }

        mTvCharge500.setTag(! (Boolean)mTvCharge500.getTag());

        mEtGasAmount.setText("");
        mEtGasAmount.clearFocus();
        hideKeyboard();
    }

    /**
     * Same toggle as onClickCharge50, applied to the 800 preset.
     */
    @OnClick(R.id.com_iccard_select_money_800)
    public void onClickCharge800() {
        if((Boolean)mTvCharge800.getTag()==false){
            mTvCharge50.setBackgroundResource(R.drawable.xuanze);
            mTvCharge100.setBackgroundResource(R.drawable.xuanze);
            mTvCharge200.setBackgroundResource(R.drawable.xuanze);
            mTvCharge500.setBackgroundResource(R.drawable.xuanze);
            mTvCharge800.setBackgroundResource(R.drawable.xuanze_sel);
            mTvCharge1000.setBackgroundResource(R.drawable.xuanze);

            mTvCharge50.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge100.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge200.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge500.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge800.setTextColor(Color.parseColor("#FFFFFFFF"));
            mTvCharge1000.setTextColor(Color.parseColor("#FF666666"));

            mTvCharge50.setTag(false);
            mTvCharge100.setTag(false);
            mTvCharge200.setTag(false);
            mTvCharge500.setTag(false);
            mTvCharge1000.setTag(false);
        }else{
            mTvCharge50.setBackgroundResource(R.drawable.xuanze);
            mTvCharge100.setBackgroundResource(R.drawable.xuanze);
            mTvCharge200.setBackgroundResource(R.drawable.xuanze);
            mTvCharge500.setBackgroundResource(R.drawable.xuanze);
            mTvCharge800.setBackgroundResource(R.drawable.xuanze);
            mTvCharge1000.setBackgroundResource(R.drawable.xuanze);

            mTvCharge50.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge100.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge200.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge500.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge800.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge1000.setTextColor(Color.parseColor("#FF666666"));
        }

        mTvCharge800.setTag(! (Boolean)mTvCharge800.getTag());

        mEtGasAmount.setText("");
        mEtGasAmount.clearFocus();
        hideKeyboard();
    }

    /**
     * Same toggle as onClickCharge50, applied to the 1000 preset.
     */
    @OnClick(R.id.com_iccard_select_money_1000)
    public void onClickCharge1000() {
        if((Boolean)mTvCharge1000.getTag()==false){
            mTvCharge50.setBackgroundResource(R.drawable.xuanze);
            mTvCharge100.setBackgroundResource(R.drawable.xuanze);
            mTvCharge200.setBackgroundResource(R.drawable.xuanze);
            mTvCharge500.setBackgroundResource(R.drawable.xuanze);
            mTvCharge800.setBackgroundResource(R.drawable.xuanze);
            mTvCharge1000.setBackgroundResource(R.drawable.xuanze_sel);

            mTvCharge50.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge100.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge200.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge500.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge800.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge1000.setTextColor(Color.parseColor("#FFFFFFFF"));

            mTvCharge50.setTag(false);
            mTvCharge100.setTag(false);
            mTvCharge200.setTag(false);
            mTvCharge500.setTag(false);
            mTvCharge800.setTag(false);
        }else{
            mTvCharge50.setBackgroundResource(R.drawable.xuanze);
            mTvCharge100.setBackgroundResource(R.drawable.xuanze);
            mTvCharge200.setBackgroundResource(R.drawable.xuanze);
            mTvCharge500.setBackgroundResource(R.drawable.xuanze);
            mTvCharge800.setBackgroundResource(R.drawable.xuanze);
            mTvCharge1000.setBackgroundResource(R.drawable.xuanze);

            mTvCharge50.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge100.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge200.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge500.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge800.setTextColor(Color.parseColor("#FF666666"));
            mTvCharge1000.setTextColor(Color.parseColor("#FF666666"));
        }

        mTvCharge1000.setTag(! (Boolean)mTvCharge1000.getTag());

        mEtGasAmount.setText("");
        mEtGasAmount.clearFocus();
        hideKeyboard();
    }

    /**
     * Resolves the amount to charge as a string. Typed text comes first, then the selected preset.
     * It returns "-1" when the typed value exceeds four fifths of max, and null when nothing
     * usable is chosen.
     */
    private String getGasAmount(int max){
        if(UtilString.isNotBlank(mEtGasAmount.getText().toString())){
            double input;
            try {
                input = Double.parseDouble(mEtGasAmount.getText().toString());
            } catch (NumberFormatException e) {
                // Non-numeric text yields null, which onClickBuy reports as an empty amount.
                return null;
            }
            // The limit uses integer division. With max 1000 the limit is 800, so 850 returns "-1"
            // and 800 passes; with max 999 the limit is 3996/5 = 799. A max of zero or less
            // disables the check.
            if(max > 0 && input > (max * 4 / 5)){
                return "-1";
            }
            // Returns the text as typed, not the parsed double, so the value is sent in the user's
            // own format.
            return mEtGasAmount.getText().toString();
        }else{
            // Tags are checked in ascending order and the first true one wins; the toggle handlers
            // leave at most one true.
            if((Boolean) mTvCharge50.getTag() == true){
                return "50";
            }
            if((Boolean) mTvCharge100.getTag() == true){
                return "100";
            }
            if((Boolean) mTvCharge200.getTag() == true){
                return "200";
            }
            if((Boolean) mTvCharge500.getTag() == true){
                return "500";
            }
            if((Boolean) mTvCharge800.getTag() == true){
                return "800";
            }
            if((Boolean) mTvCharge1000.getTag() == true){
                return "1000";
            }
        }
        // No typed text and no preset selected.
        return null;
    }

    @OnClick(R.id.com_iccard_select_money_id_buy)
    public void onClickBuy() {
        MeterInfo meterInfo = getSelectMeterInfo();

        if(meterInfo == null){
            UtilGas.toast(this,"该账户没有普通ic卡！");
            return;
        }

        String cardNo = meterInfo.getIccardNo();

        // The meter's recharge maximum sets the ceiling for a typed amount; preset amounts are not
        // checked against it.
        String money = getGasAmount(meterInfo.getRechargeMaxInt());
        String username = mCurrentAccount.getUserName();

        if(UtilString.isBlank(cardNo)){
            UtilGas.toast(this,"卡号为空！未开卡");
            return;
        }
        // Matches the "-1" string literal that getGasAmount returns for an over-limit typed
        // amount; the toast repeats the same four-fifths figure.
        if(money == "-1"){
            UtilGas.toast(this,"金额不能为超过" + (meterInfo.getRechargeMaxInt() * 4 / 5));
            return;
        }
        // Catches both a null amount and zero or negative typed values such as "0" or "-5".
        if(UtilString.isBlank(money) || Double.valueOf(money)<=0){
            UtilGas.toast(this,"金额不能为空");
            return;
        }
        // One dialog spans both requests: it is shown when validCharge starts and is cancelled by
        // whichever request ends the flow.
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("正在计算价格");

        // No write random number is passed; the check only asks whether the card has a pending
        // record.
        attachDestroyFutures(GasApplication.mGasYgpFuture.validCharge(mCurrentAccount.getUserCode(),cardNo,null,new GasYgpFutureListener(this){
            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
				pd.show();
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                ValidChargeResp validChargeResp = (ValidChargeResp)result.getAttach();
                // Non-null data means a pending record exists. The purchase stops here, and the
                // warning plus a tip dialog tell the user to finish that record first.
                if(validChargeResp.getData()!=null){
                    pd.cancel();
                    mTvWarnTip.setVisibility(View.VISIBLE);
                    new TipDialog(ComICCardSelectMoneyActivity.this, "充值提醒","您有一笔待圈存的记录，请先圈存再购气！",
                            R.style.res_theme_dialog_normal).show();
                    return;
                }else{
                    mTvWarnTip.setVisibility(View.GONE);
                }


                // Prices the chosen amount for this card and user name; the dialog stays open
                // until this request completes or fails.
                AgnettyFuture future = GasApplication.mGasYgpFuture.calculatePrice(cardNo,null,money,username, new GasYgpFutureListener(ComICCardSelectMoneyActivity.this){

                    @Override
                    public void onStart(AgnettyResult result) {
                        super.onStart(result);
                    }

                    @Override
                    public void onComplete(AgnettyResult result) {
                        super.onComplete(result);
                        // Cancelled before the null check so the dialog closes even when no price
                        // comes back.
                        pd.cancel();
                        CalculatePriceVo calculatePriceVo = (CalculatePriceVo)result.getAttach();

                        // A null price result leaves the user on this screen with no message
                        // beyond what the base listener shows.
                        if(calculatePriceVo!=null){
                            IntentManager.goComICCardPayActivity(ComICCardSelectMoneyActivity.this,money,"MONEY_ICCARD",calculatePriceVo,mCurrentAccount,meterInfo);
                        }

                    }

                    @Override
                    public void onException(AgnettyResult result) {
                        super.onException(result);
                        pd.cancel();
                    }

                    @Override
                    public void onNetUnavaiable(AgnettyResult result) {
                        super.onNetUnavaiable(result);
                        pd.cancel();
                    }



                });

                // The nested future is attached separately, just like the outer validCharge
                // future.
                attachDestroyFutures(future);
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
                // On failure the warning is hidden rather than left in a stale state.
                pd.cancel();
                mTvWarnTip.setVisibility(View.GONE);
            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);
                pd.cancel();
                mTvWarnTip.setVisibility(View.GONE);
            }

        }));

    }

    /**
     * Renders an account supplied by the caller. It fills the header, builds rows only for
     * COMM_ICCARD meters, selects the first row and checks its card for a pending record.
     * mCurrentAccount must be non-null here.
     */
    private void getDefaultUser(){

        mTvAccount.setText(mCurrentAccount.getUserName() +"(" +mCurrentAccount.getUserCode()+")");
        mTvAddr.setText(mCurrentAccount.getUserAddr());
        if("00".equals(mCurrentAccount.getUserLabel())){
            mIvAccountType.setImageResource(R.drawable.parent);
        }
        if("10".equals(mCurrentAccount.getUserLabel())){
            mIvAccountType.setImageResource(R.drawable.myself);
        }
        if("20".equals(mCurrentAccount.getUserLabel())){
            mIvAccountType.setImageResource(R.drawable.tenant);
        }
        if("30".equals(mCurrentAccount.getUserLabel())){
            mIvAccountType.setImageResource(R.drawable.friend);
        }
        if("40".equals(mCurrentAccount.getUserLabel())){
            mIvAccountType.setImageResource(R.drawable.other);
        }

        // An empty or missing meter list hides the container without any dialog.
        if(UtilList.isNotEmpty(mCurrentAccount.getMeterInfoList())){
            mLlMeterInfoContainer.setVisibility(View.VISIBLE);
            mLlChargeMeterInfoList.removeAllViews();
            for (MeterInfo meterInfo:mCurrentAccount.getMeterInfoList()) {
                // Only ordinary IC-card meters get a row; other meter types are skipped, so the
                // row count can be smaller than the list.
                if("COMM_ICCARD".equals(meterInfo.getIccardType())){
                    mLlChargeMeterInfoList.addView(newMeterView(meterInfo));
                }
            }
            if(mLlChargeMeterInfoList.getChildCount()>0){
                // Auto-selecting the first row ensures getSelectMeterInfo returns non-null on the
                // next line.
                selectItem(mLlChargeMeterInfoList.getChildAt(0));
                validCharge(mCurrentAccount.getUserCode(),getSelectMeterInfo().getIccardNo(),null);
            }else{
                // Meters exist but none are COMM_ICCARD; the dialog closes this screen on either
                // button.
                dialog("提示","该账户没有普通ic卡！");
            }

        }else{
            mLlMeterInfoContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Shows a title and message whose two buttons both finish this activity, so any choice leaves
     * the screen.
     */
    void dialog(String title,String msg){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setTitle(title);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	        	finish();
	        }
        });
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

    /**
     * Returns true when any meter's count type is MONEY_ICCARD; the list must be non-null.
     */
    private boolean isCashICCard(List<MeterInfo> meterInfoList){
        for (MeterInfo meterInfo:meterInfoList) {
            if("MONEY_ICCARD".equals(meterInfo.getIcCountType())){
                return true;
            }
        }
        return false;
    }
    /**
     * Returns true when any meter's count type is TOLERANCE_ICCARD; getUserInfo uses this to send
     * such accounts to the gas-volume screen. The list must be non-null.
     */
    private boolean isGasICCard(List<MeterInfo> meterInfoList){
        for (MeterInfo meterInfo:meterInfoList) {
            if("TOLERANCE_ICCARD".equals(meterInfo.getIcCountType())){
                return true;
            }
        }
        return false;
    }

    /**
     * Loads the full account for a user code. It then either redirects to
     * ComICCardSelectGasActivity or renders the header and meter rows as getDefaultUser does,
     * finishing with a pending-record check on the first row.
     */
    private void getUserInfo(String userCode){
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("正在加载数据...");
        attachDestroyFutures(GasApplication.mGasSgpFuture.getUserInfoByUserCode(userCode, new GasSgpFutureListener(this){
            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
                pd.show();
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                pd.cancel();
                // The fetched account replaces the current one even when it is null. In that case
                // nothing is redrawn, and the header keeps the previous values.
                mCurrentAccount = (Account)result.getAttach();
                if(mCurrentAccount!=null){

                    // A TOLERANCE_ICCARD meter hands the account to the gas-volume screen, and
                    // this screen is finished so back navigation skips it.
                    if(isGasICCard(mCurrentAccount.getMeterInfoList())){
                        Intent intent = new Intent(ComICCardSelectMoneyActivity.this,ComICCardSelectGasActivity.class);
                        intent.putExtra("CurrentAccount",mCurrentAccount);
                        startActivity(intent);
                        finish();
                        return;
                    }

                    // Same header and label-icon mapping as in getDefaultUser, driven by the
                    // freshly fetched account.
                    mTvAccount.setText(mCurrentAccount.getUserName() +"(" +mCurrentAccount.getUserCode()+")");
                    mTvAddr.setText(mCurrentAccount.getUserAddr());
                    if("00".equals(mCurrentAccount.getUserLabel())){
                        mIvAccountType.setImageResource(R.drawable.parent);
                    }
                    if("10".equals(mCurrentAccount.getUserLabel())){
                        mIvAccountType.setImageResource(R.drawable.myself);
                    }
                    if("20".equals(mCurrentAccount.getUserLabel())){
                        mIvAccountType.setImageResource(R.drawable.tenant);
                    }
                    if("30".equals(mCurrentAccount.getUserLabel())){
                        mIvAccountType.setImageResource(R.drawable.friend);
                    }
                    if("40".equals(mCurrentAccount.getUserLabel())){
                        mIvAccountType.setImageResource(R.drawable.other);
                    }

                    // Same row building, first-row selection and pending-record check as in
                    // getDefaultUser.
                    if(UtilList.isNotEmpty(mCurrentAccount.getMeterInfoList())){
                        mLlMeterInfoContainer.setVisibility(View.VISIBLE);
                        mLlChargeMeterInfoList.removeAllViews();
                        for (MeterInfo meterInfo:mCurrentAccount.getMeterInfoList()) {
                            if("COMM_ICCARD".equals(meterInfo.getIccardType())){
                                mLlChargeMeterInfoList.addView(newMeterView(meterInfo));
                            }
                        }
                        if(mLlChargeMeterInfoList.getChildCount()>0){
                            selectItem(mLlChargeMeterInfoList.getChildAt(0));
                            validCharge(mCurrentAccount.getUserCode(),getSelectMeterInfo().getIccardNo(),null);
                        }else{
                            dialog("提示","该账户没有普通ic卡！");
                        }

                    }else{
                        mLlMeterInfoContainer.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);
                pd.cancel();
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
                pd.cancel();
            }

        }));
    }

    /**
     * Asks the server whether the card has a pending record and toggles the warning tip
     * accordingly. It shows its own progress dialog and, unlike onClickBuy, does not block any
     * later step. Callers in this class pass null for writeRandNo.
     */
    private void validCharge(String userCode,String iccardNo,String writeRandNo){
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("正在加载数据...");
        attachDestroyFutures(GasApplication.mGasYgpFuture.validCharge(userCode, iccardNo, writeRandNo, new GasYgpFutureListener(this){

            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
                pd.show();
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                pd.cancel();
                // Non-null data in the response marks a pending record; the tip dialog asks the
                // user to finish it before buying.
                if(((ValidChargeResp)result.getAttach()).getData()!=null){
                    mTvWarnTip.setVisibility(View.VISIBLE);

                    new TipDialog(ComICCardSelectMoneyActivity.this, "充值提醒","您有一笔待圈存的记录，请先圈存再购气！",
                            R.style.res_theme_dialog_normal).show();
                }else{
                    mTvWarnTip.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
                pd.cancel();
                // A failed check hides the warning instead of keeping the result of an earlier
                // card.
                mTvWarnTip.setVisibility(View.GONE);
            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);
                pd.cancel();
                mTvWarnTip.setVisibility(View.GONE);
            }
        }));
    }

    /**
     * Marks v as the only selected row by setting its tag to true and its icon to selected, and
     * clears every other row. A null v changes nothing.
     */
    private void selectItem(View v){
        if(v == null){
            return;
        }

        if(mLlChargeMeterInfoList.getChildCount()>0){
            for(int i=0;i< mLlChargeMeterInfoList.getChildCount();i++){
                if(v == mLlChargeMeterInfoList.getChildAt(i)){
                    mLlChargeMeterInfoList.getChildAt(i).setTag(true);
                    ((ImageView)mLlChargeMeterInfoList.getChildAt(i).findViewById(R.id.meter_info_id_select)).setImageResource(R.drawable.selected);
                }else{
                    mLlChargeMeterInfoList.getChildAt(i).setTag(false);
                    ((ImageView)mLlChargeMeterInfoList.getChildAt(i).findViewById(R.id.meter_info_id_select)).setImageResource(R.drawable.unselected);
                }
            }
        }

    }

    /**
     * Returns the MeterInfo of the first row whose tag is true, read from that row's meter-code
     * TextView tag; returns null when no row is selected or there are no rows.
     */
    private MeterInfo getSelectMeterInfo(){
        for(int i=0;i< mLlChargeMeterInfoList.getChildCount();i++){
            if((Boolean) mLlChargeMeterInfoList.getChildAt(i).getTag()){
                return (MeterInfo)((TextView)mLlChargeMeterInfoList.getChildAt(i)
                        .findViewById(R.id.meter_info_id_metercode)).getTag();
            }
        }
        return null;
    }

    /**
     * Inflates one meter row, shows the meter number and a positive balance, and stores the
     * MeterInfo on the meter-code view for getSelectMeterInfo. The row starts unselected.
     */
    private View newMeterView(final MeterInfo meterInfo){
        // Inflated with no parent, so the row is not attached until the caller adds it to the
        // list.
        View v = LayoutInflater.from(this).inflate(R.layout.layout_meter_info_item,null);
        final TextView metercode = (TextView)v.findViewById(R.id.meter_info_id_metercode);
        TextView balance = (TextView)v.findViewById(R.id.meter_info_id_balance);
        ImageView select = (ImageView)v.findViewById(R.id.meter_info_id_select);
        metercode.setText("表具表号："+meterInfo.getMeterNo());
        // The balance is shown only when it is non-blank and parses to more than zero.
        // Double.valueOf throws NumberFormatException for non-numeric text.
        if(UtilString.isNotBlank(meterInfo.getAccountBalance())  && Double.valueOf(meterInfo.getAccountBalance())>0){
            balance.setVisibility(View.VISIBLE);
            balance.setText(UtilString.isBlank(meterInfo.getAccountBalance())?"--元":meterInfo.getAccountBalance()+"元");
        }else{
            balance.setVisibility(View.GONE);
        }
        select.setImageResource(R.drawable.unselected);
        // Rows start unselected; selectItem later flips exactly one row's tag to true.
        v.setTag(false);
        metercode.setTag(meterInfo);
        // Tapping a row selects it and re-runs the pending-record check for that row's card.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectItem(v);

				validCharge(mCurrentAccount.getUserCode(),meterInfo.getIccardNo(),null);
            }
        });
        return v;
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        if(SWITCH_ACCOUNT_REQUEST_CODE == requestCode && RESULT_OK==resultCode && data!=null){
            mCurrentAccount = (Account)data.getSerializableExtra("account");
            if(null==mCurrentAccount){
                return;
            }

            // The header is updated right away from the returned account, before the full details
            // arrive.
            mTvAccount.setText(mCurrentAccount.getUserName() +"(" +mCurrentAccount.getUserCode()+")");
            mTvAddr.setText(mCurrentAccount.getUserAddr());
            if("00".equals(mCurrentAccount.getUserLabel())){
                mIvAccountType.setImageResource(R.drawable.parent);
            }
            if("10".equals(mCurrentAccount.getUserLabel())){
                mIvAccountType.setImageResource(R.drawable.myself);
            }
            if("20".equals(mCurrentAccount.getUserLabel())){
                mIvAccountType.setImageResource(R.drawable.tenant);
            }
            if("30".equals(mCurrentAccount.getUserLabel())){
                mIvAccountType.setImageResource(R.drawable.friend);
            }
            if("40".equals(mCurrentAccount.getUserLabel())){
                mIvAccountType.setImageResource(R.drawable.other);
            }

            // Reloads the chosen account's meters, which may redirect to the gas-volume screen or
            // redraw the meter rows.
            getUserInfo(mCurrentAccount.getUserCode());
        }
    }


}
