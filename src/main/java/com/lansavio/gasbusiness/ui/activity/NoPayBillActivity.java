/*
 * Shows the unpaid bills of one bound gas account and lets the user switch between accounts.
 * initViews sets up the adapter and calls getBindUsers, which fetches the bound accounts and picks
 * the remembered or first one. It then fills the header views and calls getBills, which loads that
 * account's unpaid bills into the list or shows an empty view when there are none. A bind-success
 * broadcast reloads the accounts, a pay-success broadcast reloads the bills, and the account
 * picker returns a new account through onActivityResult. mCurrentAccount is the shared state, and
 * getBills does nothing until it is set.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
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
import com.lansavio.gasbusiness.future.resp.ClientBillListVO;
import com.lansavio.gasbusiness.ui.adapter.BillAdapter;
import com.lansavio.gasbusiness.ui.dialog.BindUserTipDialog;

import java.util.List;

public class NoPayBillActivity extends BaseTopActivity{

    /**
     * Left empty; the screen is built in initTop, initLayout and initViews instead.
     */
    @Override
    protected void init(Bundle savedInostanceState) {

    }

    /**
     * Inflated once and attached to the list only when a bill request comes back empty.
     */
    private View mEmptyView;
    public TextView mTvTitle;
    public ImageView mIvLeft;
    public TextView mTvRight;
    /**
     * Null until the account list loads or the account picker returns one; getBills does nothing
     * while it is null.
     */
    private Account mCurrentAccount;
    private BillAdapter mBillAdapter;
    /**
     * Created on the thread that builds the activity; used to delay the bill reload after a
     * payment.
     */
    private Handler mUIHandler = new Handler();

    @BindView(R.id.nopay_bills_id_account_type)
    public ImageView mIvAccountType;

    @BindView(R.id.nopay_bills_id_account)
    public TextView mTvAccount;

    @BindView(R.id.nopay_bills_id_addr)
    public TextView mTvAddr;

    @BindView(R.id.common_id_list)
    public PullToRefreshListView mPullToRefreshListView;

    /**
     * Sent with the account-picker request and checked again in onActivityResult.
     */
    private final int SWITCH_ACCOUNT_REQUEST_CODE= 1000;



    @Override
    protected void initSystemBar() {

    }

    @Override
    protected void initTop() {
        View customTopView = LayoutInflater.from(this).inflate(R.layout.layout_his_bill_top, null);
        setCustomTop(customTopView);
        mTvRight = (TextView) customTopView.findViewById(R.id.common_top_id_right_txt);
        mTvTitle = (TextView) customTopView.findViewById(R.id.common_top_id_title);
        mIvLeft = (ImageView) customTopView.findViewById(R.id.common_top_id_back);
        mIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Title text for the custom top bar.
        mTvTitle.setText("未缴账单");
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right-hand text opens the history-bill screen.
                IntentManager.goHistoryBillActivity(NoPayBillActivity.this);
            }
        });
        mEmptyView = getEmptyView();
    }

    @Override
    protected void initLayout() {
        setContent(R.layout.activity_nopay_bill);
    }

    @Override
    protected void initViews (){
        super.initViews();
        // No account is selected yet at this point, so the adapter gets its account later through
        // setAccount.
        mBillAdapter = new BillAdapter(null, this, mCurrentAccount);
        mPullToRefreshListView.setAdapter(mBillAdapter);
        setOnRetryListener(new OnRetryListener() {
            @Override
            public void onRetry() {
                getBindUsers();
            }
        });
        // Pull-to-refresh is turned off; the list reloads only on retry, on broadcasts or after
        // switching accounts.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        // These two actions are the only ones handled in onReceive.
        registerAction("BIND_SUCCESS_BROADCAST_ACTION");
        registerAction("PAY_SUCCESS_BROADCAST_ACTION");
        getBindUsers();
    }

    @Override
    protected void onReceive(Intent intent) {
        super.onReceive(intent);
        if ("BIND_SUCCESS_BROADCAST_ACTION".equals(intent.getAction())) {
            getBindUsers();
        }
        if ("PAY_SUCCESS_BROADCAST_ACTION".equals(intent.getAction())) {
            // Waits 1000 ms before fetching the bills again.
            mUIHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getBills();
                }
            }, 1000);

        }
    }

    /**
     * Returns the account whose user code matches the stored choice. Otherwise it returns the
     * first account and stores its code. Example: stored "A2" with [A1, A2] returns A2; stored
     * "A9" returns A1 and rewrites the preference to A1. A null or empty list returns null and
     * leaves the preference unchanged.
     */
    private Account getLastSelectAccount(List<Account> accounts) {
        String strSelectAccount = GasApplication.mGasPreferences.getLastSelectAccount();
        if (UtilString.isNotBlank(strSelectAccount)) {
            if (UtilList.isNotEmpty(accounts)) {
                for (Account account : accounts) {
                    if (strSelectAccount.equals(account.getUserCode())) {
                        return account;
                    }
                }
                GasApplication.mGasPreferences.setLastSelectAccount(accounts.get(0).getUserCode());
                return accounts.get(0);
            }
        } else {
            if (UtilList.isNotEmpty(accounts)) {
                GasApplication.mGasPreferences.setLastSelectAccount(accounts.get(0).getUserCode());
                return accounts.get(0);
            }
        }
        return null;
    }

    private void getBindUsers() {
        attachDestroyFutures(GasApplication.mGasYgpFuture.getBindedAccounts(new GasYgpFutureListener(this) {
            public void onStart(AgnettyResult result) {
                super.onStart(result);
                setLoading(true);
            }

            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                setLoading(false);
                // The attach holds the account list; the cast is unchecked.
                List<Account> accounts = (List<Account>) result.getAttach();
                if (UtilList.isNotEmpty(accounts)) {
                    // Not null here, because the list is non-empty.
                    mCurrentAccount = getLastSelectAccount(accounts);
                    mTvAccount.setText(mCurrentAccount.getUserName() + "(" + mCurrentAccount.getUserCode() + ")");
                    mTvAddr.setText(mCurrentAccount.getUserAddr());

                    // The user-label code picks the account-type icon; an unmatched label keeps
                    // whatever icon was shown before.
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

                    // The adapter gets the account before getBills refreshes its rows.
                    mBillAdapter.setAccount(mCurrentAccount);
                    getBills();
                } else {
                    // With no bound accounts, a bind prompt is shown and no bills are requested.
                    BindUserTipDialog dialog = new BindUserTipDialog(mContext, R.style.res_theme_dialog_base);
                    dialog.show();
                }
            }

            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
                // Shows the retry state; onRetry calls getBindUsers again.
                setRetry(true);
            }

            public void onException(AgnettyResult result) {
                super.onException(result);
                setRetry(true);
            }
        }));
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, a result for another request or a missing intent is ignored.
        if (SWITCH_ACCOUNT_REQUEST_CODE == requestCode && Activity.RESULT_OK == resultCode && data != null){
            mCurrentAccount = (Account) data.getSerializableExtra("account");
            if(mCurrentAccount == null){
                return;
            }
            mTvAccount.setText(mCurrentAccount.getUserName() + "(" + mCurrentAccount.getUserCode() + ")");
            mTvAddr.setText(mCurrentAccount.getUserAddr());
            mBillAdapter.setAccount(mCurrentAccount);
            // Same label-to-icon mapping as in getBindUsers.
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
            // Unlike getLastSelectAccount, this path does not write the chosen account to the
            // preferences.
            getBills();
        }
    }

    @OnClick(R.id.nopay_bills_id_switch_account)
    public void onClickSwitchAccount(){
        IntentManager.goSwitchAccountActivity(NoPayBillActivity.this, SWITCH_ACCOUNT_REQUEST_CODE);
    }

    private void getBills() {
        if(mCurrentAccount == null){
            return;
        }
        // A new dialog is made for each request; it is shown in onStart and cancelled in every
        // later callback.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在获取未缴账单...");
        // Requests the bills with status "NOT_PAYMENT" for the current user code; the two null
        // arguments are passed as they are.
        attachDestroyFutures(GasApplication.mGasSgpFuture.getBillByUserNo(mCurrentAccount.getUserCode(), "NOT_PAYMENT", null, null, new GasSgpFutureListener(this) {
            public void onStart(AgnettyResult result) {
                super.onStart(result);
                dialog.show();
            }

            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                dialog.cancel();
                ClientBillListVO billList = (ClientBillListVO) result.getAttach();
                // With bills, the list shows them and the empty view is detached. Otherwise the
                // adapter is cleared and the shared empty view is attached if none is set yet.
                if (billList != null && !UtilList.isEmpty(billList.getBillArr())) {
                    mBillAdapter.refresh(billList.getBillArr());
                    mPullToRefreshListView.getRefreshableView().setEmptyView(null);
                } else {
                    mBillAdapter.refresh(null);
                    if (mPullToRefreshListView.getRefreshableView().getEmptyView() == null) {
                        mPullToRefreshListView.getRefreshableView().setEmptyView(mEmptyView);
                    }
                }
            }

            public void onException(AgnettyResult result) {
                super.onException(result);
                // On failure only the dialog closes, and the list keeps its previous rows.
                dialog.cancel();

            }

            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
                dialog.cancel();

            }
        }));
    }

    private View getEmptyView() {
        // Inflated with no parent, so the layout gets no parent layout params.
        return LayoutInflater.from(this).inflate(R.layout.layout_empty_view, null);
    }
}
