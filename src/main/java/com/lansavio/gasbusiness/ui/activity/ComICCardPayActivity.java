/*
 * Shows the price breakdown for a public IC card gas purchase and starts paying for it. initViews
 * reads the account, price result, meter info, gas amount and count type from the launching
 * intent, shows them, and asks the server for the company's pay methods, which fill a PayAdapter
 * list. onClickPay saves a recharge payment with the method chosen in that adapter, and the reply
 * goes to an Alipay task, a WeChat request, or one of the adapter's own pay calls. A
 * PAY_SUCCESS_BROADCAST_ACTION broadcast closes the screen.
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
 * 公众ic卡 编辑支付信息界面
 */

public class ComICCardPayActivity extends BaseTopActivity {
    public static String TAG = "ccbpay";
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
     * WeChat API handle created in initViews; wechatPay sends its request through it, so it must
     * be set before any payment reply is handled.
     */
    IWXAPI msgApi;

    /**
     * These values come from the launching intent in initViews and are read again by onClickPay to
     * build the payment request.
     */
    private MeterInfo mMeterInfo;
    private CalculatePriceVo mCalculatePriceVo;
    private Account mAccount;
    private String mGasAmount;
    private String icCountType;

    private Activity mActivity;

    /**
     * Created only when the pay method request completes; until then it is null and the pay button
     * does nothing.
     */
    private PayAdapter payAdapter;

    @Override
    protected void initTop() {
        showTitle("付款明细");
    }

    @Override
    protected void initLayout() {
        setContent(R.layout.activity_com_iccard_pay);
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

        // Kept so the anonymous listeners below can pass this activity as their context.
        mActivity = this;

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        msgApi = WXAPIFactory.createWXAPI(this, null);

        // The extra keys must match what the launching screen put in, because getSerializableExtra
        // and getStringExtra return null for a missing key.
        mAccount = (Account) getIntent().getSerializableExtra("account");
        mCalculatePriceVo = (CalculatePriceVo) getIntent().getSerializableExtra("priceVo");
        mGasAmount = getIntent().getStringExtra("gasAmount");
        mMeterInfo = (MeterInfo) getIntent().getSerializableExtra("meterInfo");
        icCountType = getIntent().getStringExtra("icCountType");

        // The fee is the server's payment amount with a yuan sign in front, so an amount of 25.00
        // shows as ¥25.00.
        mTvPayFee.setText("¥" + mCalculatePriceVo.getPaymentAmount());
        // getDetailDesc returns null for an empty stair list, and setText(null) leaves the text
        // view empty.
        mTvPayDetailDesc.setText(getDetailDesc(mCalculatePriceVo.getGasDetails()));
        mTvAccount.setText(mAccount.getUserName() + "(" + mAccount.getUserCode() + ")");
        // Each of the five user label codes picks one icon; any other label keeps the image the
        // layout already has.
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
        // Subscribes to the same action string that onReceive compares against, so a success
        // broadcast can close this screen.
        registerAction("PAY_SUCCESS_BROADCAST_ACTION");
        getSupportPayMethods();
    }


