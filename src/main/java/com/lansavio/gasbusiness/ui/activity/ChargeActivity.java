/*
 * Runs the gas account recharge screen: the user picks a bound account, a preset or typed amount
 * and a pay method, and onClickPay checks these before opening a ChargeConfirmDialog. initViews
 * resets the six preset tags, selects the first preset and registers two broadcasts. It then
 * starts two requests: getDefaultUser, which chains into getUserInfo for the account details and
 * meter list, and getSupportPayMethods, which builds payAdapter. mCurrentAccount is shared state
 * that getDefaultUser, getUserInfo and onActivityResult replace and onClickPay reads. Selection is
 * kept in view tags: a Boolean on each preset button and each meter row. pay creates the order on
 * the server and passes the response to alipay, wechatPay or a payAdapter method, chosen by the
 * selected pay method type.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lansavio.frameworkbase.future.core.AgnettyResult;
import com.lansavio.frameworkbase.utils.UtilList;
import com.lansavio.frameworkbase.utils.UtilLog;
import com.lansavio.frameworkbase.utils.UtilString;
import com.lansavio.frameworkui.base.BaseTopActivity;
import com.lansavio.gasbusiness.R;
import com.lansavio.gasbusiness.application.BroadcastManager;
import com.lansavio.gasbusiness.application.GasApplication;
import com.lansavio.gasbusiness.application.IntentManager;
import com.lansavio.gasbusiness.data.bean.Account;
import com.lansavio.gasbusiness.data.bean.PayResult;
import com.lansavio.gasbusiness.future.base.GasSgpFutureListener;
import com.lansavio.gasbusiness.future.base.GasYgpFutureListener;
import com.lansavio.gasbusiness.future.resp.GetAlipayInfoResp;
import com.lansavio.gasbusiness.future.resp.GetCCBInfoResp;
import com.lansavio.gasbusiness.future.resp.GetIcbcInfoResp;
import com.lansavio.gasbusiness.future.resp.GetWechatPayResp;
import com.lansavio.gasbusiness.future.resp.MeterInfo;
import com.lansavio.gasbusiness.ui.adapter.PayAdapter;
import com.lansavio.gasbusiness.ui.dialog.BindUserTipDialog;
import com.lansavio.gasbusiness.ui.dialog.ChargeConfirmDialog;
import com.lansavio.gasbusiness.utils.UtilGas;

import java.io.Serializable;
import java.util.List;

public class ChargeActivity extends BaseTopActivity {

    @BindView(R.id.charge_id_account)
    public TextView mTvAccount;

    @BindView(R.id.charge_id_account_addr)
    public TextView mTvAddr;

    @BindView(R.id.charge_id_account_type)
    public ImageView mIvAccountType;

    @BindView(R.id.charge_id_balance_container)
    public LinearLayout mLlBalanceContainer;

    @BindView(R.id.charge_id_balance)
    public TextView mTvBalance;

    @BindView(R.id.charge_id_meter_info_container)
    public LinearLayout mLlMeterInfoContainer;

    @BindView(R.id.charge_id_meter_info_list)
    public LinearLayout mLlChargeMeterInfoList;

    /**
     * Preset amount buttons. Each keeps its selected state as a Boolean view tag, and at most one
     * is true at a time. Every handler and getGasMoney unboxes these tags with a (boolean) cast,
     * so a button whose tag is still null would throw on its first read.
     */
    @BindView(R.id.activity_recharge_100)
    public TextView mTvCharge100;

    @BindView(R.id.activity_recharge_200)
    public TextView mTvCharge200;

    @BindView(R.id.activity_recharge_50)
    public TextView mTvCharge50;
    @BindView(R.id.activity_recharge_20)
    public TextView mTvCharge20;
    @BindView(R.id.activity_recharge_10)
    public TextView mTvCharge10;

    @BindView(R.id.activity_recharge_150)
    public TextView mTvCharge150;

    /**
     * Typed amount. When it is not blank, getGasMoney returns it in place of any preset, which is
     * why each preset handler clears it.
     */
    @BindView(R.id.activity_recharge_other_money)
    public EditText mEtGasMoney;

    /**
     * Pay method list. getSupportPayMethods attaches payAdapter to it and makes it visible once
     * the methods arrive.
     */
    @BindView(R.id.activity_recharge_rv)
    public RecyclerView activity_recharge_rv;
    /**
     * Account being charged. It stays null until getDefaultUser or onActivityResult sets it, and
     * getUserInfo then replaces it with the detailed record. A null result from either source sets
     * it back to null, and onClickPay then asks the user to choose one.
     */
    private Account mCurrentAccount;
    /**
     * Stays null until the pay method request completes. onClickPay returns without a message
     * while it is null, and pay uses it directly.
     */
    private PayAdapter payAdapter;
    /**
     * WeChat API handle, created in initViews with a null app id. wechatPay and wechatPay2 send
     * their PayReq through it.
     */
    private IWXAPI msgApi;
    /**
     * Identifies the switch account activity's result in onActivityResult.
     */
    private final int SWITCH_ACCOUNT_REQUEST_CODE = 1000;
    /**
     * Activity reference used by the anonymous listeners in pay and getSupportPayMethods, which
     * need an Activity rather than the listener instance.
     */
    private Activity mActivity = this;

    @Override
    protected void initTop() {
        showTitle("账户充值");
    }

    @Override
    protected void initLayout() {
        setContent(R.layout.activity_charge);
    }

    @Override
    protected void initSystemBar() {

    }

    @Override
    protected void initViews() {
        // Runs the base setup first, so the @BindView fields used below are expected to be bound
        // by then.
        super.initViews();
        mActivity = this;
        msgApi = WXAPIFactory.createWXAPI(this, null);

        // Every tag must hold Boolean false before onClickCharge10 runs below, because that
        // handler casts the tag and would fail on null.
        mTvCharge10.setTag(false);
        mTvCharge20.setTag(false);
        mTvCharge50.setTag(false);
        mTvCharge100.setTag(false);
        mTvCharge150.setTag(false);
        mTvCharge200.setTag(false);

        // Flips the 10 button's tag from false to true, so the screen opens with that preset
        // highlighted. getGasMoney then yields "50" until the user picks something else.
        onClickCharge10();

        // Touching the amount field clears all six presets: tags false, plain background and grey
        // text. The typed value then becomes the only amount source. Returning false lets the
        // EditText still handle the touch, so it takes focus and shows the keyboard.
        mEtGasMoney.setOnTouchListener(new View.OnTouchListener() {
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

        // Both actions are handled in onReceive: pay success closes this screen, and bind success
        // reloads the bound accounts.
        registerAction("PAY_SUCCESS_BROADCAST_ACTION");
        registerAction("BIND_SUCCESS_BROADCAST_ACTION");

        // The two requests run independently and in either order. onClickPay stops early until
        // mCurrentAccount and payAdapter have both arrived.
        getDefaultUser();
        getSupportPayMethods();
    }


    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void onReceive(Intent intent) {
        super.onReceive(intent);

        // The two checks are independent, and an intent carries one action, so at most one branch
        // runs.
        if ("PAY_SUCCESS_BROADCAST_ACTION".equals(intent.getAction())) {
            finish();
        }
        if ("BIND_SUCCESS_BROADCAST_ACTION".equals(intent.getAction())) {
            getDefaultUser();
        }
    }

    /**
     * Picks the account whose user code matches the one saved in preferences. If nothing is saved,
     * or the saved code is not in the list, it takes the first account and saves that code as the
     * new preference. It returns null only for an empty list. Example: saved code B with list [A,
     * B] returns B; saved code C returns A and stores A.
     */
    private Account getLastSelectAccount(List<Account> accounts) {
        String userCode = GasApplication.mGasPreferences.getLastSelectAccount();
        if (UtilString.isNotBlank(userCode)) {
            if (UtilList.isNotEmpty(accounts)) {
                for (Account account : accounts) {
                    if (userCode.equals(account.getUserCode())) {
                        return account;
                    }
                }
                //没找到，则去第一个账户
                GasApplication.mGasPreferences.setLastSelectAccount(accounts.get(0).getUserCode());
                return accounts.get(0);
            } else {
                return null;
            }
        } else {
            if (UtilList.isNotEmpty(accounts)) {
                GasApplication.mGasPreferences.setLastSelectAccount(accounts.get(0).getUserCode());
                return accounts.get(0);
            } else {
                return null;
            }
        }
    }

    /**
     * Loads the accounts bound to the user and shows the chosen one in the header, then calls
     * getUserInfo for its full details. The header is therefore written twice: first from the list
     * entry, then from the detailed record.
     */
    private void getDefaultUser() {
        attachDestroyFutures(GasApplication.mGasYgpFuture.getBindedAccounts(new GasYgpFutureListener(this) {

            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
                // The loading state covers only this request and is cleared at the start of
                // onComplete, before the result is read.
                setLoading(true);
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                setLoading(false);

                List<Account> accounts = null;
                // The attach is cast unchecked to List<Account>. A list holding any other element
                // type fails only when an element is read as an Account.
                accounts = (List<Account>) result.getAttach();
                if (UtilList.isNotEmpty(accounts)) {
                    mCurrentAccount = getLastSelectAccount(accounts);
                    mTvAccount.setText(mCurrentAccount.getUserName() + "(" + mCurrentAccount.getUserCode() + ")");
                    mTvAddr.setText(mCurrentAccount.getUserAddr());
                    // Each user label code maps to one icon drawable. A label outside "00" to "40"
                    // leaves whatever icon was there before.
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

                    // The list entry may lack the payment type, balance and meter list.
                    // getUserInfo fetches the full record, which drives the meter or balance
                    // display.
                    getUserInfo(mCurrentAccount.getUserCode());
                } else {
                    // With no bound account, the bind prompt appears. A later BIND_SUCCESS
                    // broadcast calls this method again.
                    BindUserTipDialog dialog = new BindUserTipDialog(mContext, R.style.res_theme_dialog_base);
                    dialog.show();
                }
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);


                // Network loss and exceptions switch the screen to retry instead of showing the
                // bind prompt, so only an empty successful result triggers that prompt.
                setRetry(true);
            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);

                setRetry(true);
            }
        }));

    }


    @OnClick(R.id.charge_id_switch_id)
    public void onClickSwitchAccount() {
        // The chosen account comes back in onActivityResult under this request code, as the
        // Serializable extra "account".
        IntentManager.goSwitchAccountActivity(this, SWITCH_ACCOUNT_REQUEST_CODE);
    }

    /**
     * Toggles this preset. If it was unselected, it gets xuanze_sel and white text while the other
     * five get xuanze, grey text and false tags. If it was selected, all six are reset. Example:
     * all tags false, click: button 10 highlighted and its tag true; click again: all grey with
     * tag false, so getGasMoney finds no preset.
     */
    @OnClick(R.id.activity_recharge_10)
    public void onClickCharge10() {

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

            // The other five tags need no reset here: at most one tag is ever true, and this one
            // is.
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


        // The flip has to come after the branch, because the branch decided from the old value of
        // this same tag.
        mTvCharge10.setTag(!(boolean) mTvCharge10.getTag());

        // Clearing the field is required, because getGasMoney prefers any non-blank typed text
        // over the preset just chosen. Focus is dropped so the keyboard can be hidden.
        mEtGasMoney.setText("");
        mEtGasMoney.clearFocus();
        hideKeyboard();
    }

    /**
     * Hides the soft keyboard by the amount field's window token with no flags. Any window token
     * of this screen would work the same way.
     */
    private void hideKeyboard() {
        InputMethodManager systemService = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        systemService.hideSoftInputFromWindow(mEtGasMoney.getWindowToken(),
                0);
    }

    /**
     * Same toggle pattern as onClickCharge10, applied to the 20 button. getGasMoney maps this tag
     * to "100".
     */
    @OnClick(R.id.activity_recharge_20)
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


        // Records the new state after the branch has read the old one.
        mTvCharge20.setTag(!(boolean) mTvCharge20.getTag());


        mEtGasMoney.setText("");
        mEtGasMoney.clearFocus();
        hideKeyboard();
    }

    /**
     * Same toggle pattern for the 50 button; getGasMoney maps this tag to "200".
     */
    @OnClick(R.id.activity_recharge_50)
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


        // Tag flip after the branch, as in the other preset handlers.
        mTvCharge50.setTag(!(boolean) mTvCharge50.getTag());


        mEtGasMoney.setText("");
        mEtGasMoney.clearFocus();
        hideKeyboard();
    }

    /**
     * Same toggle pattern for the 100 button; getGasMoney maps this tag to "500".
     */
    @OnClick(R.id.activity_recharge_100)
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


        // Tag flip after the branch, as in the other preset handlers.
        mTvCharge100.setTag(!(boolean) mTvCharge100.getTag());


        mEtGasMoney.setText("");
        mEtGasMoney.clearFocus();
        hideKeyboard();
    }

    /**
     * Same toggle pattern for the 150 button; getGasMoney maps this tag to "800".
     */
    @OnClick(R.id.activity_recharge_150)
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


        // Tag flip after the branch, as in the other preset handlers.
        mTvCharge150.setTag(!(boolean) mTvCharge150.getTag());


        mEtGasMoney.setText("");
        mEtGasMoney.clearFocus();
        hideKeyboard();
    }

    /**
     * Same toggle pattern for the 200 button; getGasMoney maps this tag to "1000".
     */
    @OnClick(R.id.activity_recharge_200)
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


        // Tag flip after the branch, as in the other preset handlers.
        mTvCharge200.setTag(!(boolean) mTvCharge200.getTag());


        mEtGasMoney.setText("");
        mEtGasMoney.clearFocus();
        hideKeyboard();
    }

    /**
     * 缴费
     */
    @OnClick({R.id.charge_id_gasbill_pay_id})
    public void onClickPay() {
        // Checks run in order: account, amount, arrears, pay method, unpaid minimum, user status,
        // then the meter and its cap. The first failure shows a toast and returns. Nothing is sent
        // to the server here; only the confirmation dialog is opened.
        MeterInfo meter;
        if (mCurrentAccount == null) {
            UtilGas.toast(this, "请选择用户");
            return;
        }
        // Only PREPAYMENT and MIX_PAYMENT accounts charge a specific meter, taken from the
        // selected row. Any other type leaves meter null.
        if ("PREPAYMENT".equals(mCurrentAccount.getPaymentType())
                || "MIX_PAYMENT".equals(mCurrentAccount.getPaymentType())) {
            meter = getSelectMeterInfo();
        } else {
            meter = null;
        }
        String meterNo = null;
        String money = getGasMoney();

        if (UtilString.isBlank(money)) {
            UtilGas.toast(this, "请选择充值金额");
            return;
        }
        // Text that does not parse, such as "abc", gets the same message as a missing amount.
        // "12.5" parses to 12.5.
        double moneyValue;
        try {
            moneyValue = Double.valueOf(money);
        } catch (NumberFormatException e) {
            UtilGas.toast(this, "请选择充值金额");
            return;
        }
        // An amount that parses to exactly zero, such as "0" or "0.00", is rejected here.
        if (moneyValue == 0) {
            UtilGas.toast(this, "充值金额必须大于0元");
            return;
        }

        // A negative balance means arrears, and the amount must cover them. Example: balance
        // "-35.5" needs at least 35.5, so 30 is rejected and 50 passes. A zero or positive balance
        // skips this check.
        String accountBalance = mCurrentAccount.getAccountBalance();
        if (UtilString.isNotBlank(accountBalance)) {
            if (Double.valueOf(accountBalance) < 0) {
                if (Double.valueOf(money) < Math.abs(Double.valueOf(accountBalance))) {
                    UtilGas.toast(this, "充值金额必须大于账户欠费");
                    return;
                }
            }
        }

        // Pay methods have not loaded yet, so the method returns without telling the user.
        if (payAdapter == null) {
            return;
        }
        String payMethod = payAdapter.getPayMethod();
        if (UtilString.isBlank(payMethod)) {
            UtilGas.toast(this, "请选择付款方式");
            return;
        }

        // The amount must be at least the unpaid money. Example: unpaid "80" rejects 50 and
        // accepts 80 or more. getUnPayMoney must return numeric text, since Double.valueOf throws
        // on null or non-numeric input.
        if (Double.valueOf(money) < Double.valueOf(mCurrentAccount.getUnPayMoney())) {
            UtilGas.toast(this, "支付金额必须大于等于" + mCurrentAccount.getUnPayMoney() + "元");
            return;
        }

        // Only USER_ENABLED accounts reach the confirm dialog; any other status gets the
        // can't-recharge toast.
        if ("USER_ENABLED".equals(mCurrentAccount.getUserStatus())) {
            // type stays empty for payment types that neither branch below matches.
            String type = "";
            // Back-end prepayment and postpaid accounts are charged through the back-end path,
            // without a meter.
            if ("BACK_PREPAYMENT".equals(mCurrentAccount.getPaymentType())
                    || "POSTPAID".equals(mCurrentAccount.getPaymentType())) {
                type = "BACKEND_PREPAYMENT";
            }

            // For meter accounts the meter's own payment type decides the type below, overriding
            // any value set above.
            if ("PREPAYMENT".equals(mCurrentAccount.getPaymentType())
                    || "MIX_PAYMENT".equals(mCurrentAccount.getPaymentType())) {

                if (meter == null) {
                    UtilGas.toast(this, "请选择表具！");
                    return;
                }
                // A positive limit caps the amount at four fifths of it. Example: limit 1000 gives
                // a cap of 800, so 850 is rejected and 800 passes. A limit of zero or less means
                // no cap.
                if (meter.getRechargeMaxInt()>0) {
                    if(Double.valueOf(money) > meter.getRechargeMaxInt()*4/5){
                        Log.i("555",meter.getRechargeMaxInt()+"");
                        UtilGas.toast(this, "充值金额不能大于" + (meter.getRechargeMaxInt()*4/5) + "元");
                        return;
                    }
                }

                // The selected meter's payment type chooses between back-end and on-meter
                // prepayment.
                if ("BACK_PREPAYMENT".equals(meter.getPaymentType())
                        || "POSTPAID".equals(meter.getPaymentType())) {
                    type = "BACKEND_PREPAYMENT";
                } else {
                    type = "METER_PREPAYMENT";
                }

            }

            // It stays null when no meter applies.
            if (meter != null) {
                meterNo = meter.getMeterNo();
            }


            // The dialog gets the type, user code, name, address, meter number and the amount as
            // typed or preset text. The meter number is null for non-meter accounts.
            new ChargeConfirmDialog(this, type, mCurrentAccount.getUserCode(), mCurrentAccount.getUserName(),
                    mCurrentAccount.getUserAddr(), meterNo, money, payMethod, R.style.res_theme_dialog_normal).show();
        } else {
            UtilGas.toast(this, "该账户不能充值");
        }
    }

    /**
     * Typed text wins and is returned without parsing. Otherwise the first preset with a true tag
     * gives its fixed amount: 10 → "50", 20 → "100", 50 → "200", 100 → "500", 150 → "800", 200 →
     * "1000". Returns null when neither source has a value.
     */
    private String getGasMoney() {

        if (UtilString.isNotBlank(mEtGasMoney.getText().toString())) {
            return mEtGasMoney.getText().toString();
        }

        if ((boolean) mTvCharge10.getTag()) {
            return "50";
        }

        if ((boolean) mTvCharge20.getTag()) {
            return "100";
        }
        if ((boolean) mTvCharge50.getTag()) {
            return "200";
        }

        if ((boolean) mTvCharge100.getTag()) {
            return "500";
        }
        if ((boolean) mTvCharge150.getTag()) {
            return "800";
        }


        if ((boolean) mTvCharge200.getTag()) {
            return "1000";
        }
        return null;
    }

    /**
     * Same flow as alipay. PayTask.pay blocks until the Alipay payment UI returns, so it runs in
     * doInBackground, and the status is handled on the main thread in onPostExecute.
     */
    public void alipay2(GetAlipayInfoResp info) {
        final String orderInfo = info.getPayInfo();

        AsyncTask<String, Void, String> asyncTask = new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(ChargeActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(params[0], true);


                // PayResult parses the raw result string. Only the status code goes on to
                // onPostExecute; the result text is just logged.
                PayResult payResult = new PayResult(result);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                UtilLog.i("支付结果：" + resultInfo);
                return resultStatus;
            }

            @Override
            protected void onPostExecute(String resultStatus) {
                // Success sends the pay-success broadcast, opens the success page and finishes.
                // Pending and failure also finish. Cancel is the only outcome that keeps this
                // screen open for another attempt.
                super.onPostExecute(resultStatus);

                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    UtilGas.toast(ChargeActivity.this, "付款成功");
                    BroadcastManager.sendPaySuccessBroadcast(ChargeActivity.this);
                    IntentManager.goPaySuccessActivity(ChargeActivity.this, "");
                    finish();
                } else {
                    // "8000"代表支付结果还在等待确认
                    if (TextUtils.equals(resultStatus, "8000")) {
                        UtilGas.toast(ChargeActivity.this, "支付结果确认中");
                        finish();
                    } else {
                        // "6001"为用户取消支付，其他值为支付失败
                        if (TextUtils.equals(resultStatus, "6001")) {
                            UtilGas.toast(ChargeActivity.this, "支付已取消");
                        } else {
                            UtilGas.toast(ChargeActivity.this, "支付失败");
                            finish();
                        }
                    }
                }

            }
        };

        // The order string becomes params[0] in doInBackground.
        asyncTask.execute(orderInfo);
    }

    /**
     * Launched from pay when the selected pay method type is ALIPAY. Its order string comes from
     * the server response.
     */
    public void alipay(GetAlipayInfoResp info) {
        final String orderInfo = info.getPayInfo();

        AsyncTask<String, Void, String> asyncTask = new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(ChargeActivity.this);

                // 调用支付接口，获取支付结果
                String result = alipay.pay(params[0], true);

                // Only the status code is returned; the result text is written to the log.
                PayResult payResult = new PayResult(result);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                UtilLog.i("支付结果：" + resultInfo);
                return resultStatus;
            }

            @Override
            protected void onPostExecute(String resultStatus) {
                // The status branches below behave as in alipay2: cancel leaves the screen open,
                // and every other outcome finishes it.
                super.onPostExecute(resultStatus);
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    UtilGas.toast(ChargeActivity.this, "付款成功");
                    BroadcastManager.sendPaySuccessBroadcast(ChargeActivity.this);
                    IntentManager.goPaySuccessActivity(ChargeActivity.this, "");
                    finish();
                } else {
                    // "8000"代表支付结果还在等待确认
                    if (TextUtils.equals(resultStatus, "8000")) {
                        UtilGas.toast(ChargeActivity.this, "支付结果确认中");
                        finish();
                    } else {
                        // "6001"为用户取消支付，其他值为支付失败
                        if (TextUtils.equals(resultStatus, "6001")) {
                            UtilGas.toast(ChargeActivity.this, "支付已取消");
                        } else {
                            UtilGas.toast(ChargeActivity.this, "支付失败");
                            finish();
                        }
                    }
                }

            }
        };

        // Starts the background task with the server's order string as its only parameter.
        asyncTask.execute(orderInfo);
    }


    // 微信支付
    public void wechatPay(GetWechatPayResp info) {
        // Copies the server-signed prepay fields into a PayReq and hands it to the WeChat app
        // through msgApi. sendReq only launches that app; the payment result is not returned to
        // this method.
        PayReq req = new PayReq();
        req.appId = info.getPayInfo().getAppid();
        req.partnerId = info.getPayInfo().getPartnerid();
        req.prepayId = info.getPayInfo().getPrepay_id();
        req.packageValue = info.getPayInfo().getPackageX();
        req.nonceStr = info.getPayInfo().getNoncestr();
        req.timeStamp = info.getPayInfo().getTimestamp();
        req.sign = info.getPayInfo().getSign();
        // The whole response is serialized with Gson into extData, so it travels with the request
        // and comes back with the payment response.
        req.extData = new Gson().toJson(info);
        msgApi.sendReq(req);
    }

    // 微信支付
    public void wechatPay2(GetWechatPayResp info) {
        // Builds the same request as wechatPay, field by field, and sends it through the same
        // msgApi handle.
        PayReq req = new PayReq();
        req.appId = info.getPayInfo().getAppid();
        req.partnerId = info.getPayInfo().getPartnerid();
        req.prepayId = info.getPayInfo().getPrepay_id();
        req.packageValue = info.getPayInfo().getPackageX();
        req.nonceStr = info.getPayInfo().getNoncestr();
        req.timeStamp = info.getPayInfo().getTimestamp();
        req.sign = info.getPayInfo().getSign();
        req.extData = new Gson().toJson(info);

        msgApi.sendReq(req);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the switch-account result with RESULT_OK. Other codes, or a cancelled
        // switch, leave the screen unchanged.
        super.onActivityResult(requestCode, resultCode, data);

        if (SWITCH_ACCOUNT_REQUEST_CODE == requestCode && RESULT_OK == resultCode) {
            // With no returned intent, the current account is kept.
            if (data == null) {
                return;
            }
            Serializable account = data.getSerializableExtra("account");
            // The extra replaces mCurrentAccount before the null check. A missing "account" extra
            // therefore clears the current account, and onClickPay will ask the user to choose
            // one.
            mCurrentAccount = (Account) account;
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

            // Reloads full details for the new account, which rebuilds the meter list or the
            // balance view.
            getUserInfo(mCurrentAccount.getUserCode());
        }
    }


    /**
     * Single selection over the meter rows: the given row gets tag true and the selected icon, and
     * every other row gets false and the unselected icon. A view that is not a child of the list
     * leaves all rows unselected.
     */
    private void selectItem(View view) {
        if (view == null) {
            return;
        }
        if (mLlChargeMeterInfoList.getChildCount() > 0) {
            for (int i = 0; i < mLlChargeMeterInfoList.getChildCount(); i++) {
                if (view == mLlChargeMeterInfoList.getChildAt(i)) {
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
     * Returns the MeterInfo from the first row whose Boolean tag is true. The object sits on the
     * row's metercode TextView tag, because the row tag itself holds the selection flag. Returns
     * null when there are no rows or none is selected.
     */
    private MeterInfo getSelectMeterInfo() {
        for (int i = 0; i < mLlChargeMeterInfoList.getChildCount(); i++) {
            if ((boolean) mLlChargeMeterInfoList.getChildAt(i).getTag()) {
                return (MeterInfo) ((TextView) mLlChargeMeterInfoList.getChildAt(i).findViewById(R.id.meter_info_id_metercode)).getTag();
            }
        }
        return null;
    }

    private View newMeterView(MeterInfo meterInfo) {
        // Inflated without a parent, so the caller must add it to mLlChargeMeterInfoList for
        // selectItem and getSelectMeterInfo to see it.
        final View view = LayoutInflater.from(this).inflate(R.layout.layout_meter_info_item, null);
        TextView meter = (TextView) view.findViewById(R.id.meter_info_id_metercode);
        TextView balance = (TextView) view.findViewById(R.id.meter_info_id_balance);
        ImageView select = (ImageView) view.findViewById(R.id.meter_info_id_select);


        meter.setText("表具表号：" + meterInfo.getMeterNo());


        // The balance shows only when it is positive. Example: "12.3" shows "12.3元", while "0",
        // "-3" or a blank value hides the line.
        if (UtilString.isNotBlank(meterInfo.getAccountBalance())) {
            if (Double.valueOf(meterInfo.getAccountBalance()) > 0) {
                balance.setVisibility(View.VISIBLE);
                balance.setText(UtilString.isBlank(meterInfo.getAccountBalance()) ? "--元" : meterInfo.getAccountBalance() + "元");
            } else {
                balance.setVisibility(View.GONE);
            }
        } else {
            balance.setVisibility(View.GONE);
        }

        select.setImageResource(R.drawable.unselected);


        // Two tags per row: a Boolean selection flag on the row and the MeterInfo on the meter
        // TextView. Both are read by getSelectMeterInfo and written by selectItem.
        view.setTag(false);
        meter.setTag(meterInfo);

        // Tapping anywhere on the row makes it the only selected meter.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectItem(view);
            }
        });


        return view;
    }

    /**
     * Fetches the full account for a user code and replaces mCurrentAccount with it. Called after
     * getDefaultUser and after an account switch, so it can run several times on one screen.
     */
    private void getUserInfo(String userCode) {
        attachDestroyFutures(GasApplication.mGasSgpFuture.getUserInfoByUserCode(userCode, new GasSgpFutureListener(this) {

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);

                mCurrentAccount = (Account) result.getAttach();
                // A null result leaves mCurrentAccount null and the old header and meter list on
                // screen, and onClickPay will then ask for a user.
                if (mCurrentAccount == null) {
                    return;
                } else {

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


                    // Meter accounts show the meter list and hide the balance. Every other payment
                    // type shows the balance instead.
                    if ("PREPAYMENT".equals(mCurrentAccount.getPaymentType())
                            || "MIX_PAYMENT".equals(mCurrentAccount.getPaymentType())) {

                        mLlBalanceContainer.setVisibility(View.GONE);
                        mLlMeterInfoContainer.setVisibility(View.VISIBLE);

                        // Clears old rows first, so reloading after a switch or a bind does not
                        // add rows on top of the previous account's meters.
                        mLlChargeMeterInfoList.removeAllViews();
                        if (UtilList.isNotEmpty(mCurrentAccount.getMeterInfoList())) {
                            for (MeterInfo m : mCurrentAccount.getMeterInfoList()) {
                                // Only PREPAYMENT meters with a non-empty IC card number can be
                                // charged. A POSTPAID meter, or one with an empty card number,
                                // gets no row.
                                if ("PREPAYMENT".equals(m.getPaymentType()) && !TextUtils.isEmpty(m.getIccardNo()))
                                    mLlChargeMeterInfoList.addView(newMeterView(m));
                            }
                        }
                        // With no chargeable meter the dialog ends the screen. Otherwise the first
                        // row is preselected, so getSelectMeterInfo has a meter without a tap.
                        if (mLlChargeMeterInfoList.getChildCount() == 0) {
                            dialog("提示", "您还没有可以充值的表具！");
                        } else {
                            selectItem(mLlChargeMeterInfoList.getChildAt(0));
                        }

                    } else {
                        mLlBalanceContainer.setVisibility(View.VISIBLE);
                        mLlMeterInfoContainer.setVisibility(View.GONE);

                        // Shows the balance text as received, with the yuan suffix appended.
                        mTvBalance.setText(mCurrentAccount.getAccountBalance() + "元");

                    }

                }

            }
        }));


    }

    /**
     * Both buttons finish the activity, so this dialog only tells the user why the charge screen
     * is closing.
     */
    void dialog(String title, String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(text);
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
     * Creates the recharge order on the server, then starts the client payment that matches
     * payAdapter's pay method type. That type is read once, before the request, so the response is
     * cast by the method selected when the order was made. Requires payAdapter to be non-null.
     */
    public void pay(String paymentBizType, String userCode, String userName, String userAddr, String meterCode, String paymentAmount, String payMethod) {
        // The progress dialog is shown in onStart and cancelled in onComplete, onException and
        // onNetUnavaiable, so every listed outcome closes it.
        final ProgressDialog progressDialog = new ProgressDialog(mActivity);
        progressDialog.setMessage("正在前往支付...");
        final String payMethodType = payAdapter.getPayMethodType();
        // Order fields go through unchanged, together with the platform string "ANDROID".
        attachDestroyFutures(

                GasApplication.mGasYgpFuture.saveRechargePayment(
                        null, paymentBizType, userCode, userName, userAddr, meterCode, paymentAmount,
                        payMethod, "ANDROID", null, null, null, null, new GasYgpFutureListener(mActivity) {


                            @Override
                            public void onStart(AgnettyResult result) {
                                super.onStart(result);
                                progressDialog.show();
                            }

                            @Override
                            public void onComplete(AgnettyResult result) {
                                super.onComplete(result);
                                progressDialog.cancel();


                                // The class of the response depends on the pay method type
                                // selected in payAdapter when the order was requested. Each branch
                                // casts the response to the class that method returns.
                                if ("ALIPAY".equals(payMethodType)) {
                                    GetAlipayInfoResp info = (GetAlipayInfoResp) result.getAttach();
                                    alipay(info);
                                }
                                if ("WECHAT".equals(payMethodType)) {
                                    GetWechatPayResp info = (GetWechatPayResp) result.getAttach();
                                    wechatPay(info);
                                }

                                // POLYMERIZE and POLYMERIZE2 both return a GetCCBInfoResp but hand
                                // it to different payAdapter methods. A type that matches no
                                // branch closes the progress dialog and starts nothing.
                                if ("POLYMERIZE".equals(payMethodType)) {
                                    GetCCBInfoResp ccbInfoResp = (GetCCBInfoResp) result.getAttach();
                                    payAdapter.ccbPay(ccbInfoResp);
                                }

                                if ("POLYMERIZE2".equals(payMethodType)) {
                                    GetCCBInfoResp ccbInfoResp = (GetCCBInfoResp) result.getAttach();
                                    payAdapter.ccbWechatPay(ccbInfoResp);
                                }

                                if ("ICBCPAY".equals(payMethodType)) {
                                    GetIcbcInfoResp icbInfoResp = (GetIcbcInfoResp) result.getAttach();
                                    payAdapter.icbcPay(icbInfoResp);
                                }

                            }

                            @Override
                            public void onException(AgnettyResult result) {
                                super.onException(result);
                                // Failures only close the progress dialog; any message comes from
                                // the base listener.
                                progressDialog.cancel();
                            }

                            @Override
                            public void onNetUnavaiable(AgnettyResult result) {
                                super.onNetUnavaiable(result);
                                progressDialog.cancel();


                            }
                        }
                )
        );
    }


    /*
 * 获取支持的支付方式
 */
    private void getSupportPayMethods() {
        // Without a loaded user or company code the request is skipped. payAdapter then stays
        // null, and onClickPay stops at its adapter check.
        if (GasApplication.mUser == null || UtilString.isBlank(GasApplication.mUser.getCompanyCode())) {
            return;
        }

        attachDestroyFutures(GasApplication.mGasYgpFuture.getPayMethod(new GasYgpFutureListener(this) {
            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                // The attach is passed as a raw List to a new PayAdapter. Each completion replaces
                // the adapter and with it any pay method the user had picked.
                List data = (List) result.getAttach();
                payAdapter = new PayAdapter(mActivity, data);
                activity_recharge_rv.setAdapter(payAdapter);
                // The layout manager is set after the adapter, and the list becomes visible only
                // once the methods have arrived.
                activity_recharge_rv.setLayoutManager(new LinearLayoutManager(mActivity));
                activity_recharge_rv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);
            }
        }));
    }
}
