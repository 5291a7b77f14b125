/*
 * Books a service appointment for one of the user's bound gas accounts. On view setup it fetches
 * the bound accounts, picks the remembered one or else the first, and shows its name, code,
 * address and label icon; the switch button opens another activity whose result replaces that
 * account. Dialogs fill in the appointment type, showing the name and keeping the code in the
 * view's tag, and the date. The submit handler validates every field before sending the
 * reservation and finishes on success. mCurrentAccount is the shared state: it starts null, and
 * submit refuses until a load or a switch has set it.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.app.Activity;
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
import com.lansavio.gasbusiness.ui.dialog.ReservationTypeDialog;
import com.lansavio.gasbusiness.utils.UtilGas;

import java.text.SimpleDateFormat;
import java.util.List;

public class ReservationActivity extends BaseTopActivity{
    @BindView(R.id.reservation_id_account_type)
    public ImageView mIvAccountType;

    @BindView(R.id.reservation_id_account)
    public TextView mTvAccount;

    @BindView(R.id.reservation_id_account_addr)
    public TextView mTvAccountAddr;

    @BindView(R.id.et_contact)
    public EditText mEtContact;

    @BindView(R.id.et_mobile)
    public EditText mEtMobile;

    @BindView(R.id.et_address)
    public EditText mEtAddr;

    @BindView(R.id.tv_appointment)
    public TextView mTvAppointType;

    @BindView(R.id.et_appointmentsay)
    public EditText mEtAppointDesc;

    @BindView(R.id.reservation_id_time)
    public TextView mTvAppointTime;

    /**
     * The account the reservation is made for; null until the account load returns a non-empty
     * list or a switch returns an account.
     */
    private Account mCurrentAccount;

    /**
     * onActivityResult matches this request code to recognise the account-switch result.
     */
    private final int SWITCH_ACCOUNT_REQUEST_CODE=1000;

    @Override
    protected void initTop() {
        showTitle("业务预约");
    }

    @Override
    protected void initLayout() {
        setContent(R.layout.activity_reservation);
    }

    @Override
    protected void initSystemBar() {

    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        super.initViews();
        // Retry reruns the same account fetch; the error callbacks below switch the retry state
        // on.
        setOnRetryListener(new OnRetryListener() {
            @Override
            public void onRetry() {
                getDefaultUser();
            }
        });

        getDefaultUser();
    }

    /**
     * Returns the account whose user code matches the remembered code, otherwise the first
     * account, and in that case stores the first account's code as the new remembered one.
     * Example: remembered "A2" with accounts A1, A2 returns A2 and writes nothing; remembered "A9"
     * returns A1 and remembers "A1". Returns null only when the list is empty.
     */
    private Account getLastSelectAccount(List<Account> list){
        String code = GasApplication.mGasPreferences.getLastSelectAccount();

        if(UtilString.isNotBlank(code)){
            if(UtilList.isNotEmpty(list)){
                for (Account account:list){
                    if(code.equals(account.getUserCode())){
                        return account;
                    }
                }
                // No match means the remembered code names an account no longer in the list, so
                // the remembered code is reset to the first account's.
                GasApplication.mGasPreferences.setLastSelectAccount(list.get(0).getUserCode());

                return list.get(0);
            }
        }else{
            if(UtilList.isNotEmpty(list)){
                GasApplication.mGasPreferences.setLastSelectAccount(list.get(0).getUserCode());

                return list.get(0);
            }
        }

        return null;
    }

    private void getDefaultUser(){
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

                // The result attachment is cast unchecked to a list of accounts; when it is empty,
                // nothing is shown and mCurrentAccount stays as it was.
                List<Account> mAccountList = (List<Account>) result.getAttach();

                if(UtilList.isNotEmpty(mAccountList)){
                    // Never null here, because the list has at least one entry.
                    mCurrentAccount = getLastSelectAccount(mAccountList);

                    mTvAccount.setText(mCurrentAccount.getUserName()+"("+mCurrentAccount.getUserCode()+")");
                    mTvAccountAddr.setText(mCurrentAccount.getUserAddr());

                    // Each label code selects one icon through independent checks; a label other
                    // than "00" to "40" leaves the icon as it was before.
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
                }
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);

                // Both a missing network and a failed request show the retry state, whose listener
                // calls getDefaultUser again.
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
     * Checks run in a fixed order and stop at the first failure with a toast: account, contact,
     * mobile, address, type, date, then description length. Only after all of them pass is the
     * reservation sent.
     */
    @OnClick(R.id.activity_retrieve_password_finish_submit)
    public void onClickSubmit(){
        String mContact = mEtContact.getText().toString().trim();
        String mMobile = mEtMobile.getText().toString().trim();
        String mAddr = mEtAddr.getText().toString().trim();
        String mDesc = mEtAppointDesc.getText().toString().trim();
        String mAppointType = null;

        // The type code comes from the tag set by onClickOnApply; the visible text is only the
        // name, so if no type was picked the code stays null and fails the check below.
        if(mTvAppointType.getTag()!=null){
            mAppointType = (String)mTvAppointType.getTag();
        }

        if(mCurrentAccount==null){
            UtilGas.toast(this,"请选择账户");

            return;
        }

        if(UtilString.isBlank(mContact)){
            UtilGas.toast(this,"请输入联系人");

            return;
        }

        if(UtilString.isBlank(mMobile)){
            UtilGas.toast(this,"请输入手机号码");

            return;
        }

        if(UtilString.isBlank(mAddr)){
            UtilGas.toast(this,"请输入地址");

            return;
        }

        if(UtilString.isBlank(mAppointType)){
            UtilGas.toast(this,"请输入预约类型");

            return;
        }

        try {
            // Parses the chosen day as midnight and compares it with today's midnight, so today
            // gives equal times and passes while any earlier day fails. Text that is not a
            // yyyy-MM-dd date, such as the layout's initial text, makes parse throw, and the catch
            // asks for a time.
            long time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(mTvAppointTime.getText().toString()+" 00:00:00").getTime();

            long sysTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(UtilDate.formatDate(System.currentTimeMillis(), "yyyy-MM-dd")+" 00:00:00").getTime();

            if(time<sysTime){
                UtilGas.toast(this,"请预约今天或者之后的时间！");

                return;
            }
        }catch (Exception e){
            UtilGas.toast(this,"请选择预约时间");

            return;
        }

        // Measures the untrimmed text, so surrounding spaces count toward the 500 limit even
        // though the trimmed mDesc is what is sent.
        if(mEtAppointDesc.getText().length()>500){
            UtilGas.toast(this,"描述信息过长！");

            return;
        }

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在提交...");

        // The first argument is the current time in milliseconds as a string; the appointment time
        // is sent as the chosen day plus " 00:00:00".
        attachDestroyFutures(GasApplication.mGasSgpFuture.submitReservation(String.valueOf(System.currentTimeMillis()), mCurrentAccount.getUserCode(),
                mCurrentAccount.getUserName(), mAppointType, mTvAppointTime.getText().toString()+" 00:00:00", mContact, mMobile, mAddr, mDesc, new GasSgpFutureListener(this){
            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);

                progressDialog.show();
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);

                // Success closes the dialog, toasts and finishes the activity; the error callbacks
                // only close the dialog, so the form stays filled for another try.
                progressDialog.cancel();

                UtilGas.toast(mContext,"提交成功！");

                finish();
            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);

                progressDialog.cancel();
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);

                progressDialog.cancel();
            }
        }));
    }

    @OnClick(R.id.reservation_id_account_switch)
    public void onClickOnSwitch(){
        // The chosen account comes back through onActivityResult under
        // SWITCH_ACCOUNT_REQUEST_CODE.
        IntentManager.goSwitchAccountActivity(this, SWITCH_ACCOUNT_REQUEST_CODE);
    }

    @OnClick(R.id.reservation_id_time_container)
    public void onClickSelectDate(){
        DateSelectDialog mDialog = new DateSelectDialog(this,R.style.res_theme_dialog_base);

        mDialog.setOnSelectDateListener(new DateSelectDialog.OnSelectDateListener() {
            @Override
            public void onSelectDate(String date) {
                // The date string is shown as is; onClickSubmit later parses it as yyyy-MM-dd.
                mTvAppointTime.setText(date);
            }
        });

        mDialog.show();
    }

    @OnClick(R.id.ll_appointment)
    public void onClickOnApply(){
        ReservationTypeDialog mDialog = new ReservationTypeDialog(this,R.style.res_theme_dialog_base);
        mDialog.setOnSelectReservationListener(new ReservationTypeDialog.OnSelectReservationListener() {
            @Override
            public void onSelectType(String code,String name) {
                mTvAppointType.setText(name);
                // The code goes into the tag so that submit sends the code while the screen shows
                // the name.
                mTvAppointType.setTag(code);
            }
        });

        mDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(SWITCH_ACCOUNT_REQUEST_CODE==requestCode){
            if(Activity.RESULT_OK==resultCode){
                if(data!=null){
                    // Only an OK result carrying an intent replaces the account, read from the
                    // serialized "account" extra; a cancelled switch keeps the current account.
                    mCurrentAccount = (Account)data.getSerializableExtra("account");

                    if(mCurrentAccount!=null){
                        // The display refresh repeats the one in getDefaultUser, including the
                        // label-to-icon mapping.
                        mTvAccount.setText(mCurrentAccount.getUserName()+"("+mCurrentAccount.getUserCode()+")");
                        mTvAccountAddr.setText(mCurrentAccount.getUserAddr());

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
                    }
                }
            }
        }
    }
}