    /**
     * 获取支持的支付方式
     */
    private void getSupportPayMethods() {
        // Without a logged-in user that has a company code, no request is made, the method list is
        // never filled, and payAdapter stays null.
        if (GasApplication.mUser == null || UtilString.isBlank(GasApplication.mUser.getCompanyCode())) {
            return;
        }
        attachDestroyFutures(GasApplication.mGasYgpFuture.getPayMethod(new GasYgpFutureListener(mActivity) {
            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
            }


            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                // The attachment is used as the raw list of pay methods; the adapter keeps the
                // user's choice, which onClickPay reads later.
                List payRespList = (List) result.getAttach();
                payAdapter = new PayAdapter(mActivity, payRespList);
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

    @Override
    protected void onReceive(Intent intent) {
        super.onReceive(intent);
        if (intent == null) {
            return;
        }
        // Any other action is ignored here after the base class has seen it.
        if ("PAY_SUCCESS_BROADCAST_ACTION".equals(intent.getAction())) {
            finish();
        }
    }

    /**
     * Builds one line per price stair giving its volume, unit price and amount, joined by
     * newlines. For example, two stairs give two lines with no newline after the second. Returns
     * null when UtilList reports the list empty.
     */
    private String getDetailDesc(List<Stair> stairs) {
        if (UtilList.isNotEmpty(stairs)) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < stairs.size(); i++) {
                builder.append("第" + stairs.get(i).getStair() + "阶梯" + "   " +
                        "气量:" + stairs.get(i).getVolumn() + "m³" + "   " + "单价:" + stairs.get(i).getPrice() + "元" + "   " + "金额:" + stairs.get(i).getAmount() + "元");
                // Skips the separator after the last stair so the text does not end in a blank
                // line.
                if (i != stairs.size() - 1) {
                    builder.append("\n");
                }
            }
            return builder.toString();
        }
        return null;
    }

    @OnClick(R.id.activity_recharge_ok)
    public void onClickPay() {
        String userCode = mAccount.getUserCode();
        String userName = mAccount.getUserName();
        String userAddr = mAccount.getUserAddr();
        String meterNo = mMeterInfo.getMeterNo();
        String paymentAmount = mCalculatePriceVo.getPaymentAmount(); // 支付金额
        // A null adapter means the pay methods never loaded, so there is no method to pay with.
        if (payAdapter == null) {
            return;
        }
        String payMethod = payAdapter.getPayMethod();
        // Stops with a prompt when no method has been selected in the list.
        if (UtilString.isBlank(payMethod)) {
            UtilGas.toast(this, "请选择支付方式");
            return;
        }
        String gasDetailStr = mCalculatePriceVo.getGasDetailStr();
        String iccardNo = mMeterInfo.getIccardNo();
        // Final so the reply listener can use the type that was selected at click time, even if
        // the selection changes while the request runs.
        final String payMethodType = payAdapter.getPayMethodType();
        // The dialog is shown in onStart and cancelled in each ending callback: on completion, on
        // an exception and when the network is unavailable.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在前往支付...");

        // Arguments go in the order saveRechargePayment takes them: a null first value, the
        // business type COMM_ICCARD_BUY_GAS, the account and meter fields, the amount, the method,
        // the platform ANDROID, the card number, the stair detail string, the gas amount and the
        // count type.
        attachDestroyFutures(GasApplication.mGasYgpFuture.saveRechargePayment(null,
                "COMM_ICCARD_BUY_GAS", userCode, userName, userAddr, meterNo, paymentAmount,
                payMethod, "ANDROID", iccardNo, gasDetailStr, mGasAmount, icCountType, new GasYgpFutureListener(this) {

                    @Override
                    public void onStart(AgnettyResult result) {
                        super.onStart(result);
                        progressDialog.show();
                    }

                    @Override
                    public void onComplete(AgnettyResult result) {
                        super.onComplete(result);
                        progressDialog.cancel();
                        // The attach is cast according to the adapter's method type at click
                        // time; each type maps to one response class, and an unlisted type does
                        // nothing further.
                        if ("ALIPAY".equals(payMethodType)) {
                            GetAlipayInfoResp resp = (GetAlipayInfoResp) result.getAttach();
                            alipay(resp);
                        }
                        if ("WECHAT".equals(payMethodType)) {
                            GetWechatPayResp resp = (GetWechatPayResp) result.getAttach();
                            wechatPay(resp);
                        }
                        if ("POLYMERIZE".equals(payMethodType)) {
                            GetCCBInfoResp resp = (GetCCBInfoResp) result.getAttach();
                            // The three bank-style types hand the reply to the adapter, which
                            // carries out the payment itself.
                            payAdapter.ccbPay(resp);
                        }
                        if ("POLYMERIZE2".equals(payMethodType)) {
                            GetCCBInfoResp resp = (GetCCBInfoResp) result.getAttach();
                            payAdapter.ccbWechatPay(resp);
                        }
                        if ("ICBCPAY".equals(payMethodType)) {
                            GetIcbcInfoResp resp = (GetIcbcInfoResp) result.getAttach();
                            payAdapter.icbcPay(resp);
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
                }));
    }

    /**
     * Runs the Alipay SDK's pay call on resp's order string off the UI thread, then turns the
     * returned status into a toast and, for most outcomes, closes the screen on the UI thread.
     */
    public void alipay(final GetAlipayInfoResp resp) {
        AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {
                PayTask alipay = new PayTask(ComICCardPayActivity.this);
                String result = alipay.pay(params[0], true);
                PayResult payResult = new PayResult(result);
                // Only the status code goes back to onPostExecute; the full result text is only
                // logged.
                String resultInfo = payResult.getResultStatus();
                UtilLog.i("支付结果：" + payResult.getResult());
                return resultInfo;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(s, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    UtilGas.toast(ComICCardPayActivity.this, "付款成功");
                    // 发送支付成功的全局广播
                    BroadcastManager.sendPaySuccessBroadcast(ComICCardPayActivity.this);
                    // 跳转支付成功界面
                    IntentManager.goComICCardPaySuccessActivity(ComICCardPayActivity.this, resp.getPaymentOrderNo());
                    // The success page gets the order number from resp so it can open the payment
                    // record detail.
                    finish();
                } else if (TextUtils.equals(s, "8000")) {
                    // 该笔订单的真实的支付结果，需要依赖服务端的异步通知。
                    UtilGas.toast(ComICCardPayActivity.this, "支付结果确认中");
                    // A pending result also closes the screen, because the final outcome is only
                    // known later from the server.
                    finish();
                } else if (TextUtils.equals(s, "6001")) {
                    // Cancel is the one outcome that leaves this screen open, so another method
                    // can be picked and paid again.
                    UtilGas.toast(ComICCardPayActivity.this, "支付已取消");
                } else {
                    // Any other status, including a null one, counts as a failure and closes the
                    // screen.
                    UtilGas.toast(ComICCardPayActivity.this, "支付失败");
                    finish();
                }
            }

        };
        // resp.getPayInfo() becomes params[0] in doInBackground.
        task.execute(resp.getPayInfo());
    }

    /**
     * Copies the server-signed fields from resp's pay info into a WeChat PayReq and sends it
     * through msgApi.
     */
    public void wechatPay(final GetWechatPayResp resp) {
        PayReq req = new PayReq();
        req.appId = resp.getPayInfo().getAppid();
        req.partnerId = resp.getPayInfo().getPartnerid();
        req.prepayId = resp.getPayInfo().getPrepay_id();
        req.packageValue = resp.getPayInfo().getPackageX();
        req.nonceStr = resp.getPayInfo().getNoncestr();
        req.timeStamp = resp.getPayInfo().getTimestamp();
        req.sign = resp.getPayInfo().getSign();
        // The business type is set on resp before resp is serialised into extData, so anything
        // reading extData back sees this purchase type.
        resp.setPaymentBizType("COMM_ICCARD_BUY_GAS");
        req.extData = new Gson().toJson(resp);
        msgApi.sendReq(req);
    }

}
