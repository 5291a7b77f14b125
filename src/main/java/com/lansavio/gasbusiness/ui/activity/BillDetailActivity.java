/*
 * Shows one gas bill for an account passed in the intent and lets the user pay it with a method
 * chosen from a list. initViews reads the bill code and account, fills the account header, and
 * starts two separate requests. The bill-detail request fills the fee, period, status and meter
 * rows, and the payment-method request builds payAdapter. onClickPay needs both results: it checks
 * the bill's user with a user-info request, saves a payment order, and hands the response to
 * Alipay, WeChat or the adapter's own flows. Every request future is passed to
 * attachDestroyFutures, and a PAY_SUCCESS_BROADCAST_ACTION broadcast closes the screen.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lansavio.frameworkbase.future.core.AgnettyFuture;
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
import com.lansavio.gasbusiness.data.bean.MeterDetail;
import com.lansavio.gasbusiness.data.bean.PayResult;
import com.lansavio.gasbusiness.future.base.GasSgpFutureListener;
import com.lansavio.gasbusiness.future.base.GasYgpFutureListener;
import com.lansavio.gasbusiness.future.resp.ClientBillVO;
import com.lansavio.gasbusiness.future.resp.GetAlipayInfoResp;
import com.lansavio.gasbusiness.future.resp.GetCCBInfoResp;
import com.lansavio.gasbusiness.future.resp.GetIcbcInfoResp;
import com.lansavio.gasbusiness.future.resp.GetWechatPayResp;
import com.lansavio.gasbusiness.ui.adapter.PayAdapter;
import com.lansavio.gasbusiness.utils.UtilGas;

import java.util.List;

public class BillDetailActivity extends BaseTopActivity {


    @BindView(R.id.bill_detail_id_account_type)
    public ImageView mIvAccountType;

    @BindView(R.id.bill_detail_id_account)
    public TextView mTvAccount;
    @BindView(R.id.bill_detail_id_user_pay_fee)
    public TextView mTvPayFee;
    @BindView(R.id.bill_detail_id_time)
    public TextView mTvTime;
    @BindView(R.id.bill_detail_id_overdue_fee)
    public TextView mTvOverDueFee;
    @BindView(R.id.bill_detail_id_dead_line)
    public TextView mTvDeadLine;
    @BindView(R.id.bill_detail_id_addr)
    public TextView mTvAddr;

    @BindView(R.id.bill_detail_id_pay_container)
    public LinearLayout mLlPayCon;
    @BindView(R.id.bill_detail_id_meter_info)
    public LinearLayout mLlMeterInfos;

    @BindView(R.id.bill_detail_id_status)
    public TextView mTvBillStatus;
    @BindView(R.id.activity_recharge_rv)
    public RecyclerView activity_recharge_rv;
    /**
     * Account from the "account" extra. Its user code goes into the bill request, and its name,
     * code, address and label fill the header.
     */
    private Account mAccount;
    /**
     * Bill code from the "code" extra. It is used to fetch the detail, for retries and as the
     * order key in saveRechargePayment.
     */
    private String mBillCode;
    /**
     * Null until the bill request completes with a result. onClickPay takes the user code, name
     * and address from it.
     */
    private ClientBillVO mBillDetail;
    /**
     * Same object as this, kept so the anonymous listeners can pass the activity along.
     */
    private Activity mActivity;
    /**
     * WeChat API used only by wechatPay, created here with a null app id.
     */
    private IWXAPI msgApi;
    /**
     * Built only when the payment-method request completes. It supplies the selected method and
     * its type, and it runs the CCB and ICBC flows.
     */
    private PayAdapter payAdapter;

    @Override
    protected void initTop() {
        showTitle("账单详情");
    }


    @Override
    protected void initLayout() {
        setContent(R.layout.activity_bill_detail);
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        super.initViews();
        // Set before any request starts, because the request listeners pass mActivity.
        mActivity = this;
        msgApi = WXAPIFactory.createWXAPI(this, null);
        mBillCode = getIntent().getStringExtra("code");
        mAccount = (Account) getIntent().getSerializableExtra("account");

        // The header reads name then code in brackets, for example name "A" and code "1001" give
        // "A(1001)".
        mTvAccount.setText(mAccount.getUserName() + "(" + mAccount.getUserCode() + ")");
        mTvAddr.setText(mAccount.getUserAddr());
        // Each of the five label codes picks one icon, so at most one branch matches. Any other
        // label leaves the image from the layout.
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
        // Registering this action lets onReceive see the payment-success broadcast.
        registerAction("PAY_SUCCESS_BROADCAST_ACTION");
        // A retry reloads only the bill; the payment methods are requested once, below.
        setOnRetryListener(new OnRetryListener() {
            @Override
            public void onRetry() {
                getBillDetail(mBillCode);
            }
        });
        getBillDetail(mBillCode);
        // The two requests run independently and may finish in either order.
        getSupportPayMethods();
    }

    @Override
    protected void initSystemBar() {

    }

    @Override
    protected void onReceive(Intent intent) {
        super.onReceive(intent);
        // This broadcast closes the screen whichever flow sent it.
        if ("PAY_SUCCESS_BROADCAST_ACTION".equals(intent.getAction())) {
            finish();
        }
    }

    @OnClick(R.id.activity_payment_pay)
    public void onClickPay() {
        // The tap is ignored while the payment methods or the bill detail have not arrived. It is
        // also ignored when they failed or were never requested.
        if (payAdapter == null || mBillDetail == null)
            return;
        // The method is the value sent to the server; the type picks how the order response is
        // handled further down.
        final String paymethod = payAdapter.getPayMethod();
        final String payMethodType = payAdapter.getPayMethodType();
        if (UtilString.isBlank(paymethod)) {
            UtilGas.toast(this, "请选择付款方式");
            return;
        }
        // The user's status is fetched by the bill's user code, not taken from the intent's
        // account.
        AgnettyFuture accountFuture = GasApplication.mGasSgpFuture.getUserInfoByUserCode(mBillDetail.getUserCode(), new GasSgpFutureListener(this) {
            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                Account account = (Account) result.getAttach();
                // A null account ends the tap with no message.
                if (account != null) {

                    // Only "USER_ENABLED" may pay; any other status shows a toast instead.
                    if ("USER_ENABLED".equals(account.getUserStatus())) {


                        // The dialog is shown in onStart and cancelled in each of the three end
                        // callbacks, so it closes whether the order succeeds, fails or has no
                        // network.
                        final ProgressDialog progressDialog = new ProgressDialog(BillDetailActivity.this);
                        progressDialog.setMessage("正在前往支付...");
                        // The order carries the bill code as its key, "GAS_BILL_PAYMENT" as its
                        // kind, the bill's user code, name and address, the chosen method and
                        // "ANDROID". The two empty strings and four nulls are passed as they
                        // stand.
                        AgnettyFuture future = GasApplication.mGasYgpFuture.saveRechargePayment(mBillCode, "GAS_BILL_PAYMENT", mBillDetail.getUserCode(), mBillDetail.getUserName(), mBillDetail.getUserAddr(), "", "", paymethod, "ANDROID", null, null, null, null, new GasYgpFutureListener(mActivity) {

                            @Override
                            public void onStart(AgnettyResult paymentResult) {
                                super.onStart(paymentResult);
                                progressDialog.show();
                            }

                            @Override
                            public void onComplete(AgnettyResult paymentResult) {
                                super.onComplete(paymentResult);
                                progressDialog.cancel();
                                // The method type is the one the order was requested with, so each
                                // cast matches the response class for that type. The types are
                                // exclusive, so at most one branch runs. An unknown type only
                                // closes the dialog.
                                if ("ALIPAY".equals(payMethodType)) {
                                    GetAlipayInfoResp resp = (GetAlipayInfoResp) paymentResult.getAttach();
                                    alipay(resp);
                                }
                                if ("WECHAT".equals(payMethodType)) {
                                    GetWechatPayResp resp = (GetWechatPayResp) paymentResult.getAttach();
                                    wechatPay(resp);
                                }
                                if ("POLYMERIZE".equals(payMethodType)) {
                                    GetCCBInfoResp resp = (GetCCBInfoResp) paymentResult.getAttach();
                                    payAdapter.ccbPay(resp);
                                }
                                if ("POLYMERIZE2".equals(payMethodType)) {
                                    GetCCBInfoResp resp = (GetCCBInfoResp) paymentResult.getAttach();
                                    payAdapter.ccbWechatPay(resp);
                                }
                                if ("ICBCPAY".equals(payMethodType)) {
                                    GetIcbcInfoResp resp = (GetIcbcInfoResp) paymentResult.getAttach();
                                    payAdapter.icbcPay(resp);
                                }

                            }

                            @Override
                            public void onException(AgnettyResult paymentResult) {
                                super.onException(paymentResult);
                                progressDialog.cancel();
                            }

                            @Override
                            public void onNetUnavaiable(AgnettyResult paymentResult) {
                                super.onNetUnavaiable(paymentResult);
                                progressDialog.cancel();
                            }
                        });
                        // Only this inner future is attached here; the outer user-info future is
                        // attached after the call returns.
                        attachDestroyFutures(future);




                    } else {
                        UtilGas.toast(getApplicationContext(), "该用户不能充值");
                    }

                }

            }
        });
        attachDestroyFutures(accountFuture);

    }

    private void getBillDetail(String code) {
        // onStart shows the loading state. An exception or a missing network shows the retry
        // state, whose listener calls this method again with mBillCode.
        AgnettyFuture future = GasApplication.mGasSgpFuture.getBillDetail(code, mAccount.getUserCode(), new GasSgpFutureListener(this) {
            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
                setLoading(true);
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                setLoading(false);
                mBillDetail = (ClientBillVO) result.getAttach();
                // The views are filled only when both the detail and its bill array are present.
                // mBillDetail is still assigned first, so it may be null afterwards.
                if (mBillDetail == null || mBillDetail.getBillArr() == null)
                    return;

                mTvPayFee.setText("¥" + mBillDetail.getBillArr().getTotalFee());
                // The period is the year and month joined by a hyphen, with no padding added.
                mTvTime.setText(mBillDetail.getBillArr().getBillYear() + "-" + mBillDetail.getBillArr().getBillMonth());
                mTvOverDueFee.setText("¥" + mBillDetail.getBillArr().getOverdueFee());
                // A blank deadline shows "----" instead of an empty field.
                mTvDeadLine.setText(UtilString.isBlank(mBillDetail.getBillArr().getPaymentDeadline()) ? "----" : mBillDetail.getBillArr().getPaymentDeadline());
                // Only "PAID" hides the pay container; any other status, null included, shows it.
                if ("PAID".equals(mBillDetail.getBillArr().getPaymentStatus())) {
                    mLlPayCon.setVisibility(View.GONE);
                    mTvBillStatus.setText("已缴纳");
                } else {
                    mLlPayCon.setVisibility(View.VISIBLE);
                    mTvBillStatus.setText("未缴纳");
                }
                // The meter rows are replaced only when the new list has entries. With an empty
                // list, any earlier rows stay.
                if (UtilList.isNotEmpty(mBillDetail.getBillArr().getMeterInfos())) {
                    mLlMeterInfos.removeAllViews();
                    for (MeterDetail meterDetail : mBillDetail.getBillArr().getMeterInfos()) {
                        mLlMeterInfos.addView(newMeterView(meterDetail));
                    }
                }

            }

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

        });
        attachDestroyFutures(future);
    }


    /**
     * The row is inflated without a parent, so its root's layout attributes from XML are not
     * applied and addView uses default parameters. Each volume gets an "m³" suffix, for example
     * 12.5 shows as "12.5m³".
     */
    private View newMeterView(MeterDetail meterDetail) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_bill_meter_item, null);
        TextView mTvMeterNo = view.findViewById(R.id.bill_detail_id_meter_no);
        TextView mTvPreNum = view.findViewById(R.id.bill_detail_id_precent_num);
        TextView mTvLastNum = view.findViewById(R.id.bill_detail_id_last_num);
        TextView mTvGasNum = view.findViewById(R.id.bill_detail_id_gas);
        mTvMeterNo.setText(meterDetail.getMeterNo());
        mTvPreNum.setText(meterDetail.getCurrVolumn() + "m³");
        mTvLastNum.setText(meterDetail.getLastVolumn() + "m³");
        mTvGasNum.setText(meterDetail.getConsumptionAmount() + "m³");
        return view;

    }

    /**
     * PayTask.pay runs in doInBackground, off the main thread, and its result string is parsed by
     * PayResult into a status code. onPostExecute then reacts on the main thread.
     */
    public void alipay(final GetAlipayInfoResp resp) {

        AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... strings) {
                PayTask alipay = new PayTask(BillDetailActivity.this);
                String result = alipay.pay(strings[0], true);
                PayResult payResult = new PayResult(result);
                String resultInfo = payResult.getResultStatus();
                UtilLog.i("支付结果：" + payResult.getResult());
                return resultInfo;

            }


            @Override
            protected void onPostExecute(String resultStatus) {
                super.onPostExecute(resultStatus);
                // On "9000" the screen toasts, broadcasts, opens the success screen and finishes.
                // "8000" finishes, "6001" only toasts and keeps the screen open, and any other
                // status toasts and finishes.
                if (TextUtils.equals(resultStatus, "9000")) {
                    UtilGas.toast(BillDetailActivity.this, "付款成功");
                    BroadcastManager.sendPaySuccessBroadcast(BillDetailActivity.this);
                    IntentManager.goPaySuccessActivity(BillDetailActivity.this, "");
                    finish();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    UtilGas.toast(BillDetailActivity.this, "支付结果确认中");
                    finish();
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    UtilGas.toast(BillDetailActivity.this, "支付已取消");
                } else {
                    UtilGas.toast(BillDetailActivity.this, "支付失败");
                    finish();
                }
            }
        };
        // The order string from the server becomes strings[0] in doInBackground.
        task.execute(resp.getPayInfo());
    }

    /**
     * Each PayReq field is copied from the server's payInfo, and extData carries the whole
     * response as JSON. This method only sends the request; the outcome is not handled here.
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
        req.extData = new Gson().toJson(resp);
        msgApi.sendReq(req);
    }

    private void getSupportPayMethods() {
        // With no logged-in user or a blank company code, no request is made, payAdapter stays
        // null and onClickPay ignores taps.
        if (GasApplication.mUser == null || UtilString.isBlank(GasApplication.mUser.getCompanyCode()))
            return;
        AgnettyFuture agnettyFuture = GasApplication.mGasYgpFuture.getPayMethod(new GasYgpFutureListener(this) {
            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                List resps = (List) result.getAttach();
                // Each completion replaces the adapter, which drops any earlier selection.
                payAdapter = new PayAdapter(mActivity, resps);
                activity_recharge_rv.setAdapter(payAdapter);
                activity_recharge_rv.setLayoutManager(new LinearLayoutManager(mActivity));
                // The list becomes visible only here, so it stays hidden if the request fails or
                // is skipped.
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
        });

        attachDestroyFutures(agnettyFuture);
    }


}
