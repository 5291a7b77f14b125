/*
 * Shows one bound account: it reads the "label" and "userCode" extras, shows the label as text,
 * then requests the account by user code and fills code, name, address, payment type, balance,
 * cycle volume and one row per meter. Meter rows sit in a list that starts hidden and is toggled
 * by tapping its header, with the open state kept in the header's tag. A failed or offline request
 * turns on the retry state, whose listener repeats the request. The unbind button unbinds the same
 * user code, then toasts, broadcasts and closes the screen on success.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansavio.frameworkbase.future.core.AgnettyResult;
import com.lansavio.frameworkbase.utils.UtilDate;
import com.lansavio.frameworkbase.utils.UtilList;
import com.lansavio.frameworkbase.utils.UtilString;
import com.lansavio.frameworkui.base.BaseTopActivity;
import com.lansavio.gasbusiness.R;
import com.lansavio.gasbusiness.application.BroadcastManager;
import com.lansavio.gasbusiness.application.GasApplication;
import com.lansavio.gasbusiness.data.bean.Account;
import com.lansavio.gasbusiness.data.bean.Meter;
import com.lansavio.gasbusiness.future.base.GasSgpFutureListener;
import com.lansavio.gasbusiness.future.base.GasYgpFutureListener;
import com.lansavio.gasbusiness.future.resp.MeterInfo;
import com.lansavio.gasbusiness.utils.UtilGas;

import java.util.List;

public class AccountDetailActivity extends BaseTopActivity {

    @BindView(R.id.activity_account_details_code)
    public TextView mTvUserCode;

    @BindView(R.id.activity_account_details_custom)
    public TextView mTvUserName;

    @BindView(R.id.activity_account_details_alias)
    public TextView mTvUserLabel;

    @BindView(R.id.activity_account_details_address)
    public TextView mTvAddr;

    @BindView(R.id.activity_account_details_settlement_method)
    public TextView mTvPayType;

    @BindView(R.id.activity_account_balance)
    public TextView mTvBalance;

    @BindView(R.id.activity_account_volme_container)
    public LinearLayout mLlClycleGasContainer;

    @BindView(R.id.activity_account_volme)
    public TextView mTvClycleGas;

    @BindView(R.id.activity_account_meter_count)
    public TextView mTvMeterCount;

    @BindView(R.id.activity_account_id_meter_list)
    public LinearLayout mLlMeterList;

    @BindView(R.id.activity_account_id_meter_container)
    public LinearLayout mLlMeterContainer;

    @BindView(R.id.activity_account_meter_arrow)
    public ImageView mIvMeterArrow;

    /**
     * Kept from the intent so the retry listener and the unbind button reuse the same user code.
     */
    private String mUserCode;

    @Override
    protected void initTop() {
        showTitle("账户");
    }

    @Override
    protected void initLayout() {
        Log.d("aaa","时间："+ UtilDate.formatDate(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss"));
        setContent(R.layout.activity_account_detail);
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        super.initViews();
        Log.d("aaa","时间："+ UtilDate.formatDate(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss"));
        String label = getIntent().getStringExtra("label");
        mUserCode = getIntent().getStringExtra("userCode");
        mTvUserLabel.setText(getUserLabelByLabel(label));
        // The tag holds the expanded flag as a Boolean; it must be set before the first header
        // tap, since onClickMeterInfo unboxes it and a null tag would throw NullPointerException.
        mLlMeterContainer.setTag(false);
        mIvMeterArrow.setImageResource(R.drawable.right);
        mLlMeterList.setVisibility(View.GONE);

        setOnRetryListener(new OnRetryListener() {
            @Override
            public void onRetry() {
                getAccountDetail(mUserCode);
            }
        });

        getAccountDetail(mUserCode);
    }

    @Override
    protected void initSystemBar() {

    }

    /**
     * Maps the two-digit label code to its display text, e.g. "20" gives 租房; null or any other
     * code gives an empty string.
     */
    private String getUserLabelByLabel(String userLabel) {
        if ("00".equals(userLabel)) {
            return "父母";

        } else if ("10".equals(userLabel)) {
            return "自住";
        } else if ("20".equals(userLabel)) {
            return "租房";
        } else if ("30".equals(userLabel)) {
            return "朋友";
        } else if ("40".equals(userLabel)) {
            return "其他";
        }
        return "";
    }

    private void getAccountDetail(String userCode) {
        Log.d("aaa","时间："+ UtilDate.formatDate(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss"));
        attachDestroyFutures(GasApplication.mGasSgpFuture.getUserInfoByUserCode(userCode, new GasSgpFutureListener(this) {
            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
                Log.d("aaa","时间："+ UtilDate.formatDate(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss"));
                setLoading(true);
                Log.d("aaa","时间："+ UtilDate.formatDate(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss"));
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                setLoading(false);
                Log.d("aaa","时间："+ UtilDate.formatDate(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss"));
                // The result is expected to carry an Account; when it is null, nothing on screen
                // is filled.
                Account item = (Account) result.getAttach();
                if (item != null) {
                    mTvUserCode.setText(item.getUserCode());
                    mTvUserName.setText(item.getUserName());
                    mTvAddr.setText(item.getUserAddr());
                    mTvPayType.setText(getPayType(item.getPaymentType()));
                    mTvBalance.setText(item.getAccountBalance());

                    // isNotBlank is checked first so a null or blank volume never reaches
                    // Double.valueOf; the row shows only for a positive number, so "0" or "0.00"
                    // hides it and "12.5" shows it.
                    if (UtilString.isNotBlank(item.getAccumulatedVolumn()) && Double.valueOf(item.getAccumulatedVolumn()) > 0) {
                        mLlClycleGasContainer.setVisibility(View.VISIBLE);
                        mTvClycleGas.setText(item.getAccumulatedVolumn());
                    } else {
                        mLlClycleGasContainer.setVisibility(View.GONE);
                    }

                    // With three meters this reads 您有3只表具.
                    mTvMeterCount.setText("您有" + UtilList.getCount(item.getMeterInfoList()) + "只表具");

                    if (UtilList.isNotEmpty(item.getMeterInfoList())) {
                        for (MeterInfo meter : item.getMeterInfoList()) {
                            // Rows go into mLlMeterList, which stays hidden until the header is
                            // tapped.
                            mLlMeterList.addView(newMeterInfo(meter));
                        }
                    }
                }
            }

            // Both failure paths switch on the retry state; its listener calls getAccountDetail
            // again with mUserCode.
            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);
                setRetry(true);
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
                setRetry(true);
            }
        }));
    }

    private String getMeterCode(List<Meter> meterList) {
        if (UtilList.isEmpty(meterList)) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        for (Meter meter : meterList) {
            if (UtilString.isNotBlank(meter.getMeterCode())) {
                builder.append(meter.getMeterCode());
                builder.append(",");
            }
        }
        return builder.toString().substring(0, builder.toString().length() - 1);
    }

    /**
     * Maps the payment type code to display text, e.g. "POSTPAID" gives 后付费; null or an unknown
     * code gives an empty string.
     */
    private String getPayType(String payType) {
        if ("BACK_PREPAYMENT".equals(payType)) {
            return "后台预付费";
        } else if ("PREPAYMENT".equals(payType)) {
            return "预付费";
        } else if ("POSTPAID".equals(payType)) {
            return "后付费";
        } else if ("MIX_PAYMENT".equals(payType)) {
            return "混合付费";
        }
        return "";
    }

    /**
     * The dialog is shown when the request starts and cancelled in each of the complete, exception
     * and no-network callbacks; only completion toasts, broadcasts and finishes.
     */
    @OnClick(R.id.btn_unbind)
    public void onCliclUnbind() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在解绑...");
        GasApplication.mGasYgpFuture.unBindUser(mUserCode, new GasYgpFutureListener(this) {
            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
                progressDialog.show();
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                progressDialog.cancel();
                UtilGas.toast(mContext, "解绑成功");
                // The broadcast lets other screens learn of the unbinding before this one
                // finishes.
                BroadcastManager.sendUnBindBroadcast(mContext);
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
        });
    }

    @OnClick(R.id.activity_account_id_meter_container)
    public void onClickMeterInfo() {
        // Flips the Boolean tag and shows the new state: false becomes true, which shows the list
        // with the down arrow; true becomes false, which hides it with the right arrow.
        mLlMeterContainer.setTag(!(boolean) mLlMeterContainer.getTag());
        if ((boolean) mLlMeterContainer.getTag()) {
            mIvMeterArrow.setImageResource(R.drawable.down);
            mLlMeterList.setVisibility(View.VISIBLE);
        } else {
            mIvMeterArrow.setImageResource(R.drawable.right);
            mLlMeterList.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one meter row from the shared item layout, hiding its select icon and balance so only
     * the meter number shows; getMeterNo turns null into an empty string, giving 表具编号: alone.
     */
    private View newMeterInfo(MeterInfo item) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_meter_info_item, null);
        TextView tvMeterCode = (TextView) view.findViewById(R.id.meter_info_id_metercode);
        TextView tvBalance = (TextView) view.findViewById(R.id.meter_info_id_balance);
        ImageView ivSelect = (ImageView) view.findViewById(R.id.meter_info_id_select);
        ivSelect.setVisibility(View.GONE);
        tvMeterCode.setText("表具编号:" + item.getMeterNo());
        tvBalance.setVisibility(View.GONE);
        return view;
    }
}
