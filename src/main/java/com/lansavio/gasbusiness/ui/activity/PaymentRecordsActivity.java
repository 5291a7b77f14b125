/*
 * Lists one bound account's payment records for a date range, with the range set by default to the
 * six months ending today. initViews sets that range, turns off both refresh gestures and calls
 * getBindUsers. getBindUsers fetches the bound accounts and picks the current one through
 * getLastSelectAccount; it then fills the header and calls getRecords, which loads the adapter or
 * shows an empty view. Picking a date or returning from account switching calls getRecords
 * directly, while a bind-success broadcast or a retry runs getBindUsers again. mCurrentAccount is
 * the shared state, and the date pickers query only while it is non-null.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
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
import com.lansavio.gasbusiness.future.resp.ClientPaymentInfoVO;
import com.lansavio.gasbusiness.ui.adapter.PaymentRecordAdapter;
import com.lansavio.gasbusiness.ui.dialog.BindUserTipDialog;
import com.lansavio.gasbusiness.ui.dialog.DateSelectDialog;
import com.lansavio.gasbusiness.utils.UtilGas;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @ClassName: PaymentRecordsActivity
 * @Description: (支付记录)
 */
public class PaymentRecordsActivity extends BaseTopActivity {

    /**
     * 下拉刷新ListView
     */
    @BindView(R.id.common_id_list)
    public PullToRefreshListView mPullToRefreshListView;

    /**
     * Created with null data; getRecords refreshes it with a whole ClientPaymentInfoVO, or with
     * null to clear the list.
     */
    private PaymentRecordAdapter mPaymentRecordAdapter;

