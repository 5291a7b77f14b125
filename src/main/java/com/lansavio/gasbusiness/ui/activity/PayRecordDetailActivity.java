/*
 * Shows one payment record and, for gas-purchase orders whose transfer is not yet TRANSFERED, lets
 * the operator write the purchase onto a card over Bluetooth. The record comes from the launching
 * Intent or, if it is absent there, from getRecordDetail on mGasSgpFuture; showPayDetail then
 * fills the bound views from it. The write button runs checks for Bluetooth support, Bluetooth
 * being on and location permission, then calls startScan. startScan either reads the connected
 * device or scans and hands onReadInfo to the device dialog. onReadInfo matches the card to the
 * order, asks validwrite on mGasYgpFuture whether writing is allowed, writes through mBleManager
 * by card type, and on success reports TRANSFERED and opens a success screen.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansavio.blecore.listener.OnScanDeviceListener;
import com.lansavio.frameworkbase.future.core.AgnettyFuture;
import com.lansavio.frameworkbase.future.core.AgnettyResult;
import com.lansavio.frameworkbase.utils.UtilString;
import com.lansavio.frameworkui.base.BaseTopActivity;
import com.lansavio.gasbusiness.R;
import com.lansavio.gasbusiness.application.GasApplication;
import com.lansavio.gasbusiness.application.IntentManager;
import com.lansavio.gasbusiness.ble.OnReadInfo;
import com.lansavio.gasbusiness.ble.OnWriteAmount;
import com.lansavio.gasbusiness.data.bean.DeviceInfo;
import com.lansavio.gasbusiness.future.base.GasSgpFutureListener;
import com.lansavio.gasbusiness.future.base.GasYgpFutureListener;
import com.lansavio.gasbusiness.future.resp.CalculatePriceVo;
import com.lansavio.gasbusiness.future.resp.ClientPayDetailVO;
import com.lansavio.gasbusiness.ui.dialog.BuleDeviceDialog;
import com.lansavio.gasbusiness.utils.UtilGas;

import java.util.List;

public class PayRecordDetailActivity extends BaseTopActivity {

    @BindView(R.id.pay_detail_id_account_type)
    public ImageView mIvAccountType;

    @BindView(R.id.pay_detail_id_account)
    public TextView mTvAccount;

    @BindView(R.id.pay_detail_id_account_addr)
    public TextView mTvAddr;

    @BindView(R.id.pay_detail_id_user_pay_fee)
    public TextView mTvUserPayFee;

    @BindView(R.id.pay_detail_id_pay_type)
    public TextView mTvPayType;

    @BindView(R.id.pay_detail_id_meter_code_container)
    public LinearLayout mLlMeterCodeContainer;

    @BindView(R.id.pay_detail_id_meter_code)
    public TextView mTvMeterCode;

    @BindView(R.id.pay_detail_id_pay_method)
    public TextView mTvPayMethod;

    @BindView(R.id.pay_detail_id_pay_time)
    public TextView mTvPayTime;

    @BindView(R.id.pay_detail_id_order_no)
    public TextView mTvOrderNo;

    @BindView(R.id.pay_detail_id_trade_no)
    public TextView mTvTradeNo;

    @BindView(R.id.pay_detail_id_remark)
    public TextView mTvRemark;

    @BindView(R.id.pay_detail_id_meter_charge_container)
    public LinearLayout mLlMeterChargeContainer;

    @BindView(R.id.pay_detail_id_meter_charge_status)
    public TextView mTvMeterChargeStatus;

    @BindView(R.id.pay_detail_id_meter_charge_desc)
    public TextView mTvMeterChargeDesc;

    @BindView(R.id.pay_detail_id_transfer_container)
    public LinearLayout mLlTransferContainer;

    @BindView(R.id.pay_detail_id_transfer_gas)
    public TextView mTvTransferGas;

    @BindView(R.id.pay_detail_id_transfer_status)
    public TextView mTvTransferStatus;

    @BindView(R.id.pay_detail_id_transfer_time)
    public TextView mTvTransferTime;

    @BindView(R.id.pay_detail_id_write_card)
    public Button pay_detail_id_write_card;

    /**
     * Query keys for getRecordDetail, read from the Intent; they are used only when no record
     * object was passed in.
     */
    private String paymentOrderNo;

    private String tradeNo;

    /**
     * The record that every later step reads: the display, the card-number match, the card type
     * for reading and scanning, and the status update after a write. It is set in initViews or
     * replaced by the fetch result.
     */
    private ClientPayDetailVO mPayDetailVO;

    /**
     * Waiting dialog that showWaitingDialog creates lazily and then reuses. The scan and write
     * steps build their own separate ProgressDialogs.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Intent extra. Only the value "2" lets a COMM_ICCARD_BUY_GAS order change the write button's
     * visibility.
     */
    private String from;

    @Override
    protected void initSystemBar() {
    }

    @Override
    protected void initTop() {
        showTitle("支付记录详情");
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initLayout() {
        setContent(R.layout.activity_pay_record_detail);
    }

    private BuleDeviceDialog buleDeviceDialog;

    @Override
    protected void initViews() {
        super.initViews();
        // Built once per activity and reused for every scan that finds devices.
        buleDeviceDialog = new BuleDeviceDialog(this, R.style.res_theme_dialog_base);
        paymentOrderNo = getIntent().getStringExtra("paymentOrderNo");
        tradeNo = getIntent().getStringExtra("tradeNo");
        mPayDetailVO = (ClientPayDetailVO) getIntent().getSerializableExtra("detail");
        from = getIntent().getStringExtra("from");
        // The fetch sets setRetry(true) when it fails, and this listener runs the same fetch
        // again.
        setOnRetryListener(new OnRetryListener() {
            @Override
            public void onRetry() {
                getPayRecordDetail();
            }
        });
        // A record passed in the Intent is shown as it is, with no network call. Only when it is
        // missing is the record fetched with the two order keys.
        if (mPayDetailVO != null) {
            showPayDetail(mPayDetailVO);
        } else {
            getPayRecordDetail();
        }
    }

    private void getPayRecordDetail() {
        // Loading is on while the request runs. On completion mPayDetailVO is replaced by the
        // attached result, even if that result is null. showPayDetail ignores a null record, so
        // the views keep their inflated content.
        GasApplication.mGasSgpFuture.getRecordDetail(paymentOrderNo, tradeNo,
                new GasSgpFutureListener(this) {
                    @Override
                    public void onStart(AgnettyResult result) {
                        super.onStart(result);
                        setLoading(true);
                    }

                    @Override
                    public void onComplete(AgnettyResult result) {
                        super.onComplete(result);
                        setLoading(false);
                        // Overwriting the field matters because onReadInfo and
                        // updateWriteStatusByOrderNo read mPayDetailVO later, not the local
                        // result.
                        mPayDetailVO = (ClientPayDetailVO) result.getAttach();
                        showPayDetail(mPayDetailVO);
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
    }


    private void showPayDetail(ClientPayDetailVO mPayDetailVO) {
        if (mPayDetailVO != null) {
            mTvAccount.setText(mPayDetailVO.getUserName() + "(" + mPayDetailVO.getUserCode() + ")");
            // Each of the five label codes sets one drawable. Any other value, null included,
            // leaves the image as the layout set it.
            if ("00".equals(mPayDetailVO.getUserLabel())) {
                mIvAccountType.setImageResource(R.drawable.parent);
            }
            if ("10".equals(mPayDetailVO.getUserLabel())) {
                mIvAccountType.setImageResource(R.drawable.myself);
            }
            if ("20".equals(mPayDetailVO.getUserLabel())) {
                mIvAccountType.setImageResource(R.drawable.tenant);
            }
            if ("30".equals(mPayDetailVO.getUserLabel())) {
                mIvAccountType.setImageResource(R.drawable.friend);
            }
            if ("40".equals(mPayDetailVO.getUserLabel())) {
                mIvAccountType.setImageResource(R.drawable.other);
            }

            // The amount is prefixed with no reformatting: blank gives "¥0.00", while "12.5" gives
            // "¥12.5".
            mTvUserPayFee.setText("¥" + (UtilString.isBlank(mPayDetailVO.getPaidAmount()) ? "0.00" : mPayDetailVO
                    .getPaidAmount()));
            mTvPayType.setText(mPayDetailVO.getPaymentBizTypeStr());
            // The meter-code row shows only when a meter code is present. Otherwise it is removed
            // from the layout with GONE.
            if (UtilString.isNotBlank(mPayDetailVO.getMeterCode())) {
                mLlMeterCodeContainer.setVisibility(View.VISIBLE);
                mTvMeterCode.setText(mPayDetailVO.getMeterCode());
            } else {
                mLlMeterCodeContainer.setVisibility(View.GONE);
            }
            mTvPayMethod.setText(mPayDetailVO.getPaymentMethodStr());
            mTvPayTime.setText(mPayDetailVO.getPaidTime());
            mTvAddr.setText(mPayDetailVO.getUserAddr());
            mTvOrderNo.setText(mPayDetailVO.getPaymentOrderNo());
            // Blank trade numbers and remarks show the placeholder "----" instead of an empty
            // field.
            mTvTradeNo.setText(UtilString.isBlank(mPayDetailVO.getTradeNo()) ? "----" : mPayDetailVO.getTradeNo());
            mTvRemark.setText(UtilString.isBlank(mPayDetailVO.getPaymentRemark()) ? "----" : mPayDetailVO
                    .getPaymentRemark());
            // The charge section is hidden only when both fields are blank. If just one has text,
            // both are set, and the blank one shows as empty.
            if (UtilString.isBlank(mPayDetailVO.getMeterChargeStatusStr()) && UtilString.isBlank(mPayDetailVO
                    .getMeterChargeDesc())) {
                mLlMeterChargeContainer.setVisibility(View.GONE);
            } else {
                mLlMeterChargeContainer.setVisibility(View.VISIBLE);
                mTvMeterChargeStatus.setText(mPayDetailVO.getMeterChargeStatusStr());
                mTvMeterChargeDesc.setText(mPayDetailVO.getMeterChargeDesc());
            }
            // Only these three business types show the transfer section. Every other type hides
            // both the section and the write button.
            if ("BLT_ICCARD_BUY_GAS".equals(mPayDetailVO.getPaymentBizType()) //蓝牙加气
                    || "BLT_METER_BUY_GAS".equals(mPayDetailVO.getPaymentBizType()) //蓝牙加气
                    || "COMM_ICCARD_BUY_GAS".equals(mPayDetailVO.getPaymentBizType()) //普通加气
                    ) {
                mLlTransferContainer.setVisibility(View.VISIBLE);
                // For COMM_ICCARD_BUY_GAS the button is changed only when from is "2"; otherwise
                // its visibility stays as it was. The two Bluetooth types show it whenever the
                // status is not TRANSFERED, whatever from holds.
                if ("COMM_ICCARD_BUY_GAS".equals(mPayDetailVO.getPaymentBizType())) {
                    if ("2".equals(from)) {
                        if ("TRANSFERED".equals(mPayDetailVO.getTransferStatus())) {
                            pay_detail_id_write_card.setVisibility(View.GONE);
                        } else {
                            pay_detail_id_write_card.setVisibility(View.VISIBLE);
                        }
                    }
                } else {//蓝牙加气
                    if ("TRANSFERED".equals(mPayDetailVO.getTransferStatus())) {
                        pay_detail_id_write_card.setVisibility(View.GONE);
                    } else {
                        pay_detail_id_write_card.setVisibility(View.VISIBLE);
                    }
                }
                // The gas value is shown with "m³" appended, so "15" becomes "15m³".
                mTvTransferGas.setText(mPayDetailVO.getGas() + "m³");
                mTvTransferStatus.setText(mPayDetailVO.getTransferStatusStr());
                mTvTransferTime.setText(mPayDetailVO.getTransferTime());
            } else {
                mLlTransferContainer.setVisibility(View.GONE);
                pay_detail_id_write_card.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The same callback goes to readNewDeviceInfo on the connected path and to the device dialog
     * on the scan path, so both paths end here.
     */
    OnReadInfo onReadInfo = new OnReadInfo() {
        @Override
        public void onReadSuccess(final DeviceInfo deviceInfo) {
            hideWaitingDialog();
            // A card whose number differs from the order's card number stops here, before any
            // server call. The Bluetooth connection is left as it is.
            if (!deviceInfo.getDeviceNo().equals(mPayDetailVO.getIccardNo())) {
                UtilGas.toast(PayRecordDetailActivity.this, "卡号和订单中的卡号不匹配");
                return;
            }
            showWaitingDialog("正在验证能否写卡...");
            // The server is sent the user code, the card number, the order number and the card's
            // write random number. Its attached result is a fresh ClientPayDetailVO, and the code
            // below writes from that object.
            GasApplication.mGasYgpFuture.validwrite(mPayDetailVO.getUserCode(), deviceInfo.getDeviceNo(),
                    mPayDetailVO.getPaymentOrderNo(), deviceInfo.getWriteRandNo(), null, new
                            GasYgpFutureListener(PayRecordDetailActivity.this) {
                                @Override
                                public void onStart(AgnettyResult result) {
                                    super.onStart(result);
                                }

                                @Override
                                public void onComplete(AgnettyResult result) {
                                    super.onComplete(result);
                                    hideWaitingDialog();
                                    final ClientPayDetailVO payDetailVO = (ClientPayDetailVO) result.getAttach();
                                    // A null result also takes the else branch: the user sees the
                                    // already-written toast, the device is disconnected and the
                                    // screen closes.
                                    if (payDetailVO != null && !"TRANSFERED".equals(payDetailVO.getTransferStatus())) {//没写卡
                                        // The card type is copied from the local record onto the
                                        // response because the write branch below is chosen from
                                        // the response object.
                                        payDetailVO.setIcCountType(mPayDetailVO.getIcCountType());
                                        // This check ignores case, unlike the outer one. A status
                                        // such as "transfered" passes the outer test but fails
                                        // here, and then no write starts and no message is shown.
                                        if (!"TRANSFERED".equalsIgnoreCase(payDetailVO.getTransferStatus())) {
                                            // The dialog cannot be dismissed by the user, so it
                                            // stays up until a write outcome, a price failure or
                                            // an unknown card type cancels it.
                                            final ProgressDialog progressDialog = new ProgressDialog(PayRecordDetailActivity.this);
                                            progressDialog.setCanceledOnTouchOutside(false);
                                            progressDialog.setCancelable(false);
                                            progressDialog.setMessage("正在写卡");
                                            progressDialog.show();
                                            if ("TOLERANCE_ICCARD".equals(payDetailVO
                                                    .getIcCountType())) {// 容差卡写卡
                                                // A tolerance card is written with the order's gas
                                                // volume and no price object. getGas must hold a
                                                // numeric string, because Double.parseDouble throws
                                                // NumberFormatException otherwise.
                                                GasApplication.mBleManager.writeAmount(Double.parseDouble
                                                        (payDetailVO.getGas()), null, payDetailVO
                                                        .getRandomNo(), payDetailVO.getIcCountType(), new OnWriteAmount() {
                                                    @Override
                                                    public void onWriteSuccess(double writeAmount) {
                                                        progressDialog.cancel();
                                                        // The order is marked TRANSFERED only after a
                                                        // successful write. That request runs on its own and
                                                        // its result is not waited for before the success
                                                        // screen opens.
                                                        GasApplication.mBleManager.disconnectDevice(); // 写卡成功
                                                        updateWriteStatusByOrderNo();
                                                        UtilGas.toast(PayRecordDetailActivity.this, "写卡成功！");
                                                        // Type 1 selects the tolerance-card success screen.
                                                        goSuccessActivity(writeAmount, 1);
                                                        finish();
                                                    }

                                                    @Override
                                                    public void onWriteFailure() {
                                                        progressDialog.cancel();
                                                        UtilGas.toast(PayRecordDetailActivity.this, "写卡失败，请重试！");
                                                    }
                                                });
                                            } else if ("MONEY_ICCARD".equals(payDetailVO
                                                    .getIcCountType())) {// 金额卡写卡
                                                // A money card first needs a price: it is computed
                                                // from the card number, the paid amount and the user
                                                // name. The card is then written with the paid
                                                // amount plus the returned CalculatePriceVo.
                                                AgnettyFuture future = GasApplication.mGasYgpFuture.calculatePrice
                                                        (payDetailVO.getIccardNo(), null, payDetailVO.getPaidAmount(), payDetailVO.getUserName(), new GasYgpFutureListener(PayRecordDetailActivity.this) {
                                                            @Override
                                                            public void onStart(AgnettyResult result) {
                                                                super.onStart(result);
                                                            }

                                                            @Override
                                                            public void onComplete(AgnettyResult result) {
                                                                super.onComplete(result);
                                                                // 获取计算价格后计算气量
                                                                CalculatePriceVo calculatePriceVo = (CalculatePriceVo) result.getAttach();
                                                                // If no price comes back, the write dialog is closed
                                                                // without a message and nothing is written.
                                                                if (calculatePriceVo != null) {
                                                                    GasApplication.mBleManager.writeAmount(Double.parseDouble
                                                                            (payDetailVO.getPaidAmount()), calculatePriceVo, payDetailVO
                                                                            .getRandomNo(), payDetailVO.getIcCountType(), new OnWriteAmount() {
                                                                        @Override
                                                                        public void onWriteSuccess(double writeAmount) {
                                                                            progressDialog.cancel();
                                                                            GasApplication.mBleManager.disconnectDevice();
                                                                            updateWriteStatusByOrderNo();
                                                                            UtilGas.toast(PayRecordDetailActivity.this, "写卡成功！");
                                                                            // Type 2 selects the money-card success screen.
                                                                            goSuccessActivity(writeAmount, 2);
                                                                            finish();
                                                                        }

                                                                        @Override
                                                                        public void onWriteFailure() {
                                                                            progressDialog.cancel();
                                                                            UtilGas.toast(PayRecordDetailActivity.this, "写卡失败，请重试！");
                                                                        }
                                                                    });
                                                                } else {
                                                                    progressDialog.cancel();
                                                                }
                                                            }

                                                            // Failures of the price request only close the write
                                                            // dialog. The card stays connected, so the user can
                                                            // tap write again.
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
                                                attachDestroyFutures(future);
                                            } else {
                                                // A card type other than the two known ones cancels
                                                // the dialog and writes nothing.
                                                progressDialog.cancel();
                                                UtilGas.toast(PayRecordDetailActivity.this, "无法识别卡片类型！");
                                            }
                                        }
                                    } else {
                                        UtilGas.toast(mContext, "该订单已经写卡！");
                                        GasApplication.mBleManager.disconnectDevice();
                                        finish();
                                    }
                                }


                                // If the write check fails or there is no network, the waiting
                                // dialog closes and the whole screen finishes.
                                @Override
                                public void onException(AgnettyResult result) {
                                    super.onException(result);
                                    hideWaitingDialog();
                                    finish();
                                }

                                @Override
                                public void onNetUnavaiable(AgnettyResult result) {
                                    super.onNetUnavaiable(result);
                                    hideWaitingDialog();
                                    finish();
                                }

                            });
        }

        @Override
        public void onReadFailure(int errorCode) {
            hideWaitingDialog();
            // The three known read errors each get their own toast. Any other code gets the
            // generic read-failure toast.
            switch (errorCode) {
                case OnReadInfo.FAILURE_DIANYA_ERROR: //电压不足
                    UtilGas.toast(PayRecordDetailActivity.this, "蓝牙卡电压不够，请更换电池!");
                    break;
                case OnReadInfo.FAILURE_TYPE_OUT_TIME: //读卡失败 超时
                    UtilGas.toast(PayRecordDetailActivity.this, "读卡超时");
                    break;
                case OnReadInfo.FAILURE_TYPE_WRONG_PWD: //密码有误
                    UtilGas.toast(PayRecordDetailActivity.this, "卡读写密码错误");
                    break;
                default:
                    UtilGas.toast(PayRecordDetailActivity.this, "读卡失败");
                    break;
            }
            // After a failed read, both Bluetooth managers are disconnected, but only when a
            // connection exists.
            if (GasApplication.mBleManager.isBleConnected()) {
                GasApplication.mBlueManager.disconnect();
                GasApplication.mBleManager.disconnectDevice();
            }
        }
    };

    /**
     * @Title: onClickWrite
     * @Description: TODO(从蓝牙读取卡片信息)
     * @return: void
     */
    @OnClick(R.id.pay_detail_id_write_card)
    public void onClickWrite() {
        // Checks run in order: support, then Bluetooth being on, then location permission. The
        // first one that fails shows a toast and stops the flow.
        if (!GasApplication.mBlueManager.isSupportBlue()) {
            UtilGas.toast(this, "设备不支持蓝牙！");
            return;
        }
        if (!GasApplication.mBlueManager.isEnableBlue()) {
            UtilGas.toast(this, "请先打开蓝牙！");
            return;
        }
        checkBluetoothPermission();
    }

    /**
     * @Title: showWaitingDialog
     * @Description: TODO(显示进度条)
     * @param message 显示信息
     * @return: void
     */
    public void showWaitingDialog(String message) {
        // The dialog is created on first use; later calls only replace the message and show it
        // again.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }


    /**
     * @Title: hideWaitingDialog
     * @Description: TODO(隐藏进度条)
     * @return: void
     */
    public void hideWaitingDialog() {
        // This does nothing when no waiting dialog was ever created.
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
        }
    }

    /**
     * @Title: goSuccessActivity
     * @Description: TODO(写卡成功界面)
     * @param writeAmount 写卡数目
     * @return: void
     */
    private void goSuccessActivity(double writeAmount, int type) {
        // Type 1 means a tolerance card and any other value a money card. Both screens get "-1"
        // and the amount as a string, so 20.0 becomes "20.0".
        if (type == 1) { // 容差卡
            IntentManager.goBleICCardPaySuccessActivity(PayRecordDetailActivity.this, "-1", writeAmount + "");
        } else { // 金额卡
            IntentManager.goBleICCardMoneyPaySuccessActivity(PayRecordDetailActivity.this, "-1", writeAmount + "");
        }
    }


    private void startScan() {
        // A new scan dialog is built on every call, even on the connected path, where it is never
        // shown.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        // An existing connection is read at once with the order's card type. Otherwise a scan runs
        // first and the user picks a device.
        if (GasApplication.mBleManager.isBleConnected()) {
            showWaitingDialog("正在读取设备信息");
            GasApplication.mBleManager.readNewDeviceInfo(mPayDetailVO.getIcCountType(), onReadInfo);
        } else {//蓝牙未连接 扫描设备
            GasApplication.mBlueManager.scanDevices(new OnScanDeviceListener() {
                @Override
                public void onStartScan() {
                    // The scan callbacks touch the dialogs only inside runOnUiThread, so the UI
                    // work runs on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.setMessage("正在扫描...");
                            progressDialog.show();
                        }
                    });

                }

                @Override
                public void onScanComplete(final List<BluetoothDevice> devices) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.cancel();
                            // A null or empty device list shows "not found" and does not open the
                            // device dialog.
                            if (devices != null && devices.size() > 0) {
                                // The dialog gets the order's card type and onReadInfo, the same
                                // pair that readNewDeviceInfo receives on the connected path.
                                buleDeviceDialog.setCardType(mPayDetailVO.getIcCountType());
                                buleDeviceDialog.show();
                                buleDeviceDialog.refreshDevices(devices, onReadInfo);
                            } else {
                                UtilGas.toast(PayRecordDetailActivity.this, "未找到蓝牙设备");
                            }
                        }
                    });
                }
            });
        }
    }


    /**
     * The request code that onRequestPermissionsResult matches to resume the scan.
     */
    private int REQUEST_LOCATION_PERMISSION = 100;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            // An empty result array, as when the permission request is interrupted, counts as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScan();
            } else {
                Toast.makeText(this, "蓝牙权限未开启,请设置", Toast.LENGTH_SHORT).show();
            }
        }
        // super is called for every request code, this one included.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void checkBluetoothPermission() {
        // Before Android M, permissions are granted at install, so the scan starts directly. From
        // M on, coarse location is requested first if it is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //校验是否已具有模糊定位权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        REQUEST_LOCATION_PERMISSION);
            } else {
                startScan();
            }
        } else {
            startScan();
        }

    }

    @Override
    protected void onDestroy() {
        // mProgressDialog is null when no waiting dialog was ever shown. Any exception from
        // dismiss is caught and printed, so the exception never stops the destroy.
        try {
            mProgressDialog.dismiss();
        } catch (Exception e) {
            System.out.println("myDialog取消，失败！");
        }
        super.onDestroy();
    }

    private void updateWriteStatusByOrderNo() {
        // Reports TRANSFERED for the order to the server, using the user code, card number and
        // order number of mPayDetailVO. Each callback only calls super, so there is no retry and
        // no change to the UI here.
        GasApplication.mGasYgpFuture.updateWriteStatus(mPayDetailVO.getUserCode(), mPayDetailVO.getIccardNo()
                , mPayDetailVO.getPaymentOrderNo(), "TRANSFERED", new GasYgpFutureListener(this) {
                    @Override
                    public void onStart(AgnettyResult result) {
                        super.onStart(result);
                    }

                    @Override
                    public void onComplete(AgnettyResult result) {
                        super.onComplete(result);
                    }

                    @Override
                    public void onException(AgnettyResult result) {
                        super.onException(result);
                    }

                    @Override
                    public void onNetUnavaiable(AgnettyResult result) {
                        super.onNetUnavaiable(result);
                    }
                });
    }
}
