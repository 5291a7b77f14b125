/*
 * Shows the payment details for a Bluetooth meter gas purchase and starts payment through the
 * channel the user picks. initViews reads the account, price result, gas amount and meter info
 * from the launching Intent and fills the header views. It then registers for the pay-success
 * broadcast and asks the server for the supported pay methods, which become the PayAdapter list.
 * Tapping pay saves a recharge payment order on the server, and the result goes to the Alipay SDK,
 * the WeChat SDK or the adapter's own pay methods, chosen by the selected method type.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lansavio.frameworkbase.future.core.AgnettyResult;
import com.lansavio.frameworkbase.utils.UtilList;
import com.lansavio.frameworkbase.utils.UtilLog;
import com.lansavio.frameworkbase.utils.UtilString;
import com.lansavio.frameworkui.base.BaseTopActivity;
import com.lansavio.gasbusiness.R;
import com.lansavio.gasbusiness.application.BroadcastManager;
import com.lansavio.gasbusiness.application.GasApplication;
import com.lansavio.gasbusiness.application.IntentManager;
import com.lansavio.gasbusiness.data.bean.Account;
import com.lansavio.gasbusiness.data.bean.PayResult;
import com.lansavio.gasbusiness.future.base.GasYgpFutureListener;
import com.lansavio.gasbusiness.future.resp.CalculatePriceVo;
import com.lansavio.gasbusiness.future.resp.GetAlipayInfoResp;
import com.lansavio.gasbusiness.future.resp.GetCCBInfoResp;
import com.lansavio.gasbusiness.future.resp.GetIcbcInfoResp;
import com.lansavio.gasbusiness.future.resp.GetWechatPayResp;
import com.lansavio.gasbusiness.future.resp.MeterInfo;
import com.lansavio.gasbusiness.future.resp.Stair;
import com.lansavio.gasbusiness.ui.adapter.PayAdapter;
import com.lansavio.gasbusiness.utils.UtilGas;

import java.util.List;

/**
 * 蓝牙表购气付款界面
 */
public class BleMeterPayActivity extends BaseTopActivity {
    @BindView(R.id.pay_detail_id_account_type)
    public ImageView mIvAccountType;
    @BindView(R.id.pay_detail_id_account)
    public TextView mTvAccount;
    @BindView(R.id.pay_id_fee)
    public TextView mTvPayFee;
    @BindView(R.id.pay_id_detail_desc)
    public TextView mTvPayDetailDesc;
    @BindView(R.id.activity_recharge_rv)
    public RecyclerView activity_recharge_rv;
    /**
     * Set once in initViews from the Intent extras and read again in onClickPay, so the launching
     * Intent must carry all of them.
     */
    private Account mAccount;
    private MeterInfo mMeterInfo;
    private Activity mActivity;
    private String mGasAmount;
    /**
     * Null until getSupportPayMethods completes; onClickPay returns early while it is still null.
     */
    private PayAdapter payAdapter;
    private CalculatePriceVo mCalculatePriceVo;
    public static String TAG = "ccbpay";
    // IWXAPI 是第三方app和微信通信的openapi接口
    IWXAPI msgApi;

    @Override
    protected void initTop() {
        showTitle("付款明细");
    }

    @Override
    protected void initLayout() {
        setContent(R.layout.activity_ble_meter_pay);
    }

    @Override
    protected void initSystemBar() {

    }

