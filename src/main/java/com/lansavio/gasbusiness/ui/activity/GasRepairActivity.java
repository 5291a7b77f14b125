/*
 * Builds the gas repair request screen. On startup it loads the user's bound accounts, picks the
 * last-used one or the first, and shows its name, code, address and label icon. The user can
 * switch account through another activity, pick a repair type and a date from dialogs, and fill in
 * contact details; submit validates everything and sends one submitGasRepair request.
 * mCurrentAccount is the shared state: submit reads it, and both the account load and
 * onActivityResult write it. A failed account load switches the page to a retry state whose
 * listener reloads the accounts.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansavio.frameworkbase.future.core.AgnettyResult;
import com.lansavio.frameworkbase.utils.UtilDate;
import com.lansavio.frameworkbase.utils.UtilList;
import com.lansavio.frameworkbase.utils.UtilString;
import com.lansavio.frameworkui.base.BaseTopActivity;
import com.lansavio.gasbusiness.R;
import com.lansavio.gasbusiness.application.GasApplication;
import com.lansavio.gasbusiness.application.IntentManager;
import com.lansavio.gasbusiness.data.bean.Account;
import com.lansavio.gasbusiness.future.base.GasSgpFutureListener;
import com.lansavio.gasbusiness.future.base.GasYgpFutureListener;
import com.lansavio.gasbusiness.ui.dialog.DateSelectDialog;
import com.lansavio.gasbusiness.ui.dialog.RepairTypeDialog;
import com.lansavio.gasbusiness.utils.UtilGas;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 燃气报修
 **/

public class GasRepairActivity extends BaseTopActivity {

    /**
     * mTvAppointType carries the chosen repair type id in its tag, and mTvAppointTime holds the
     * selected date text; submit reads both back.
     */
    @BindView(R.id.reservation_id_account_type)
    public ImageView mIvAccountType;
    @BindView(R.id.reservation_id_account)
    public TextView  mTvAccount;
    @BindView(R.id.reservation_id_account_addr)
    public TextView  mTvAccountAddr;
    @BindView(R.id.et_contact)
    public EditText  mEtContact;
    @BindView(R.id.et_mobile)
    public EditText  mEtMobile;
    @BindView(R.id.et_address)
    public EditText  mEtAddr;
    @BindView(R.id.tv_appointment)
    public TextView  mTvAppointType;
    @BindView(R.id.reservation_id_time)
    public TextView  mTvAppointTime;
    @BindView(R.id.et_appointmentsay)
    public EditText  mEtAppointDesc;

    /**
     * Null until the account list loads or a switch result arrives; submit refuses to run while it
     * is null.
     */
    private Account mCurrentAccount;

    /**
     * Links the request sent by onClickOnSwitch to the result checked in onActivityResult.
     */
    private final int SWITCH_ACCOUNT_REQUEST_CODE = 1000;

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initTop() {
        showTitle("燃气报修");
    }

    @Override
    protected void initLayout() {
        setContent(R.layout.activity_gas_repair);
    }

    /**
     * The retry listener and the first load call the same method, so a failed load can be repeated
     * as often as needed.
     */
    @Override
    protected void initViews() {
        super.initViews();
        setOnRetryListener(new OnRetryListener() {
            @Override
            public void onRetry() {
                getDefaultUser();
            }
        });
        getDefaultUser();
    }

    @Override
    protected void initSystemBar() {

    }

    /**
     * Resolves the account to show from the remembered user code. With remembered code B and
     * accounts [A, B] it returns B. With remembered code X, which is not in the list, it returns A
     * and saves A's code. With nothing remembered it also returns and saves the first account. An
     * empty list returns null without touching the preference.
     */
    private Account getLastSelectAccount(List<Account> accounts) {
        String lastUserCode = GasApplication.mGasPreferences.getLastSelectAccount();
        if (UtilString.isNotBlank(lastUserCode)) {
            if (UtilList.isNotEmpty(accounts)) {
                Account lastAccount = null;
                for (Account a : accounts) {
                    if (lastUserCode.equals(a.getUserCode())) {
                        lastAccount = a;
                        break;
                    }
                }
                if (lastAccount != null) {//上一次记录的用户存在
                    return lastAccount;
                } else {//上一次记录的用户不存在 改用第一个用户并缓存起来
                    GasApplication.mGasPreferences.setLastSelectAccount(accounts.get(0).getUserCode());
                    return accounts.get(0);
                }
            }
        } else {//没有记录 默认第一个用户且需要缓存起来
            if (UtilList.isNotEmpty(accounts)) {
                GasApplication.mGasPreferences.setLastSelectAccount(accounts.get(0).getUserCode());
                return accounts.get(0);
            }
        }
        return null;
    }

