/*
 * Shows a gas account's tiered usage. initViews reads an Account from the "account" intent extra,
 * fills the header views, then getladderUsage requests usage for that account's user code. The
 * request listener toggles loading and writes the tips text from getTips, and it draws a one-bar
 * chart through showLadder only when stair data exists. The switch-account button opens another
 * screen for a result, and onActivityResult repeats the header fill and request for the returned
 * account. mAccount is the state these steps share, and every request reads its user code.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.content.Intent;
import android.graphics.Color;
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
import com.lansavio.gasbusiness.future.resp.ClientLadderUsageVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ColumnChartView;

/**
 * 阶梯分析
 */

public class LadderAnalysisActivity extends BaseTopActivity {

    /**
     * Account shown on this screen. It is set from the intent in initViews and replaced when an
     * account switch returns, and each usage request is keyed by its user code.
     */
    private Account mAccount;

    @BindView(R.id.chart)
    public ColumnChartView mChart;
    @BindView(R.id.analysis_id_account_type)
    public ImageView mIvAccountType;
    @BindView(R.id.analysis_id_account)
    public TextView mTvAccount;
    @BindView(R.id.analysis_id_addr)
    public TextView mTvAddr;
    @BindView(R.id.ladder_analysis_id_desc)
    public TextView mTvLadder;

    /**
     * Request code for the account switch screen. onActivityResult acts only when this value comes
     * back with RESULT_OK and non-null data.
     */
    private final int SWITCH_ACCOUNT_REQUEST_CODE = 1000;

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initTop() {
        showTitle("阶梯分析");
    }

    @Override
    protected void initSystemBar() {

    }

    @Override
    protected void initLayout() {
        setContent(R.layout.activity_ladder_analysis);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The launching intent must carry a serializable Account under "account", because the
        // lines below use it without a null check.
        mAccount = (Account) getIntent().getSerializableExtra("account");
        mTvAccount.setText(mAccount.getUserName() + "(" + mAccount.getUserCode() + ")");
        mTvAddr.setText(mAccount.getUserAddr());

        // Only the labels "00", "10", "20", "30" and "40" pick an icon, and any other label leaves
        // the image as laid out. onActivityResult repeats this mapping, so the two copies must
        // change together.
        if("00".equals(mAccount.getUserLabel())){//父账户
            mIvAccountType.setImageResource(R.drawable.parent);
        }
        if("10".equals(mAccount.getUserLabel())){//主账户
            mIvAccountType.setImageResource(R.drawable.myself);
        }
        if("20".equals(mAccount.getUserLabel())){//租客
            mIvAccountType.setImageResource(R.drawable.tenant);
        }
        if("30".equals(mAccount.getUserLabel())){//朋友
            mIvAccountType.setImageResource(R.drawable.friend);
        }
        if("40".equals(mAccount.getUserLabel())){//其他
            mIvAccountType.setImageResource(R.drawable.other);
        }

        // The fetch starts only after the header is filled, since the request reads mAccount's
        // user code.
        getladderUsage();
    }

    /**
     * 获取提示信息
     */
    private String getTips(ClientLadderUsageVO ladderUsage){
        StringBuilder tips = new StringBuilder();
        // A null result returns null, and the callers pass that straight to setText.
        if(ladderUsage == null){
            return null;
        }
        if(UtilList.isNotEmpty(ladderUsage.getStairArr())){
            for(int i = 0;i < ladderUsage.getStairArr().size(); i++){
                // A stair is listed only when its volume is non-blank and Double.valueOf parses it
                // to more than zero, and a non-numeric volume throws NumberFormatException. For
                // example, stairs (1, "200") and (2, "0") add only 第1阶梯用气量为200m³。
                if(UtilString.isNotBlank(ladderUsage.getStairArr().get(i).getVolumn()) && Double.valueOf(ladderUsage.getStairArr().get(i).getVolumn()) > 0){
                    tips.append("第"+ladderUsage.getStairArr().get(i).getStair()+"阶梯用气量为"+ladderUsage.getStairArr().get(i).getVolumn()+"m³。");
                }

            }
        }
        // The current-stair sentence is always appended last, even when no stair qualified. For
        // example, currStair 1 with accumulated "150" ends the text with 您当前所属第1阶梯，周期累积用气量为150m³.
        tips.append("您当前所属第"+ladderUsage.getCurrStair()+"阶梯，周期累积用气量为"+ladderUsage.getAccumulatedVolumn()+"m³");

        return tips.toString();
    }