    @Override
    protected void initViews() {
        // The header is filled from the extras before the pay-method request starts, and that
        // request's result arrives later in its listener.
        super.initViews();
        mActivity = this;
        // 创建微信 API 实例
        msgApi = WXAPIFactory.createWXAPI(this, null);
        mAccount = (Account) getIntent().getSerializableExtra("account");
        mCalculatePriceVo = (CalculatePriceVo) getIntent().getSerializableExtra("priceVo");
        mGasAmount = getIntent().getStringExtra("gasAmount");
        mMeterInfo = (MeterInfo) getIntent().getSerializableExtra("meterInfo");
        // The amount string is shown unchanged after the yuan sign, e.g. paymentAmount "35.00"
        // shows as ¥35.00.
        mTvPayFee.setText("¥" + mCalculatePriceVo.getPaymentAmount());
        mTvPayDetailDesc.setText(getDetailDesc(mCalculatePriceVo.getGasDetails()));
        mTvAccount.setText(mAccount.getUserName() + "(" + mAccount.getUserCode() + ")");
        // The userLabel codes 00, 10, 20, 30 and 40 each pick an icon; any other value leaves the
        // layout's default image.
        if ("00".equals(mAccount.getUserLabel())) {
            mIvAccountType.setImageResource(R.drawable.parent);
        }
        if ("10".equals(mAccount.getUserLabel())) {
            mIvAccountType.setImageResource(R.drawable.myself);
        }
        if ("20".equals(mAccount.getUserLabel())) {
            mIvAccountType.setImageResource(R.drawable.tenant);
        }
        if ("30".equals(mAccount.getUserLabel())) {
            mIvAccountType.setImageResource(R.drawable.friend);
        }
        if ("40".equals(mAccount.getUserLabel())) {
            mIvAccountType.setImageResource(R.drawable.other);
        }

        // Lets onReceive close this screen when a payment flow reports success, including after
        // wechatPay, which gets no result back in this class.
        registerAction("PAY_SUCCESS_BROADCAST_ACTION");
        getSupportPayMethods();
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void onReceive(Intent intent) {
        super.onReceive(intent);
        // Only the pay-success action finishes the screen; any other intent is handled only by the
        // base class.
        if (intent != null && "PAY_SUCCESS_BROADCAST_ACTION".equals(intent.getAction())) {
            finish();
        }
    }

    /**
     * Builds one line per stair tier, joined by newlines with none after the last. For tier 1,
     * volume 10, price 2.5 and amount 25 it gives "第1阶梯   气量:10m³   单价:2.5元   金额:25元". A null or
     * empty list returns null, which leaves the TextView empty.
     */
    private String getDetailDesc(List<Stair> gasDetails) {
        if (UtilList.isNotEmpty(gasDetails)) {
            StringBuilder desc = new StringBuilder();
            for (int i = 0; i < gasDetails.size(); i++) {
                desc.append("第" + gasDetails.get(i).getStair() + "阶梯   气量:" + gasDetails.get(i).getVolumn() + "m³   单价:" + gasDetails.get(i).getPrice() + "元   金额:" + gasDetails.get(i).getAmount() + "元");
                if (i != gasDetails.size() - 1) {
                    desc.append("\n");
                }
            }
            return desc.toString();
        }
        return null;
    }


    public void alipay(final GetAlipayInfoResp resp) {
        // PayTask.pay is called from doInBackground so the main thread is not held while the SDK
        // waits for the user; only the status string reaches onPostExecute on the main thread.
        new AsyncTask<String, Void, String>() {
            protected String doInBackground(String... params) {
                PayTask pay = new PayTask(BleMeterPayActivity.this);
                // params[0] is resp.getPayInfo(), passed to execute below.
                String result = pay.pay(params[0], true);
                PayResult payResult = new PayResult(result);
                String resultStatus = payResult.getResultStatus();
                UtilLog.i("支付结果：" + payResult.getResult());
                return resultStatus;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // 9000 counts as paid: broadcast success, open the success screen with the order's
                // user code and payment order number, then close. 8000 closes with a pending
                // message, 6001 keeps the screen open so the user can choose again, and any other
                // status closes with a failure message.
                if (TextUtils.equals(s, "9000")) {
                    UtilGas.toast(BleMeterPayActivity.this, "付款成功");
                    BroadcastManager.sendPaySuccessBroadcast(BleMeterPayActivity.this);
                    IntentManager.goBleMeterPaySuccessActivity(BleMeterPayActivity.this, resp.getUserCode(), resp.getPaymentOrderNo());
                    finish();
                } else if (TextUtils.equals(s, "8000")) {
                    UtilGas.toast(BleMeterPayActivity.this, "支付结果确认中");
                    finish();
                } else if (TextUtils.equals(s, "6001")) {
                    UtilGas.toast(BleMeterPayActivity.this, "支付已取消");
                } else {
                    UtilGas.toast(BleMeterPayActivity.this, "支付失败");
                    finish();
                }
            }
        }.execute(resp.getPayInfo());
    }

    /**
     * Copies the server-signed fields into a WeChat PayReq and sends it through msgApi. The whole
     * response is serialized into extData as JSON.
     */
    public void wechatPay(GetWechatPayResp resp) {
        PayReq req = new PayReq();
        req.appId = resp.getPayInfo().getAppid();
        req.partnerId = resp.getPayInfo().getPartnerid();
        req.prepayId = resp.getPayInfo().getPrepay_id();
        req.packageValue = resp.getPayInfo().getPackageX();
        req.nonceStr = resp.getPayInfo().getNoncestr();
        req.timeStamp = resp.getPayInfo().getTimestamp();
        req.sign = resp.getPayInfo().getSign();
        // Set before serializing, so the biz type is included in extData.
        resp.setPaymentBizType("BLT_METER_BUY_GAS");
        req.extData = new Gson().toJson(resp);
        msgApi.sendReq(req);
    }

    @OnClick(R.id.activity_recharge_ok)
    public void onClickPay() {
        if (payAdapter == null) {
            return;
        }
        String userCode = mAccount.getUserCode();
        String userName = mAccount.getUserName();
        String userAddr = mAccount.getUserAddr();
        String meterNo = mMeterInfo.getMeterNo();
        String paymentAmount = mCalculatePriceVo.getPaymentAmount();
        String payMethod = payAdapter.getPayMethod();
        // Final because the listener reads it when the request completes to choose the pay
        // channel.
        final String payMethodType = payAdapter.getPayMethodType();
        String cardBuyFlag = "ANDROID";
        String iccardNo = mMeterInfo.getIccardNo();
        String gasDetailStr = mCalculatePriceVo.getGasDetailStr();
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在前往支付...");
        attachDestroyFutures(GasApplication.mGasYgpFuture.saveRechargePayment(null, "BLT_METER_BUY_GAS", userCode, userName, userAddr, meterNo, paymentAmount, payMethod, cardBuyFlag, iccardNo, gasDetailStr, mGasAmount, null, new GasYgpFutureListener(mActivity) {
            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
                progressDialog.show();
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                progressDialog.cancel();
                // The attached object's type follows payMethodType: ALIPAY gives
                // GetAlipayInfoResp, WECHAT gives GetWechatPayResp, POLYMERIZE and POLYMERIZE2
                // give GetCCBInfoResp, and ICBCPAY gives GetIcbcInfoResp. A type matching none of
                // these only closes the dialog.
                if ("ALIPAY".equals(payMethodType)) {
                    final GetAlipayInfoResp resp = (GetAlipayInfoResp) result.getAttach();
                    alipay(resp);
                }
                if ("WECHAT".equals(payMethodType)) {
                    final GetWechatPayResp resp = (GetWechatPayResp) result.getAttach();
                    wechatPay(resp);
                }
                if ("POLYMERIZE".equals(payMethodType)) {
                    GetCCBInfoResp ccbInfoResp = (GetCCBInfoResp) result.getAttach();
                    payAdapter.ccbPay(ccbInfoResp);
                }
                if ("POLYMERIZE2".equals(payMethodType)) {
                    GetCCBInfoResp ccbInfoResp = (GetCCBInfoResp) result.getAttach();
                    payAdapter.ccbWechatPay(ccbInfoResp);
                }
                if ("ICBCPAY".equals(payMethodType)) {
                    GetIcbcInfoResp icbcInfoResp = (GetIcbcInfoResp) result.getAttach();
                    payAdapter.icbcPay(icbcInfoResp);
                }
            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);
                // The dialog is cancelled on completion, on exception and when the network is
                // unavailable, so it does not stay on screen after the request ends.
                progressDialog.cancel();
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
                progressDialog.cancel();
            }
        }));
    }

    // 支付渠道初始化
    private void getSupportPayMethods() {
        // Skips the request when there is no current user or the company code is blank, which
        // leaves payAdapter null and the pay button inert.
        if (GasApplication.mUser == null || UtilString.isBlank(GasApplication.mUser.getCompanyCode())) {
            return;
        }
        attachDestroyFutures(GasApplication.mGasYgpFuture.getPayMethod(new GasYgpFutureListener(BleMeterPayActivity.this) {
            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                // The raw list goes straight to PayAdapter; the recycler is made visible only
                // after it has both an adapter and a layout manager.
                List methodVos = (List) result.getAttach();
                payAdapter = new PayAdapter(mActivity, methodVos);
                activity_recharge_rv.setAdapter(payAdapter);
                activity_recharge_rv.setLayoutManager(new LinearLayoutManager(mActivity));
                activity_recharge_rv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);
            }
        }));
    }
}
