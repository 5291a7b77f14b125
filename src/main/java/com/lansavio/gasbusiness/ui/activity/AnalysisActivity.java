/*
 * Shows a gas-usage line chart for one bound account, drawing a current series beside a concurrent
 * series. Loading is a two-step chain: getBindUsers fetches the bound accounts, picks one through
 * getLastSelectAccount and fills the header, then getUsage fetches that account's usage and hands
 * it to showUsage and resetViewport. mCurrentAccount is the state each step reads. A retry, a
 * bind-success broadcast or a choice returned from the switch screen re-enters the chain at the
 * matching step. An empty account list ends the chain with a BindUserTipDialog instead.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.lansavio.gasbusiness.future.resp.ClientGasUsageVO;
import com.lansavio.gasbusiness.future.resp.Usage;
import com.lansavio.gasbusiness.ui.dialog.BindUserTipDialog;
import com.lansavio.gasbusiness.utils.UtilGas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

public class AnalysisActivity extends BaseTopActivity {

    @BindView(R.id.chart)
    public LineChartView mChart;

    @BindView(R.id.analysis_id_account_type)
    public ImageView mIvAccountType;

    @BindView(R.id.analysis_id_account)
    public TextView mTvAccount;

    @BindView(R.id.analysis_id_addr)
    public TextView mTvAddr;

    @BindView(R.id.analysis_id_curr_year)
    public TextView mTvCurrYear;

    @BindView(R.id.analysis_id_concurr_year)
    public TextView mTvConCurrYear;

    @BindView(R.id.analysis_id_curr_year_view)
    public View mCurrYearView;

    @BindView(R.id.analysis_id_concurr_year_view)
    public View mConCurrYearView;

    /**
     * Request code used both to start the switch-account screen and to recognise its reply in
     * onActivityResult.
     */
    private final int SWITCH_ACCOUNT_REQUEST_CODE = 1000;

    /**
     * Account whose usage is shown; set from the loaded list or from the switch screen's result,
     * and read by getUsage and onClickLadder.
     */
    private Account mCurrentAccount;

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initSystemBar() {

    }

    @Override
    protected void initTop() {
        showTitle("用气分析");
    }

    @Override
    protected void initLayout() {
        setContent(R.layout.activity_analysis);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Turns off the chart's automatic viewport calculation so the range set in resetViewport
        // is kept rather than one derived from the data.
        mChart.setViewportCalculationEnabled(false);

        // Every retry restarts the whole chain from the account list, including a retry raised by
        // a failed usage request.
        setOnRetryListener(new OnRetryListener() {
            @Override
            public void onRetry() {
                getBindUsers();
            }
        });

        // Subscribes to the bind-success action so onReceive can reload the account list when it
        // arrives.
        registerAction("BIND_SUCCESS_BROADCAST_ACTION");

        getBindUsers();
    }

    @Override
    protected void onReceive(Intent intent) {
        super.onReceive(intent);

        // Reloading after a bind picks up the new account, while the remembered selection still
        // wins if it is in the list.
        if ("BIND_SUCCESS_BROADCAST_ACTION".equals(intent.getAction())) {
            getBindUsers();
        }
    }

    /**
     * Picks the account to show: the one whose user code matches the remembered selection,
     * otherwise the first account, whose code is then remembered. Returns null only when the list
     * is null or empty. Example: remembered "B" with accounts [A, B] returns B; remembered "C" or
     * a blank value returns A and stores A's code.
     */
    private Account getLastSelectAccount(List<Account> accounts) {
        String lastSelectAccountCode = GasApplication.mGasPreferences.getLastSelectAccount();
        if (UtilString.isNotBlank(lastSelectAccountCode)) {
            if (UtilList.isNotEmpty(accounts)) {
                for (Account account : accounts) {
                    if (lastSelectAccountCode.equals(account.getUserCode())) {
                        return account;
                    }
                }

                // The remembered code matched nothing, so fall back to the first account and
                // overwrite the stored choice.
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

    /**
     * Loads the bound accounts, shows the loading state while the request runs, and turns both
     * network loss and exceptions into the retry state.
     */
    private void getBindUsers() {
        attachDestroyFutures(GasApplication.mGasYgpFuture.getBindedAccounts(new GasYgpFutureListener(AnalysisActivity.this) {
            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
                setLoading(true);
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                setLoading(false);

                List<Account> accounts = (List<Account>) result.getAttach();
                if (UtilList.isNotEmpty(accounts)) {
                    // The list is non-empty here, so getLastSelectAccount cannot return null.
                    mCurrentAccount = getLastSelectAccount(accounts);
                    mTvAccount.setText(mCurrentAccount.getUserName() + "(" + mCurrentAccount.getUserCode() + ")");
                    mTvAddr.setText(mCurrentAccount.getUserAddr());

                    // The user label selects the type icon; a label other than these five codes
                    // leaves the previous icon in place.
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

                    // Usage is requested only after mCurrentAccount is set, because getUsage reads
                    // its user code.
                    getUsage();
                } else {
                    BindUserTipDialog dialog = new BindUserTipDialog(mContext, R.style.res_theme_dialog_base);
                    dialog.show();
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
     * Builds one line per non-empty usage list, each point at x equal to its index and y equal to
     * the usage parsed as a float, labelled with the raw usage string. Both series use the same x
     * positions, so entry i of each list falls in the same column. An empty list hides its year
     * label and marker view instead. Every usage string must parse as a float, or Float.valueOf
     * throws.
     */
    private void showUsage(ClientGasUsageVO usageVO) {
        List<Line> lines = new ArrayList<>();

        if (UtilList.isNotEmpty(usageVO.getCurrUsageArr())) {
            mTvCurrYear.setVisibility(View.VISIBLE);
            mCurrYearView.setVisibility(View.VISIBLE);

            // The year label is taken from the first entry of the list.
            mTvCurrYear.setText(usageVO.getCurrUsageArr().get(0).getBillYear());

            Line currLine = new Line();

            List<PointValue> currPointValueList = new ArrayList<>();

            for (int i = 0; i < usageVO.getCurrUsageArr().size(); i++) {
                PointValue pointValue = new PointValue(i, Float.valueOf(usageVO.getCurrUsageArr().get(i).getUsage()));
                pointValue.setLabel(usageVO.getCurrUsageArr().get(i).getUsage());
                currPointValueList.add(pointValue);
            }

            currLine.setHasLabels(true);
            currLine.setHasPoints(true);
            currLine.setHasLabelsOnlyForSelected(false);

            currLine.setStrokeWidth(2);
            currLine.setPointRadius(4);

            currLine.setColor(getResources().getColor(R.color.res_color_common_blue));
            currLine.setPointColor(getResources().getColor(R.color.res_color_common_blue));

            currLine.setValues(currPointValueList);

            lines.add(currLine);
        } else {
            mTvCurrYear.setVisibility(View.GONE);
            mCurrYearView.setVisibility(View.GONE);
        }

        if (UtilList.isNotEmpty(usageVO.getConcurrentUsageArr())) {
            mTvConCurrYear.setVisibility(View.VISIBLE);
            mConCurrYearView.setVisibility(View.VISIBLE);

            mTvConCurrYear.setText(usageVO.getConcurrentUsageArr().get(0).getBillYear());

            Line conCurrLine = new Line();

            List<PointValue> conCurrPointValueList = new ArrayList<>();

            for (int i = 0; i < usageVO.getConcurrentUsageArr().size(); i++) {
                PointValue pointValue = new PointValue(i, Float.valueOf(usageVO.getConcurrentUsageArr().get(i).getUsage()));
                pointValue.setLabel(usageVO.getConcurrentUsageArr().get(i).getUsage());
                conCurrPointValueList.add(pointValue);
            }

            conCurrLine.setHasLabels(true);
            conCurrLine.setHasPoints(true);
            conCurrLine.setHasLabelsOnlyForSelected(false);

            conCurrLine.setStrokeWidth(2);
            conCurrLine.setPointRadius(4);

            conCurrLine.setColor(getResources().getColor(R.color.res_color_primary));
            conCurrLine.setPointColor(getResources().getColor(R.color.res_color_primary));

            conCurrLine.setValues(conCurrPointValueList);

            lines.add(conCurrLine);
        } else {
            mTvConCurrYear.setVisibility(View.GONE);
            mConCurrYearView.setVisibility(View.GONE);
        }

        // If both lists are empty, the chart gets no lines but the axes are still configured.
        LineChartData data = new LineChartData(lines);

        Axis axisX = new Axis();
        Axis axisY = new Axis().setHasLines(true);

        axisX.setName("");
        axisY.setName("用气量(m³)");

        axisX.setTextColor(getResources().getColor(R.color.res_color_text));
        axisX.setLineColor(getResources().getColor(R.color.res_color_text));

        axisY.setTextColor(getResources().getColor(R.color.res_color_text));
        axisY.setLineColor(getResources().getColor(R.color.res_color_text));

        // X-axis labels come only from the current list, as the bill month followed by "月"; with
        // an empty current list the axis has no labels.
        List<AxisValue> axisValues = new ArrayList<>();
        for (int i = 0; i < UtilList.getCount(usageVO.getCurrUsageArr()); i++) {
            axisValues.add(new AxisValue(i).setLabel(usageVO.getCurrUsageArr().get(i).getBillMonth() + "月"));
        }

        axisX.setValues(axisValues);

        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);

        data.setBaseValue(Float.NEGATIVE_INFINITY);

        data.setValueLabelBackgroundEnabled(false);
        data.setValueLabelTextSize(14);

        data.setValueLabelsTextColor(getResources().getColor(R.color.res_color_common_blue));

        // Zoom and value touch are turned off, so the range fixed by resetViewport stays as shown.
        mChart.setLineChartData(data);
        mChart.startDataAnimation();
        mChart.setZoomEnabled(false);
        mChart.setValueTouchEnabled(false);
    }

    /**
     * Fixes the visible range to x from 0 to the number of current entries and y from 0 to the
     * largest usage across both lists. Example: current usages 12.5, 30 and 18 with concurrent 25
     * give left 0, right 3, bottom 0 and top 30. With no entries at all it returns and keeps the
     * previous viewport.
     */
    private void resetViewport(ClientGasUsageVO usageVO) {
        List<Float> ysMax = new ArrayList<>();

        if (UtilList.isNotEmpty(usageVO.getCurrUsageArr())) {
            for (Usage usage : usageVO.getCurrUsageArr()) {
                ysMax.add(Float.valueOf(usage.getUsage()));
            }
        }

        if (UtilList.isNotEmpty(usageVO.getConcurrentUsageArr())) {
            for (Usage usage : usageVO.getConcurrentUsageArr()) {
                ysMax.add(Float.valueOf(usage.getUsage()));
            }
        }

        if (ysMax.isEmpty()) {
            return;
        }

        // Viewport spans from zero up to the largest usage value
        final Viewport v = new Viewport(mChart.getMaximumViewport());
        v.bottom = 0;
        v.left = 0;
        v.top = Collections.max(ysMax);
        // The right edge counts current entries only.
        v.right = UtilList.getCount(usageVO.getCurrUsageArr());
        // Maximum and current viewport get the same range, so the whole data range is visible at
        // once.
        mChart.setMaximumViewport(v);
        mChart.setCurrentViewport(v);
    }

    /**
     * Requests usage for mCurrentAccount's user code, which must be set before this is called. A
     * null result hides the chart and shows a toast. Otherwise showUsage draws the data and
     * resetViewport then fixes its range.
     */
    private void getUsage() {
        attachDestroyFutures(GasApplication.mGasSgpFuture.userGas(mCurrentAccount.getUserCode(), 6, new GasSgpFutureListener(this) {
            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
                setLoading(true);
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                setLoading(false);

                ClientGasUsageVO usageVO = (ClientGasUsageVO) result.getAttach();
                if (null != usageVO) {
                    mChart.setVisibility(View.VISIBLE);
                    showUsage(usageVO);
                    // Runs after showUsage, so the range is applied to the freshly set chart data.
                    resetViewport(usageVO);
                } else {
                    mChart.setVisibility(View.GONE);
                    UtilGas.toast(mContext, "暂无数据");
                }
            }

            // An exception hides the chart but does not enter the retry state, unlike a lost
            // network.
            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);

                setLoading(false);
                mChart.setVisibility(View.GONE);
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
                setRetry(true);
            }
        }));
    }

    @OnClick(R.id.analysis_id_switch_account)
    public void onClickSwitchAccount() {
        // Opens the switch screen for a result; the choice comes back in onActivityResult.
        IntentManager.goSwitchAccountActivity(this, SWITCH_ACCOUNT_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful reply to the switch request that carries data is handled; any other
        // result keeps the current account.
        if (SWITCH_ACCOUNT_REQUEST_CODE == requestCode && Activity.RESULT_OK == resultCode && null != data) {
            mCurrentAccount = (Account) data.getSerializableExtra("account");

            if (null == mCurrentAccount) {
                return;
            }

            mTvAccount.setText(mCurrentAccount.getUserName() + "(" + mCurrentAccount.getUserCode() + ")");
            mTvAddr.setText(mCurrentAccount.getUserAddr());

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

            // Reloads usage for the chosen account without refetching the account list.
            getUsage();
        }
    }

    @OnClick(R.id.analysis_id_ladder)
    public void onClickLadder() {
        // Hands mCurrentAccount, as it stands at click time, to the ladder screen.
        IntentManager.goLadderAnalysisActivity(this, mCurrentAccount);
    }
}