    private void getDefaultUser() {
        // The loading state turns on in onStart and off on completion; network loss and exceptions
        // switch to the retry view instead.
        attachDestroyFutures(GasApplication.mGasYgpFuture.getBindedAccounts(new GasYgpFutureListener(this) {

            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
                setLoading(true);
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                setLoading(false);
                // The account list arrives as the result attachment, and this cast assumes that
                // type.
                List<Account> list = (List<Account>) result.getAttach();
                // With a non-empty list, getLastSelectAccount never returns null, so the code
                // below always has an account. An empty list leaves the header and mCurrentAccount
                // unchanged.
                if (UtilList.isNotEmpty(list)) {
                    mCurrentAccount = getLastSelectAccount(list);
                    mTvAccount.setText(mCurrentAccount.getUserName() + "(" + mCurrentAccount.getUserCode() + ")");
                    mTvAccountAddr.setText(mCurrentAccount.getUserAddr());
                    // The label codes map to five icons, and any other label leaves the icon as it
                    // was. onActivityResult repeats the same mapping, so both must change
                    // together.
                    if ("00".equals(mCurrentAccount.getUserLabel())) {//家长户号
                        mIvAccountType.setImageResource(R.drawable.parent);
                    }
                    if ("10".equals(mCurrentAccount.getUserLabel())) {//本人户号
                        mIvAccountType.setImageResource(R.drawable.myself);
                    }
                    if ("20".equals(mCurrentAccount.getUserLabel())) {//租客户号
                        mIvAccountType.setImageResource(R.drawable.tenant);
                    }
                    if ("30".equals(mCurrentAccount.getUserLabel())) {//亲友户号
                        mIvAccountType.setImageResource(R.drawable.friend);
                    }
                    if ("40".equals(mCurrentAccount.getUserLabel())) {//其它
                        mIvAccountType.setImageResource(R.drawable.other);
                    }
                }
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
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
     * Values are trimmed before the checks. The checks stop at the first failure with a toast, in
     * this order: account, contact, mobile, address, type, date, then description length.
     */
    @OnClick(R.id.activty_reservation_submit)
    public void onClickSubmit() {
        String contactName = mEtContact.getText().toString().trim();
        String contactMobile = mEtMobile.getText().toString().trim();
        String addr = mEtAddr.getText().toString().trim();
        String desc = mEtAppointDesc.getText().toString().trim();
        // The type id is the tag set in onClickOnApply; with no selection it is null and the blank
        // check below rejects it.
        String type = mTvAppointType.getTag() != null ? (String) mTvAppointType.getTag() : null;

        if (mCurrentAccount == null) {
            UtilGas.toast(this, "请选择账户");
            return;
        }

        if (UtilString.isBlank(contactName)) {
            UtilGas.toast(this, "请输入联系人");
            return;
        }
        if (UtilString.isBlank(contactMobile)) {
            UtilGas.toast(this, "请输入手机号码");
            return;
        }
        if (UtilString.isBlank(addr)) {
            UtilGas.toast(this, "请输入地址");
            return;
        }
        if (UtilString.isBlank(type)) {
            UtilGas.toast(this, "请输入预约类型");
            return;
        }
        // Both times are midnight of their day, so only the date counts: today or later passes,
        // and any earlier day is rejected. If the text does not parse in the yyyy-MM-dd form, the
        // exception is caught and the user is asked to choose a time.
        try {
            long appointTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(mTvAppointTime.getText().toString() + " 00:00:00").getTime();
            long currentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(UtilDate.formatDate(System.currentTimeMillis(), "yyyy-MM-dd") + " 00:00:00").getTime();
            if (appointTime < currentDate) {
                UtilGas.toast(this, "请预约今天或者之后的时间！");
                return;
            }
        } catch (Exception e) {
            UtilGas.toast(this, "请选择预约时间");
            return;
        }
        // The 500-character limit is checked on the untrimmed text, so surrounding spaces count
        // too.
        if (mEtAppointDesc.getText().length() > 500) {
            UtilGas.toast(this, "描述信息过长！");
            return;
        }

        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在提交...");
        // The first argument is the current time in milliseconds as text. The appointment is sent
        // as midnight of the chosen date, together with the trimmed contact fields.
        attachDestroyFutures(GasApplication.mGasSgpFuture.submitGasRepair(String.valueOf(System.currentTimeMillis()),
                mCurrentAccount.getUserCode(),
                mCurrentAccount.getUserName(),
                type,
                mTvAppointTime.getText().toString() + " 00:00:00",
                contactName,
                contactMobile,
                addr,
                desc,
                new GasSgpFutureListener(this) {
                    @Override
                    public void onStart(AgnettyResult result) {
                        super.onStart(result);
                        dialog.show();
                    }

                    @Override
                    public void onComplete(AgnettyResult result) {
                        super.onComplete(result);
                        // On success the screen closes. On failure the dialog is only dismissed,
                        // and the form keeps its values.
                        dialog.cancel();
                        UtilGas.toast(mContext, "提交成功！");
                        finish();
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
                }
        ));
    }

    @OnClick(R.id.reservation_id_switch)
    public void onClickOnSwitch() {
        // The chosen account comes back through onActivityResult with this request code.
        IntentManager.goSwitchAccountActivity(this, SWITCH_ACCOUNT_REQUEST_CODE);
    }

    @OnClick(R.id.reservation_id_select_time)
    public void onClickSelectDate() {
        // The dialog only fills in the date text; the date itself is validated on submit.
        DateSelectDialog dateSelectDialog = new DateSelectDialog(this, R.style.res_theme_dialog_base);
        dateSelectDialog.setOnSelectDateListener(new DateSelectDialog.OnSelectDateListener() {
            @Override
            public void onSelectDate(String date) {
                mTvAppointTime.setText(date);
            }
        });
        dateSelectDialog.show();
    }

    @OnClick(R.id.activty_reservation_on_apply)
    public void onClickOnApply() {
        RepairTypeDialog repairTypeDialog = new RepairTypeDialog(this, R.style.res_theme_dialog_base);
        repairTypeDialog.setOnSelectReservationListener(new RepairTypeDialog.OnSelectReservationListener() {
            @Override
            public void onSelectType(String id, String typeName) {
                // The visible name and the id stored as tag are set together, so submit sends the
                // id matching what the user sees.
                mTvAppointType.setText(typeName);
                mTvAppointType.setTag(id);
            }
        });
        repairTypeDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other requests, cancelled picks and missing data are ignored, and the
        // current account is kept.
        if (SWITCH_ACCOUNT_REQUEST_CODE == requestCode && RESULT_OK == resultCode && data != null) {
            // Only mCurrentAccount and the header change here; this path does not update the
            // remembered last-selected code in preferences.
            mCurrentAccount = (Account) data.getSerializableExtra("account");
            if (mCurrentAccount != null) {
                mTvAccount.setText(mCurrentAccount.getUserName() + "(" + mCurrentAccount.getUserCode() + ")");
                mTvAccountAddr.setText(mCurrentAccount.getUserAddr());
                if ("00".equals(mCurrentAccount.getUserLabel())) {//家长户号
                    mIvAccountType.setImageResource(R.drawable.parent);
                }
                if ("10".equals(mCurrentAccount.getUserLabel())) {//本人户号
                    mIvAccountType.setImageResource(R.drawable.myself);
                }
                if ("20".equals(mCurrentAccount.getUserLabel())) {//租客户号
                    mIvAccountType.setImageResource(R.drawable.tenant);
                }
                if ("30".equals(mCurrentAccount.getUserLabel())) {//亲友户号
                    mIvAccountType.setImageResource(R.drawable.friend);
                }
                if ("40".equals(mCurrentAccount.getUserLabel())) {//其它
                    mIvAccountType.setImageResource(R.drawable.other);
                }
            }
        }
    }

}
