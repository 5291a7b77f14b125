/*
 * Shows the payment success page. The detail button opens the payment record detail for the order
 * number taken from the launching intent's paymentOrderNo extra.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.os.Bundle;

import butterknife.OnClick;

import com.lansavio.frameworkui.base.BaseTopActivity;
import com.lansavio.gasbusiness.R;
import com.lansavio.gasbusiness.application.IntentManager;

/**
 * 公众ic卡  支付成功界面
 */

public class ComICCardPaySuccessActivity extends BaseTopActivity {
    private String paymentOrderNo;

    @Override
    protected void initTop() {
        showTitle("付款成功");
    }

    @Override
    protected void initLayout() {
        setContent(R.layout.activity_com_iccard_pay_success);
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initSystemBar() {
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initViews() {
        super.initViews();
        // Null if the launcher left out the extra; the value is passed on to the detail screen
        // unchanged.
        paymentOrderNo = getIntent().getStringExtra("paymentOrderNo");
    }

    @OnClick(R.id.activity_wxpay_entry_detail)
    public void onClickDetail() {
        IntentManager.goPayRecordDetailActivity(this, paymentOrderNo, null);
    }
}