    /**
     * 获取阶梯用量
     */
    private void getladderUsage() {

        // The request is registered with attachDestroyFutures and sends the current account's user
        // code. The listener below drives loading, chart visibility and the retry state.
        attachDestroyFutures(GasApplication.mGasSgpFuture.ladderGas(mAccount.getUserCode(), new GasSgpFutureListener(this) {
            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
                setLoading(true);
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                setLoading(false);

                // The response body arrives as the result's attachment and is cast to
                // ClientLadderUsageVO.
                ClientLadderUsageVO ladderUsage = (ClientLadderUsageVO) result.getAttach();
                // A null result or an empty stair list hides the chart. The description text is
                // rebuilt from the result in that case.
                if(ladderUsage == null || !UtilList.isNotEmpty(ladderUsage.getStairArr())){
                    mChart.setVisibility(View.GONE);
                    mTvLadder.setText(getTips(ladderUsage));
                }else{
                    mChart.setVisibility(View.VISIBLE);
                    mTvLadder.setText(getTips(ladderUsage));
                    // The chart is drawn only on this branch, after it has been made visible.
                    showLadder(ladderUsage);
                }
            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);

                setLoading(false);
                // On failure the chart is hidden, but the description keeps the text it last
                // showed.
                mChart.setVisibility(View.GONE);
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);

                // No network switches the base screen into its retry state.
                setRetry(true);
            }

        }));
    }

    private void showLadder(ClientLadderUsageVO ladderUsage) {
        // Draws one bar for the accumulated volume. Each stair volume becomes a y-axis tick.
        // Stairs with a blank volume are skipped. The accumulated volume and every non-blank
        // stair volume must parse as Float.
        List<Column> columnList = new ArrayList<>();
        //条形图
        Column column = new Column();
        // The bar's height is the accumulated volume parsed with Float.valueOf, and its label is
        // the raw string. For example, "150" draws a bar of height 150 labelled 150.
        column.setValues(Arrays.asList(new SubcolumnValue(Float.valueOf(ladderUsage.getAccumulatedVolumn())).setColor(Color.parseColor("#2297EB")).setLabel(ladderUsage.getAccumulatedVolumn())));
        column.setHasLabelsOnlyForSelected(false);
        column.setHasLabels(true);
        columnList.add(column);

        //设置图表数据
        ColumnChartData data = new ColumnChartData(columnList);

        //设置坐标轴
        Axis axisX = new Axis();
        Axis axisY = new Axis();
        axisX.setName("周期累积用气量");
        axisY.setName("气量(m³)");
        data.setValueLabelBackgroundEnabled(false);//背景色隐藏
        //设置y轴刻度值
        List<AxisValue> axisYValueList = new ArrayList<>();
        // The y-axis always starts with a 0 tick, and each non-blank stair volume adds one more.
        // For example, stairs "300" and "600" give ticks 0, 300 and 600, so the bar can be read
        // against each stair volume.
        axisYValueList.add(new AxisValue(0).setLabel("0"));
        if(UtilList.isNotEmpty(ladderUsage.getStairArr())){
            for(int i = 0; i < ladderUsage.getStairArr().size(); i++){
                if(UtilString.isNotBlank(ladderUsage.getStairArr().get(i).getVolumn())){
                    axisYValueList.add(new AxisValue(Float.valueOf(ladderUsage.getStairArr().get(i).getVolumn())).setLabel(ladderUsage.getStairArr().get(i).getVolumn()));
                }
            }
        }

        // With auto-generation off, the axis shows exactly the ticks in axisYValueList rather than
        // evenly spaced ones.
        axisY.setAutoGenerated(false);

        axisX.setTextColor(getResources().getColor(R.color.res_color_text));
        axisX.setLineColor(getResources().getColor(R.color.res_color_text));
        axisY.setTextColor(getResources().getColor(R.color.res_color_text));
        axisY.setLineColor(getResources().getColor(R.color.res_color_text));

        axisY.setValues(axisYValueList);
        //设置x轴坐标值
        List<AxisValue> axisXValueList = new ArrayList<>();
        // A single x value at 0 with an empty label lines up with the lone column, so only the
        // axis name shows beneath the bar.
        axisXValueList.add(new AxisValue(0).setLabel(""));
        axisX.setValues(axisXValueList);

        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);

        //设置图表
        mChart.setColumnChartData(data);
        //设置是否开启缩放功能
        mChart.setZoomEnabled(false);
        //设置是否开启触控功能
        mChart.setValueTouchEnabled(false);
    }

    private void resetViewport() {
        // Copies the chart's maximum viewport and pins x to -1..1, which centres the column at x
        // 0, and y to 0..900. It applies the result as both the maximum and the current viewport,
        // so the visible range equals the limit.
        final Viewport v = new Viewport(mChart.getMaximumViewport());

        v.bottom = 0;
        v.left = -1;
        v.top = 900;
        v.right = 1;
        mChart.setMaximumViewport(v);
        mChart.setCurrentViewport(v);
    }

    @OnClick(R.id.analysis_id_switch_account)
    public void onClickSwitchAccount() {
        // Opens the account switch screen for a result, and the chosen Account comes back through
        // onActivityResult.
        IntentManager.goSwitchAccountActivity(LadderAnalysisActivity.this,
                SWITCH_ACCOUNT_REQUEST_CODE);
    }

    /**
     * Bound to the analysis_id_ladder view, and simply closes this screen.
     */
    @OnClick(R.id.analysis_id_ladder)
    public void onClickFinish() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //切换户号返回
        if (SWITCH_ACCOUNT_REQUEST_CODE == requestCode && RESULT_OK == resultCode && data != null) {

            mAccount = (Account) data.getSerializableExtra("account");

            // If the extra holds no account, handling stops here and the header and chart keep
            // showing the earlier account's data.
            if(mAccount == null)
                return;

            mTvAccount.setText(mAccount.getUserName() + "(" + mAccount.getUserCode()  + ")");
            mTvAddr.setText(mAccount.getUserAddr());
            if("00".equals(mAccount.getUserLabel())){//父账户
                mIvAccountType.setImageResource(R.drawable.parent);
            }
            if("10".equals(mAccount.getUserLabel())){//主账户
                mIvAccountType.setImageResource(R.drawable.myself);
            }
            if("20".equals(mAccount.getUserLabel())){//租客
                mIvAccountType.setImageResource(R.drawable.tenant);
            }
            if("30".equals(mAccount.getUserLabel())){//朋友
                mIvAccountType.setImageResource(R.drawable.friend);
            }
            if("40".equals(mAccount.getUserLabel())){//其他
                mIvAccountType.setImageResource(R.drawable.other);
            }

            // Refetches usage for the newly chosen account, which rewrites the description and
            // redraws or hides the chart.
            getladderUsage();
        }
    }
}
