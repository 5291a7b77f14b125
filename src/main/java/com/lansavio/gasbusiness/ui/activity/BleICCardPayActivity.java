/*
 * Shows the amount due for a Bluetooth IC-card gas purchase and runs its payment. The launching
 * intent supplies the account, price breakdown, gas amount and meter info, which fill the header
 * and the per-stair breakdown. The server's list of pay methods is then loaded into a PayAdapter;
 * that adapter is shared state, null until the list arrives, and it later reports the user's
 * choice. The pay button checks the Bluetooth link, saves a recharge order with the chosen method,
 * and when the order comes back it branches on the method type to Alipay, WeChat or an
 * adapter-driven bank flow. A pay-success broadcast closes the screen.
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

public class BleICCardPayActivity extends BaseTopActivity {
    @Override
    protected void initTop() {
        showTitle("付款明细");
    }

    @Override
    protected void initLayout() {
        setContent(R.layout.activity_ble_iccard_pay);
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initSystemBar() {

    }

    @Override
    protected void initViews() {
        super.initViews();
        // Kept so the anonymous listeners below can pass the activity, since inside them `this` is
        // the listener.
        mActivity = this;

        // The WeChat handle used later by wechatPay to send the prepared PayReq.
        msgApi = WXAPIFactory.createWXAPI(this, null);

        // Account and price extras must be present, because they are dereferenced just below; a
        // missing meterInfo only fails once the pay button is pressed.
        mAccount = (Account) getIntent().getSerializableExtra("account");
        mCalculatePriceVo = (CalculatePriceVo) getIntent().getSerializableExtra("priceVo");
        mGasAmount = getIntent().getStringExtra("gasAmount");
        mMeterInfo = (MeterInfo) getIntent().getSerializableExtra("meterInfo");

        mTvPayFee.setText("¥" + mCalculatePriceVo.getPaymentAmount());
        // getDetailDesc returns null for a null or empty stair list, and a TextView shows null
        // text as empty.
        mTvPayDetailDesc.setText(getDetailDesc(mCalculatePriceVo.getGasDetails()));
        mTvAccount.setText(mAccount.getUserName() + "(" + mAccount.getUserCode() + ")");

        // Each label code picks one icon; the codes are distinct so at most one branch runs, and
        // any other code keeps the image from the layout.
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

        // onReceive finishes the screen when this action arrives.
        registerAction("PAY_SUCCESS_BROADCAST_ACTION");

        // Run last, after the views are filled, because it creates the adapter that onClickPay
        // depends on.
        getSupportPayMethods();
    }

    private void getSupportPayMethods() {
        // Without a logged-in user or company code the list is never requested, so payAdapter
        // stays null and the pay button does nothing.
        if (GasApplication.mUser == null || UtilString.isBlank(GasApplication.mUser.getCompanyCode())) {
            return;
        }
        attachDestroyFutures(GasApplication.mGasYgpFuture.getPayMethod(new GasYgpFutureListener(this) {
            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                // The raw list becomes the adapter's data, and the adapter then holds the user's
                // selection read by onClickPay.
                List payMethodList = (List) result.getAttach();
                payAdapter = new PayAdapter(mActivity, payMethodList);
                activity_recharge_rv.setAdapter(payAdapter);
                activity_recharge_rv.setLayoutManager(new LinearLayoutManager(mActivity));
                // The list becomes visible only once methods have arrived; on a failure it keeps
                // the visibility set by the layout.
                activity_recharge_rv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                // Network and exception cases are left to the base listener, leaving payAdapter
                // null.
                super.onNetUnavaiable(result);
            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);
            }
        }));
    }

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

    private Account mAccount;
    private CalculatePriceVo mCalculatePriceVo;
    private String mGasAmount;
    private PayAdapter payAdapter;
    private Activity mActivity;
    private MeterInfo mMeterInfo;

    IWXAPI msgApi;

    @Override
    protected void onReceive(Intent intent) {
        super.onReceive(intent);
        // A null intent or any action other than the success action is ignored.
        if (intent == null) {
            return;
        }

        if ("PAY_SUCCESS_BROADCAST_ACTION".equals(intent.getAction())) {
            finish();
        }
    }

    /**
     * Builds one line per stair, with a newline only between entries and none after the last; for
     * stairs (1, 10, 2.5, 25) and (2, 5, 3, 15) it gives "第1阶梯   气量:10m³   单价:2.5元   金额:25元", a
     * newline, then the same pattern for stair 2. A null or empty list returns null.
     */
    private String getDetailDesc(List<Stair> list) {
        if (UtilList.isNotEmpty(list)) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                builder.append("第" + list.get(i).getStair());
                builder.append("阶梯   ");
                builder.append("气量:" + list.get(i).getVolumn() + "m³   ");
                builder.append("单价:" + list.get(i).getPrice() + "元   ");
                builder.append("金额:" + list.get(i).getAmount() + "元");
                if (i != list.size() - 1) {
                    builder.append("\n");
                }
            }
            return builder.toString();
        } else {
            return null;
        }
    }

    @OnClick(R.id.activity_recharge_ok)
    public void onClickPay() {
        // The link is checked before anything else, so no order is created while the Bluetooth
        // connection is down.
        if (!GasApplication.mBleManager.isBleConnected()) {
            UtilGas.toast(this, "蓝牙已断开");
            return;
        }

        String userCode = mAccount.getUserCode();
        String userName = mAccount.getUserName();
        String userAddr = mAccount.getUserAddr();
        String meterNo = mMeterInfo.getMeterNo();

        String paymentAmount = mCalculatePriceVo.getPaymentAmount();
        // Returns without a toast when the method list never loaded.
        if (payAdapter == null) {
            return;
        }

        // payMethod is sent to the server, while payMethodType only chooses the client flow in
        // onComplete; it is final so the listener can capture it.
        String payMethod = payAdapter.getPayMethod();
        final String payMethodType = payAdapter.getPayMethodType();
        // Only the method is checked; if the type matches none of the branches below, the dialog
        // closes and nothing else happens.
        if (UtilString.isBlank(payMethod)) {
            UtilGas.toast(this, "请选择支付方式");
            return;
        }

        String gasDetailStr = mCalculatePriceVo.getGasDetailStr();
        String iccardNo = mMeterInfo.getIccardNo();

        // Shown in onStart and cancelled in each of onComplete, onException and onNetUnavaiable.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在前往支付...");

        // The order uses the business type "BLT_ICCARD_BUY_GAS", which wechatPay also writes into
        // its extra data, plus the meter's IC count type.
        attachDestroyFutures(GasApplication.mGasYgpFuture.saveRechargePayment(null, "BLT_ICCARD_BUY_GAS", userCode, userName, userAddr,
                meterNo, paymentAmount, payMethod, "ANDROID", iccardNo, gasDetailStr, mGasAmount, mMeterInfo.getIcCountType(),
                new GasYgpFutureListener(mActivity) {
                    @Override
                    public void onStart(AgnettyResult result) {
                        super.onStart(result);
                        progressDialog.show();
                    }

                    @Override
                    public void onComplete(AgnettyResult result) {
                        super.onComplete(result);
                        progressDialog.cancel();
                        // The types are distinct, so at most one branch runs, and each casts the
                        // attachment to the response class expected for that type.
                        if ("ALIPAY".equals(payMethodType)) {
                            GetAlipayInfoResp alipay = (GetAlipayInfoResp) result.getAttach();
                            alipay(alipay);
                        }
                        if ("WECHAT".equals(payMethodType)) {
                            GetWechatPayResp weChatPay = (GetWechatPayResp) result.getAttach();
                            wechatPay(weChatPay);
                        }
                        if ("POLYMERIZE".equals(payMethodType)) {
                            GetCCBInfoResp getPayInfoResp = (GetCCBInfoResp) result.getAttach();
                            payAdapter.ccbPay(getPayInfoResp);
                        }
                        if ("POLYMERIZE2".equals(payMethodType)) {
                            GetCCBInfoResp getPayInfoResp = (GetCCBInfoResp) result.getAttach();
                            // Only this branch stamps "TOLERANCE_ICCARD" on the response before
                            // handing it on, the same value wechatPay sets; the POLYMERIZE branch
                            // passes the response unchanged.
                            getPayInfoResp.setIcCountType("TOLERANCE_ICCARD");
                            payAdapter.ccbWechatPay(getPayInfoResp);
                        }
                        if ("ICBCPAY".equals(payMethodType)) {
                            GetIcbcInfoResp getIcbcInfoResp = (GetIcbcInfoResp) result.getAttach();
                            payAdapter.icbcPay(getIcbcInfoResp);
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
     * PayTask.pay blocks, so it runs in doInBackground on the order string from resp.getPayInfo(),
     * and only the parsed status string is passed to onPostExecute, which branches on it on the UI
     * thread.
     */
    public void alipay(final GetAlipayInfoResp resp) {
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... strings) {
                PayTask alipay = new PayTask(BleICCardPayActivity.this);
                String payResultStr = alipay.pay(strings[0], true);

                PayResult payResult = new PayResult(payResultStr);
                String resultStatus = payResult.getResultStatus();

                UtilLog.i("支付结果：" + payResult.getResult());
                return resultStatus;
            }

            @Override
            protected void onPostExecute(String resultStatus) {
                super.onPostExecute(resultStatus);
                // Success sends the pay-success broadcast, opens the success screen with the user
                // code and order number from resp, then finishes.
                if (TextUtils.equals(resultStatus, "9000")) {// 支付成功
                    UtilGas.toast(BleICCardPayActivity.this, "付款成功");
                    BroadcastManager.sendPaySuccessBroadcast(BleICCardPayActivity.this);
                    IntentManager.goBleICCardPaySuccessActivity(BleICCardPayActivity.this, resp.getUserCode(), resp.getPaymentOrderNo());
                    finish();
                } else if (TextUtils.equals(resultStatus, "8000")) {// "支付结果确认中"
                    UtilGas.toast(BleICCardPayActivity.this, "支付结果确认中");
                    finish();
                } else if (TextUtils.equals(resultStatus, "6001")) {// "用户中途取消"
                    UtilGas.toast(BleICCardPayActivity.this, "支付已取消");
                } else {// "其它支付错误",
                    UtilGas.toast(BleICCardPayActivity.this, "支付失败");
                    finish();
                }

            }
        }.execute(resp.getPayInfo());

    }

    /**
     * Copies the server's prepay fields into a PayReq and hands it to WeChat; the outcome is not
     * handled here and the screen stays open.
     */
    public void wechatPay(final GetWechatPayResp resp) {

        PayReq req = new PayReq();
        req.appId = resp.getPayInfo().getAppid();// 应用ID
        req.partnerId = resp.getPayInfo().getPartnerid();// 商户号
        req.prepayId = resp.getPayInfo().getPrepay_id();// 预支付交易会话ID
        req.packageValue = resp.getPayInfo().getPackageX();// 扩展字段
        req.nonceStr = resp.getPayInfo().getNoncestr();// 随机字符串
        req.timeStamp = resp.getPayInfo().getTimestamp();// 时间戳
        req.sign = resp.getPayInfo().getSign();// 签名
        // Both setters run before serialisation, so the JSON in extData carries the business type
        // and account type along with the rest of resp.
        resp.setPaymentBizType("BLT_ICCARD_BUY_GAS");
        resp.setIcCountType("TOLERANCE_ICCARD");// 账户类型
        req.extData = new Gson().toJson(resp);
        msgApi.sendReq(req);
    }
}
