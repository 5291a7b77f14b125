/*
 * Shows a top-up confirmation with the account, amount and top-up kind. On confirm it closes
 * itself and passes every value it was given to ChargeActivity.pay.
 */
package com.lansavio.gasbusiness.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import com.lansavio.frameworkui.base.BaseDialog;
import com.lansavio.gasbusiness.R;
import com.lansavio.gasbusiness.ui.activity.ChargeActivity;

public class ChargeConfirmDialog extends BaseDialog {
    @BindView(R.id.charge_confirm_id_account)
    public TextView mTvAccount;
    @BindView(R.id.charge_confirm_id_fee)
    public TextView mTvFee;
    @BindView(R.id.charge_confirm_id_type)
    public TextView mTvType;
    private String paymentBizType;
    private String userCode;
    private String userName;
    private String userAddr;
    private String meterCode;
    private String gasMoney;
    private String paymethod;
    private Context context;

    /**
     * Leaves every order field and the stored context null. Only the full constructor gives
     * initViews and the confirm action their values.
     */
    public ChargeConfirmDialog(Context context) {
        super(context);
    }

    public ChargeConfirmDialog(Context context, String paymentBizType, String userCode, String userName, String userAddr, String meterCode, String gasMoney, String paymethod, int themeResId) {
        super(context, themeResId);
        this.paymentBizType = paymentBizType;
        this.userCode = userCode;
        this.userName = userName;
        this.userAddr = userAddr;
        this.meterCode = meterCode;
        this.gasMoney = gasMoney;
        this.paymethod = paymethod;
        this.context = context;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.dialog_charge_confirm);
    }

    @Override
    protected void initViews() {
        setTitle("充值提醒");
        mTvAccount.setText(userName + "(" + userCode + ")");
        mTvFee.setText("￥" + gasMoney);
        // Two independent checks set the label. "BACKEND_PREPAYMENT" shows an account top-up, and
        // "METER_PREPAYMENT" a meter top-up with the meter code. Any other type leaves the label
        // as the layout has it.
        if ("BACKEND_PREPAYMENT".equals(paymentBizType)) {
            mTvType.setText("账户充值");
        }
        if ("METER_PREPAYMENT".equals(paymentBizType)) {
            mTvType.setText("表具充值(" + meterCode + ")");
        }
        setSingle("确认");
        setOnSingleListener(new OnSingleListener() {
            @Override
            public void onSingle() {
                // The dialog closes before payment starts. The stored context must be a
                // ChargeActivity, because it is cast only at click time.
                cancel();
                ((ChargeActivity) context).pay(paymentBizType, userCode, userName, userAddr, meterCode, gasMoney, paymethod);
            }
        });
    }
}
