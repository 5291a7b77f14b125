/*
 * Lists the paid gas bills of the current bound account between a start date and an end date,
 * which default to the last six months. initViews sets the date range and calls getBindUsers,
 * which fetches the bound accounts, picks the last selected one or else the first, fills the
 * account header and then calls getBills for the range shown in the two date labels. Choosing a
 * new start or end date in DateSelectDialog checks the range with compareDate and fetches again.
 * Broadcasts rerun the account load after a bind and refetch the bills after a payment. getBills
 * does nothing until mCurrentAccount is set.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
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
import com.lansavio.gasbusiness.data.bean.Account;
import com.lansavio.gasbusiness.future.base.GasSgpFutureListener;
import com.lansavio.gasbusiness.future.base.GasYgpFutureListener;
import com.lansavio.gasbusiness.future.resp.ClientBillListVO;
import com.lansavio.gasbusiness.ui.adapter.BillAdapter;
import com.lansavio.gasbusiness.ui.dialog.BindUserTipDialog;
import com.lansavio.gasbusiness.ui.dialog.DateSelectDialog;
import com.lansavio.gasbusiness.utils.UtilGas;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HistoryBillActivity extends BaseTopActivity {

    @BindView(R.id.history_bills_id_account_type)
    public ImageView mIvAccountType;

    @BindView(R.id.history_bills_id_account)
    public TextView mTvAccount;

    @BindView(R.id.history_bills_id_addr)
    public TextView mTvAddr;

    @BindView(R.id.history_bills_id_start_time_str)
    public TextView mTvStartTime;

    @BindView(R.id.history_bills_id_end_time_str)
    public TextView mTvEndTime;

    @BindView(R.id.common_id_list)
    public PullToRefreshListView mPullToRefreshListView;

    /**
     * The adapter is built with mCurrentAccount while it is still null; getBindUsers later passes
     * the chosen account through setAccount.
     */
    private BillAdapter mBillAdapter;
    private Account mCurrentAccount;
    /**
     * Last accepted dates as yyyy-MM-dd; they preselect the date in the picker dialogs, while the
     * labels mTvStartTime and mTvEndTime supply the query range.
     */
    private String curStartDate = null;
    private String curEndDate = null;

    @Override
    protected void initTop() {
        showTitle("历史账单");
    }

    @Override
    protected void initLayout() {
        setContent(R.layout.activity_history_bill);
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

        mBillAdapter = new BillAdapter(null, this, mCurrentAccount);
        mPullToRefreshListView.setAdapter(mBillAdapter);

        Date curDate = new Date(System.currentTimeMillis());
        Calendar calstart = Calendar.getInstance();
        calstart.setTime(curDate);
        // The start date is six calendar months before today; Calendar clamps the day, so starting
        // from the 31st of a month it lands on the last day of a shorter month.
        calstart.add(Calendar.MONTH, -6);

        // Both ends are stored as yyyy-MM-dd with no time part; compareDate gets its times
        // appended by the callers.
        curEndDate = UtilDate.formatDate(System.currentTimeMillis(),"yyyy-MM-dd");
        curStartDate = UtilDate.formatDate(calstart.getTime().getTime(),"yyyy-MM-dd");

        mTvEndTime.setText(curEndDate);
        mTvStartTime.setText(curStartDate);

        // A failed account load (no network or an exception) shows the retry state, and retry
        // repeats only the account load, which in turn reloads the bills.
        setOnRetryListener(new OnRetryListener() {
            @Override
            public void onRetry() {
                getBindUsers();
            }
        });

        // Pull-to-refresh is turned off, so the list reloads only through date changes, retry and
        // broadcasts.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);

        // Subscribes to the two actions handled in onReceive: a bind may change the account list,
        // while a payment changes only the bills.
        registerAction("BIND_SUCCESS_BROADCAST_ACTION");
        registerAction("PAY_SUCCESS_BROADCAST_ACTION");

        getBindUsers();
    }

    @Override
    protected void onReceive(Intent intent) {
        super.onReceive(intent);

        if("BIND_SUCCESS_BROADCAST_ACTION".equals(intent.getAction())){
            getBindUsers();
        }

        if("PAY_SUCCESS_BROADCAST_ACTION".equals(intent.getAction())){
            // Refetches with the range currently shown in the labels; the date handlers keep the
            // labels and curStartDate/curEndDate in step.
            getBills(mTvStartTime.getText().toString(),mTvEndTime.getText().toString());
        }
    }

    /**
     * Returns the account whose user code equals the saved last selection. If none matches, or
     * nothing was saved, it saves the first account's code and returns that account. For example,
     * a saved code that is in neither of two accounts yields accounts[0] and overwrites the saved
     * code. Returns null only for a null or empty list.
     */
    private Account getLastSelectAccount(List<Account> accounts){
        String lastSelectUserNo = GasApplication.mGasPreferences.getLastSelectAccount();
        if(UtilString.isNotBlank(lastSelectUserNo)){
            if(UtilList.isNotEmpty(accounts)){
                for(Account account:accounts){
                    if(lastSelectUserNo.equals(account.getUserCode())){
                        return account;
                    }
                }
                GasApplication.mGasPreferences.setLastSelectAccount(accounts.get(0).getUserCode());
                return accounts.get(0);
            }
        }else{
            if(UtilList.isNotEmpty(accounts)){
                GasApplication.mGasPreferences.setLastSelectAccount(accounts.get(0).getUserCode());
                return accounts.get(0);
            }
        }

        return null;
    }


    private void getBindUsers(){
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
                // The future's attachment is cast without a check to a list of Account.
                List<Account> items = (List<Account>)result.getAttach();
                if(UtilList.isNotEmpty(items)){
                    //选择上次选中的账户,没有则选择第一个
                    mCurrentAccount = getLastSelectAccount(items);
                    mTvAccount.setText(mCurrentAccount.getUserName()+"("+mCurrentAccount.getUserCode()+")");
                    mTvAddr.setText(mCurrentAccount.getUserAddr());

                    // Label codes "00" to "40" each pick an icon; any other label leaves the
                    // current image unchanged.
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

                    mBillAdapter.setAccount(mCurrentAccount);

                    getBills(mTvStartTime.getText().toString(),mTvEndTime.getText().toString());
                }else{
                    // With no bound accounts the user is prompted to bind one, no bills are
                    // loaded, and mCurrentAccount keeps its previous value.
                    new BindUserTipDialog(mContext, R.style.res_theme_dialog_base).show();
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
     * True only when start is strictly earlier than end, both parsed as yyyy-MM-dd HH:mm:ss; any
     * parse failure returns false, which callers treat as an invalid range. Callers append
     * 00:00:00 to the start and 23:59:59 to the end, so picking the same day for both still
     * passes.
     */
    private boolean compareDate(String start,String end){
        SimpleDateFormat simpleDateFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long startLong,endLong;
        try {
            startLong = simpleDateFmt.parse(start).getTime();
            endLong = simpleDateFmt.parse(end).getTime();
        } catch (Exception e) {
            // 格式化出错,一律返回false
            return false;
        }

        return startLong<endLong;
    }

    @OnClick(R.id.history_bills_id_start_time)
    public void onClickStartDate(){
        DateSelectDialog dateSelectDialog = new DateSelectDialog(this,R.style.res_theme_dialog_base,curStartDate);
        dateSelectDialog.setOnSelectDateListener(new DateSelectDialog.OnSelectDateListener() {
            @Override
            public void onSelectDate(String date) {
                // The new start is checked against the displayed end; when it is rejected, the
                // label and curStartDate stay unchanged.
                if(compareDate(date+" 00:00:00",mTvEndTime.getText().toString()+" 23:59:59")){
                    curStartDate = date;
                    mTvStartTime.setText(date);
                    getBills(mTvStartTime.getText().toString(),mTvEndTime.getText().toString());
                }else{
                    UtilGas.toast(HistoryBillActivity.this,"开始日期必须在截止日期之前");
                }
            }
        });

        dateSelectDialog.show();
    }

    @OnClick(R.id.history_bills_id_end_time)
    public void onClickEndDate(){
        DateSelectDialog dateSelectDialog = new DateSelectDialog(this,R.style.res_theme_dialog_base,curEndDate);
        dateSelectDialog.setOnSelectDateListener(new DateSelectDialog.OnSelectDateListener() {
            @Override
            public void onSelectDate(String date) {
                // Mirrors the start-date check, with the new end date taking the 23:59:59 time.
                if(compareDate(mTvStartTime.getText().toString()+" 00:00:00",date+" 23:59:59")){
                    curEndDate = date;
                    mTvEndTime.setText(date);
                    getBills(mTvStartTime.getText().toString(),mTvEndTime.getText().toString());
                }else{
                    UtilGas.toast(HistoryBillActivity.this,"截止日期必须在开始日期之后");
                }
            }
        });

        dateSelectDialog.show();
    }

    private void getBills(String startTime, String endTime) {
        // Without an account there is nothing to query; this covers calls made before the accounts
        // have loaded.
        if(mCurrentAccount==null){
            return;
        }

        // A new dialog is made for each request; it is shown in onStart and cancelled on
        // completion, on an exception or when there is no network.
        final ProgressDialog loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("正在获取历史账单...");

        // Requests only bills with status "PAID" for the account's user code within the given date
        // range.
        attachDestroyFutures(GasApplication.mGasSgpFuture.getBillByUserNo(mCurrentAccount.getUserCode(), "PAID",startTime,endTime, new GasSgpFutureListener(this){

            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
                loadingDialog.show();
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                loadingDialog.cancel();
                ClientBillListVO clientBillInfo = (ClientBillListVO) result.getAttach();

                // A null result or an empty bill array clears the list and sets the empty view
                // only if none is set yet; a non-empty result refreshes the rows and removes the
                // empty view.
                if(clientBillInfo==null||UtilList.isEmpty(clientBillInfo.getBillArr())){
                    mBillAdapter.refresh(null);
                    if(mPullToRefreshListView.getRefreshableView().getEmptyView() == null){
                        mPullToRefreshListView.getRefreshableView().setEmptyView(getEmptyView());
                    }
                }else{
                    mBillAdapter.refresh(clientBillInfo.getBillArr());
                    mPullToRefreshListView.getRefreshableView().setEmptyView(null);
                }
            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);
                loadingDialog.cancel();
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
                loadingDialog.cancel();
            }
        }));
    }

    /**
     * Inflated fresh on each call with no parent; it is used only when the list has no empty view
     * yet.
     */
    private View getEmptyView(){
        return LayoutInflater.from(this).inflate(R.layout.layout_empty_view, null);
    }

}