    @BindView(R.id.common_id_swipe_refresh)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.payment_records_id_account_type)
    public ImageView mIvAccountType;// 用户类型图标（业主、房客、亲友等）

    @BindView(R.id.payment_records_id_account)
    public TextView mTvAccount;// 用户户号

    @BindView(R.id.payment_records_id_account_addr)
    public TextView mTvAddr;// 用户地址

    @BindView(R.id.payment_records_id_start_time_str)
    public TextView mTvStartTime;// 开始时间

    @BindView(R.id.payment_records_id_end_time_str)
    public TextView mTvEndTime;// 结束时间

    private Account mCurrentAccount;// 当前用户

    /**
     * Held as yyyy-MM-dd strings and used as the date each picker first shows. They change only
     * after compareDate accepts a pick; queries read the same values from the text views.
     */
    private String curStartDate = null;// 当前开始时间

    private String curEndDate = null;// 当前结束时间

    /**
     * onActivityResult matches this code to recognise the result from the account-switch screen.
     */
    private final int SWITCH_ACCOUNT_REQUEST_CODE = 1000;

    @Override
    protected void initTop() {

        showTitle("支付记录");
    }

    @Override
    protected void initLayout() {
        setContent(R.layout.activity_payment_records);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }

    @Override
    protected void initSystemBar() {

    }

    @Override
    protected void initViews() {
        super.initViews();

        // 获取日期
        Date nowDate = new Date();
        // Calendar clamps the day when going back six months, so a day 31 becomes the last day of
        // a shorter target month.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nowDate);
        calendar.add(Calendar.MONTH, -6);// 当前系统前六个月
        curEndDate = UtilDate.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
        curStartDate = UtilDate.formatDate(calendar.getTime().getTime(),
                "yyyy-MM-dd");
        mTvEndTime.setText(curEndDate);
        mTvStartTime.setText(curStartDate);

        // With both gestures off, records reload only through the date pickers, account switching,
        // retry or the bind broadcast.
        mSwipeRefreshLayout.setEnabled(false);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);

        mPaymentRecordAdapter = new PaymentRecordAdapter(null, this);
        mPullToRefreshListView.setAdapter(mPaymentRecordAdapter);

        // A retry starts again from the account list, because the records query needs a current
        // account.
        setOnRetryListener(new OnRetryListener() {
            @Override
            public void onRetry() {
                getBindUsers();
            }
        });
        // Broadcasts with this action arrive in onReceive and reload the accounts.
        registerAction("BIND_SUCCESS_BROADCAST_ACTION");
        getBindUsers();
    }

    /**
     * @Description: 获取包括上次选择户号在内的绑定户号集合
     * @param assetsAccounts
     * @return 户号
     */
    private Account getLastSelectAccount(List<Account> assetsAccounts) {
        // 获取上次选择户号
        String lastSelectAccount = GasApplication.mGasPreferences.getLastSelectAccount();
        // With a saved code and a list, the first account whose userCode equals it is returned.
        // For example, a saved code A2 and list [A1, A2] give A2, while [A1, A3] saves A1 and
        // returns A1.
        if (UtilString.isNotBlank(lastSelectAccount)) {
            if (UtilList.isNotEmpty(assetsAccounts)) {
                for (Account account : assetsAccounts) {
                    if (lastSelectAccount.equals(account.getUserCode())) {
                        return account;
                    }
                }

                // 说明上次选择户号不在绑定户号里面（如果绑定户号不为空，则默认使用第一个户号作为当前户号）
                GasApplication.mGasPreferences.setLastSelectAccount(assetsAccounts.get(0).getUserCode());
                // The saved code was not in the list, so the first account becomes the new saved
                // choice.
                return assetsAccounts.get(0);
            }
        } else {
            // With no saved code, the first account is chosen and saved.
            if (UtilList.isNotEmpty(assetsAccounts)) {
                GasApplication.mGasPreferences.setLastSelectAccount(assetsAccounts.get(0).getUserCode());
                return assetsAccounts.get(0);
            }
        }
        // Reached only when the list is null or empty, whether or not a code was saved.
        return null;
    }
    
    /**
	 * 接收广播的方法
	 */
	@Override
	protected void onReceive(Intent intent) {
		super.onReceive(intent);
		String action = intent.getAction();
		// Other actions are ignored. Reloading the accounts lets the newly bound one appear, and
		// keeps the saved choice if it is still bound.
		if ("BIND_SUCCESS_BROADCAST_ACTION".equals(action)) {// 绑定户号成功
			getBindUsers();
		}
	}

    /**
     * @Description: (获取绑定户号集合)
     */
    private void getBindUsers() {
        attachDestroyFutures(GasApplication.mGasYgpFuture.getBindedAccounts(new GasYgpFutureListener(this) {
            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
                // The loading state covers the whole fetch; completion clears it, and failures
                // switch to the retry state instead.
                setLoading(true);
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                setLoading(false);

                @SuppressWarnings("unchecked")
                List<Account> assetsAccounts = (List<Account>) result.getAttach();
                // A non-empty list means getLastSelectAccount returns an account, so
                // mCurrentAccount is non-null in this branch.
                if (UtilList.isNotEmpty(assetsAccounts)) {
                    mCurrentAccount = getLastSelectAccount(assetsAccounts);
                    mTvAccount.setText(mCurrentAccount.getUserName()
                            + "(" + mCurrentAccount.getUserCode() + ")");
                    mTvAddr.setText(mCurrentAccount.getUserAddr());
                    // The label codes 00, 10, 20, 30 and 40 each select one icon; any other label
                    // leaves the icon that was shown before.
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
                    // The range comes from the text views, which hold yyyy-MM-dd strings, either
                    // the defaults or the last accepted picks.
                    getRecords(
                            mCurrentAccount.getUserCode(),
                            mTvStartTime.getText().toString(),
                            mTvEndTime.getText().toString()
                    );
                } else {
                    // With no bound accounts a prompt dialog appears, no records are requested and
                    // mCurrentAccount keeps its previous value.
                    new BindUserTipDialog(mContext, R.style.res_theme_dialog_base).show();
                }
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
                // Both failure paths show the retry state, whose listener calls getBindUsers.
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
     * @Description: 获取支付记录
     * @param userCode  户号
     * @param startDate 开始时间
     * @param endDate 结束时间
     */
    private void getRecords(String userCode, String startDate, String endDate) {
        // A new dialog is made for each call; it is shown on start and cancelled on complete, on
        // exception and when the network is unavailable.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在获取记录...");
        attachDestroyFutures(GasApplication.mGasSgpFuture.getPaymentRecords(userCode, startDate,
                endDate, new GasSgpFutureListener(this) {
                    @Override
                    public void onStart(AgnettyResult result) {
                        super.onStart(result);
                        progressDialog.show();
                    }

                    @Override
                    public void onComplete(AgnettyResult result) {
                        super.onComplete(result);
                        progressDialog.cancel();

                        ClientPaymentInfoVO clientPaymentInfoVO = (ClientPaymentInfoVO) result.getAttach();
                        // A non-empty list replaces the adapter data and removes the empty view. A
                        // null result or an empty list clears the adapter and sets the empty view,
                        // which is inflated only the first time and reused after that.
                        if (clientPaymentInfoVO != null && !UtilList.isEmpty(clientPaymentInfoVO.getPaymentList())) {
                            mPaymentRecordAdapter.refresh(clientPaymentInfoVO);
                            mPullToRefreshListView.getRefreshableView().setEmptyView(null);
                        } else {
                            mPaymentRecordAdapter.refresh(null);
                            if (mPullToRefreshListView.getRefreshableView().getEmptyView() == null) {
                                mPullToRefreshListView.getRefreshableView().setEmptyView(getEmptyView());
                            }
                        }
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
                }
        ));
    }

    private boolean compareDate(String date1, String date2) {
        // Returns true only when date1 is strictly earlier than date2; if either string fails to
        // parse it returns false, so the picker rejects the choice. Callers add times to each
        // date: the same day picked for both ends gives 00:00:00 against 23:59:59, so a one-day
        // range passes.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long start;
        long end;
        try {
            start = simpleDateFormat.parse(date1).getTime();
            end = simpleDateFormat.parse(date2).getTime();
        } catch (Exception e) {
            return false;
        }
        if (start < end) {
            return true;
        }
        return false;
    }

    @OnClick(R.id.payment_records_id_start_time)
    public void onClickStartDate() {
        DateSelectDialog dateSelectDialog = new DateSelectDialog(this, R.style.res_theme_dialog_base, curStartDate);
        dateSelectDialog.setOnSelectDateListener(new DateSelectDialog.OnSelectDateListener() {
            @Override
            public void onSelectDate(String date) {
                // The start gets 00:00:00 and the current end gets 23:59:59, so only a start later
                // than the end fails.
                String startDate = date + " 00:00:00";
                String endDate = mTvEndTime.getText().toString() + " 23:59:59";
                if (!compareDate(startDate, endDate)) {
                    UtilGas.toast(PaymentRecordsActivity.this, "开始日期必须在截止日期之前");
                    return;
                }

                // State changes only after validation; a rejected pick leaves both the label and
                // curStartDate as they were.
                curStartDate = date;
                mTvStartTime.setText(date);
                // Without a current account only the label changes, and the next account load
                // reads the new range from the text views.
                if (mCurrentAccount == null) {
                    return;
                }
                getRecords(
                        mCurrentAccount.getUserCode(),
                        mTvStartTime.getText().toString(),
                        mTvEndTime.getText().toString()
                );
            }
        });
        dateSelectDialog.show();
    }

    @OnClick(R.id.payment_records_id_end_time)
    public void onClickEndDate() {
        DateSelectDialog dateSelectDialog = new DateSelectDialog(
                this, R.style.res_theme_dialog_base, curEndDate);
        dateSelectDialog.setOnSelectDateListener(new DateSelectDialog.OnSelectDateListener() {
            @Override
            public void onSelectDate(String date) {
                String startDate = mTvStartTime.getText().toString() + " 00:00:00";
                String endDate = date + " 23:59:59";
                if (!compareDate(startDate, endDate)) {
                    UtilGas.toast(PaymentRecordsActivity.this, "截止日期必须在开始日期之后");
                    return;
                }

                // As with the start picker, only an accepted end date updates curEndDate and the
                // label before any query runs.
                curEndDate = date;
                mTvEndTime.setText(date);
                if (mCurrentAccount == null) {
                    return;
                }
                getRecords(
                        mCurrentAccount.getUserCode(),
                        mTvStartTime.getText().toString(),
                        mTvEndTime.getText().toString()
                );
            }
        });
        dateSelectDialog.show();
    }

    @OnClick(R.id.payment_records_id_switch_account)
    public void onClickSwitchAccount() {
        // The chosen account comes back through onActivityResult under
        // SWITCH_ACCOUNT_REQUEST_CODE.
        IntentManager.goSwitchAccountActivity(this, SWITCH_ACCOUNT_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result that carries data changes anything. If the account extra is missing,
        // mCurrentAccount becomes null, the header keeps its old text, and later date picks update
        // labels without querying.
        if (SWITCH_ACCOUNT_REQUEST_CODE == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                if (data != null) {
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

                    // The records reload for the new account over the current range; the
                    // bound-account list is not fetched again.
                    getRecords(
                            mCurrentAccount.getUserCode(),
                            mTvStartTime.getText().toString(),
                            mTvEndTime.getText().toString()
                    );
                }
            }
        }
    }

    /**
     * @Description: (空View)
     */
    private View getEmptyView() {
        // Inflated without a parent and set as the list's empty view by getRecords.
        return LayoutInflater.from(this).inflate(R.layout.layout_empty_view, null);
    }
}
