/*
 * Shows the payment breakdown for a Bluetooth IC-card gas purchase and starts payment through the
 * method the user picks. initViews reads the account, price and meter data from the launching
 * Intent, fills the header views, listens for the pay-success action and requests the supported
 * pay methods, which create payAdapter. onClickPay checks the Bluetooth link and the selected
 * method, saves a recharge order on the server, and on completion hands the attached response to
 * Alipay, WeChat or one of the adapter's bank flows according to the method type. Receiving the
 * pay-success action finishes the activity.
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

public class BleICCardMoneyPayActivity extends BaseTopActivity {


    @BindView(R.id.pay_detail_id_account_type)
    public ImageView mIvAccountType;

    @BindView(R.id.pay_detail_id_account)
    public TextView mTvAccount;

    @BindView(R.id.pay_id_fee)
    public TextView mTvPayFee;

    @BindView(R.id.pay_id_detail_desc)
    public TextView mTvPayDetailDesc;

    private Account mAccount;

    private CalculatePriceVo mCalculatePriceVo;
    private String mGasMoney;
    private MeterInfo mMeterInfo;
    /**
     * Holds this activity so the anonymous listeners and the adapter can be given it directly.
     */
    private Activity mActivity;

    @BindView(R.id.activity_recharge_rv)
    public RecyclerView activity_recharge_rv;

    /**
     * Null until getSupportPayMethods completes; onClickPay returns silently while it is null.
     */
    private PayAdapter payAdapter;

    /**
     * Created in initViews with a null app id; each PayReq sent through it carries the appId from
     * the server response.
     */
    IWXAPI msgApi;

    @Override
    protected void initTop() {
        showTitle("付款明细");
    }

    @Override
    protected void initSystemBar() {

    }

    @Override
    protected void initLayout() {
        setContent(R.layout.activity_ble_iccard_money_pay);
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        super.initViews();

        mActivity = this;
        msgApi = WXAPIFactory.createWXAPI(this, null);

        // The Intent must carry "account", "priceVo" and "meterInfo"; the lines below and
        // onClickPay read from these objects directly.
        mAccount = (Account) getIntent().getSerializableExtra("account");
        mCalculatePriceVo = (CalculatePriceVo) getIntent().getSerializableExtra("priceVo");
        mGasMoney = getIntent().getStringExtra("money");

        mMeterInfo = (MeterInfo) getIntent().getSerializableExtra("meterInfo");

        mTvPayFee.setText("¥" + mCalculatePriceVo.getPaymentAmount());
        // getDetailDesc returns null when there are no stairs, which leaves the TextView empty.
        mTvPayDetailDesc.setText(getDetailDesc(mCalculatePriceVo.getGasDetails()));

        // Displayed as name(code), for example "Zhang(1001)".
        mTvAccount.setText(mAccount.getUserName() + "(" + mAccount.getUserCode() + ")");

        // A label other than these five leaves the ImageView showing whatever image the layout
        // gave it.
        if ("00".equals(mAccount.getUserLabel())) {//家长账户
            mIvAccountType.setImageResource(R.drawable.parent);
        }
        if ("10".equals(mAccount.getUserLabel())) {//用户本人
            mIvAccountType.setImageResource(R.drawable.myself);
        }
        if ("20".equals(mAccount.getUserLabel())) {//租户账户
            mIvAccountType.setImageResource(R.drawable.tenant);
        }
        if ("30".equals(mAccount.getUserLabel())) {//朋友账户
            mIvAccountType.setImageResource(R.drawable.friend);
        }
        if ("40".equals(mAccount.getUserLabel())) {//其他
            mIvAccountType.setImageResource(R.drawable.other);
        }


        // Uses the same action string that onReceive matches, so a successful payment closes this
        // screen.
        registerAction("PAY_SUCCESS_BROADCAST_ACTION");

        // The pay button has no effect until this request completes and payAdapter exists.
        getSupportPayMethods();
    }

    @Override
    protected void onReceive(Intent intent) {
        super.onReceive(intent);
        if (intent == null) return;
        String action = intent.getAction();
        if ("PAY_SUCCESS_BROADCAST_ACTION".equals(action)) {
            finish();
        }
    }

    /**
     * Builds one line per stair with its volume, unit price and amount; two stairs give "第1阶梯
     * ...\n第2阶梯 ..." with no trailing newline. Returns null when UtilList reports the list empty.
     */
    private String getDetailDesc(List<Stair> stair) {
        if (UtilList.isNotEmpty(stair)) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < stair.size(); i++) {
                sb.append("第" + stair.get(i).getStair() + "阶梯   气量:" + stair.get(i).getVolumn() + "m³   单价:" +
                        stair.get(i).getPrice() + "元   金额:" + stair.get(i).getAmount() + "元");

                if (i != stair.size() - 1) {
                    sb.append("\n");
                }
            }

            return sb.toString();
        } else {
            return null;
        }
    }

    /**
     * Bound to activity_recharge_ok by the view binding, which debounces repeated taps.
     */
    @OnClick(R.id.activity_recharge_ok)
    public void onClickPay() {
        String userCode = mAccount.getUserCode();   //用户编号
        String rechargeUserName = mAccount.getUserName();   //充值用户名
        String rechargeUserAddress = mAccount.getUserAddr();    //用户地址
        String meterCode = mMeterInfo.getMeterNo();      //表编号
        String paymentAmount = mCalculatePriceVo.getPaymentAmount();    //付款金额


        // Checked before an order is created, so a dropped link stops the flow with only a toast.
        if (!GasApplication.mBleManager.isBleConnected()) {//蓝牙断开
            UtilGas.toast(mActivity, "蓝牙连接已断开");
            return;
        }

        if (payAdapter == null) return;

        String payMethodCode = payAdapter.getPayMethod();
        // Final so the completion listener can choose the response type after the order is saved.
        final String payMethodType = payAdapter.getPayMethodType();

        if (UtilString.isBlank(payMethodCode)) {
            UtilGas.toast(this, "请选择支付方式");
            return;
        }

        String gasDetailStr = mCalculatePriceVo.getGasDetailStr();//气量明细字符串
        String iccardNo = mMeterInfo.getIccardNo();

        // Shown in onStart and cancelled in onComplete, onException and onNetUnavaiable, so it
        // never outlives the request.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在前往支付...");


        // The business type BLT_ICCARD_BUY_GAS matches the value wechatPay later writes into
        // extData.
        attachDestroyFutures(GasApplication.mGasYgpFuture.saveRechargePayment(
                null,
                "BLT_ICCARD_BUY_GAS",
                userCode,
                rechargeUserName,
                rechargeUserAddress,
                meterCode,
                paymentAmount,
                payMethodCode,
                "ANDROID",
                iccardNo,
                gasDetailStr,
                mCalculatePriceVo.getRechargeVolumn(),
                mMeterInfo.getIcCountType(),
                new GasYgpFutureListener(this) {
                    @Override
                    public void onStart(AgnettyResult result) {
                        super.onStart(result);
                        progressDialog.show();
                    }

                    @Override
                    public void onComplete(AgnettyResult result) {
                        super.onComplete(result);
                        // Cancelled before dispatch because the pay flows below open other screens
                        // or the payment SDKs.
                        progressDialog.cancel();


                        // The class behind result.getAttach() depends on the pay method type, and
                        // each branch casts to its matching response. The type was captured when
                        // the order was saved, so it is the method the order was saved with.
                        if ("ALIPAY".equals(payMethodType)) {
                            GetAlipayInfoResp resp = (GetAlipayInfoResp) result.getAttach();
                            alipay(resp);
                        }

                        // Each branch is a separate if; a payMethodType that matches none leaves
                        // the user here with the dialog closed and no message from this code.
                        if ("WECHAT".equals(payMethodType)) {
                            GetWechatPayResp resp = (GetWechatPayResp) result.getAttach();
                            wechatPay(resp);
                        }

                        if ("POLYMERIZE".equals(payMethodType)) {
                            /**
                             * 聚合支付建行
                             */
                            GetCCBInfoResp resp = (GetCCBInfoResp) result.getAttach();
                            payAdapter.ccbPay(resp);
                        }

                        if ("POLYMERIZE2".equals(payMethodType)) {
                            /**
                             * 聚合支付建行(微信)
                             */
                            GetCCBInfoResp resp = (GetCCBInfoResp) result.getAttach();
                            // Only this bank branch sets the card type on the response, the same
                            // value wechatPay sets, before handing it on.
                            resp.setIcCountType("MONEY_ICCARD");
                            payAdapter.ccbWechatPay(resp);
                        }

                        if ("ICBCPAY".equals(payMethodType)) {
                            /**
                             * 工商银行
                             * 用于IC卡交易
                             */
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
     * Runs the blocking Alipay SDK call on an AsyncTask worker and handles the status on the UI
     * thread.
     */
    public void alipay(final GetAlipayInfoResp resp) {

        AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... param) {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(BleICCardMoneyPayActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(param[0], true);
                // PayResult parses the raw SDK string; only its resultStatus is passed to
                // onPostExecute.
                PayResult payResult = new PayResult(result);

                String resultStatus = payResult.getResultStatus();
                UtilLog.i("支付结果：" + payResult.getResult());
                return resultStatus;
            }

            @Override
            protected void onPostExecute(String resultStatus) {
                super.onPostExecute(resultStatus);
                // resultStatus 为“9000”代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    UtilGas.toast(BleICCardMoneyPayActivity.this, "付款成功");
                    // The broadcast also reaches this activity's onReceive, which finishes it as
                    // well.
                    BroadcastManager.sendPaySuccessBroadcast(BleICCardMoneyPayActivity.this);
                    // The success screen gets the user code and order number from the saved-order
                    // response, not from mAccount.
                    IntentManager.goBleICCardMoneyPaySuccessActivity(BleICCardMoneyPayActivity.this,
                            resp.getUserCode(), resp.getPaymentOrderNo());
                    finish();

                } else {
                    // “8000”代表支付结果还在等待确认
                    if (TextUtils.equals(resultStatus, "8000")) {
                        UtilGas.toast(BleICCardMoneyPayActivity.this, "支付结果确认中");
                        finish();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        UtilGas.toast(BleICCardMoneyPayActivity.this, "支付已取消");
                    } else {
                        UtilGas.toast(BleICCardMoneyPayActivity.this, "支付失败");
                        finish();
                    }
                }
            }
        };

        // The server-signed order string becomes param[0] in doInBackground.
        task.execute(resp.getPayInfo());
    }


    /**
     * Copies the server-signed fields into a PayReq; the result comes back asynchronously through
     * the WeChat SDK, not through this method.
     */
    public void wechatPay(GetWechatPayResp resp) {

        PayReq request = new PayReq();
        request.appId = resp.getPayInfo().getAppid();
        request.partnerId = resp.getPayInfo().getPartnerid();
        request.prepayId = resp.getPayInfo().getPrepay_id();
        request.packageValue = resp.getPayInfo().getPackageX();
        request.nonceStr = resp.getPayInfo().getNoncestr();
        request.timeStamp = resp.getPayInfo().getTimestamp();
        request.sign = resp.getPayInfo().getSign();

        // These tags are set on resp before it is serialized, so they appear in the JSON.
        resp.setPaymentBizType("BLT_ICCARD_BUY_GAS");
        resp.setIcCountType("MONEY_ICCARD");

        // WeChat returns extData with its payment response, so the component receiving that
        // response can read the order, business type and card type.
        request.extData = new Gson().toJson(resp);//扩展数据

        msgApi.sendReq(request);
    }


    private void getSupportPayMethods() {

        // Without a logged-in user or company code no request is made, payAdapter stays null and
        // pay clicks do nothing.
        if (GasApplication.mUser == null || UtilString.isBlank(GasApplication.mUser.getCompanyCode())) return;

        attachDestroyFutures(GasApplication.mGasYgpFuture.getPayMethod(new GasYgpFutureListener(this) {

            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                // The list is passed to PayAdapter unchecked, as the adapter's source of pay
                // method code and type.
                List methods = (List) result.getAttach();

                payAdapter = new PayAdapter(mActivity, methods);
                activity_recharge_rv.setAdapter(payAdapter);
                activity_recharge_rv.setLayoutManager(new LinearLayoutManager(mActivity));
                // The list is shown only after the methods arrive.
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
