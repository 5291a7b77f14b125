/*
 * Picks a supported Bluetooth device from a scanned list, reads the card or meter behind it, and,
 * when an order is set, writes the paid gas or amount to it. Devices whose name starts with "WX"
 * use mBlueManager: connect, read the user code, validate the order on the server, then send a
 * SaveInitReq. Other matching devices use mBleManager: connect if needed, wait 5000 ms, read
 * device info into onReadInfo (or a caller-supplied OnReadInfo), validate, then call writeAmount.
 * userCode and paymentOrderNo must be set before refreshDevices for the write path; otherwise a
 * read opens a gas selection screen. After a successful write the order is reported as TRANSFERED
 * and the hosting activity finishes.
 */
package com.lansavio.gasbusiness.ui.dialog;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.ld.blecardlibrarydes.ble.SampleGattAttributes;
import com.lansavio.blecore.listener.OnConnectDeviceListener;
import com.lansavio.blecore.listener.OnDeliverDeviceListener;
import com.lansavio.blecore.protocol.handler.BjUserCodeHandler;
import com.lansavio.blecore.protocol.handler.SaveInitHandler;
import com.lansavio.blecore.protocol.resp.SdjhRechargeResp;
import com.lansavio.blecore.protocol.resp.ZrUserCodeResp;
import com.lansavio.blecore.req.GetUserCodeReq;
import com.lansavio.blecore.req.SaveInitReq;
import com.lansavio.blecore.resp.BaseResponse;
import com.lansavio.frameworkbase.future.core.AgnettyFuture;
import com.lansavio.frameworkbase.future.core.AgnettyResult;
import com.lansavio.frameworkbase.utils.UtilString;
import com.lansavio.frameworkui.base.BaseActivity;
import com.lansavio.frameworkui.base.BaseDialog;
import com.lansavio.gasbusiness.R;
import com.lansavio.gasbusiness.application.GasApplication;
import com.lansavio.gasbusiness.application.IntentManager;
import com.lansavio.gasbusiness.ble.OnConnectDevice;
import com.lansavio.gasbusiness.ble.OnReadInfo;
import com.lansavio.gasbusiness.ble.OnWriteAmount;
import com.lansavio.gasbusiness.data.bean.DeviceInfo;
import com.lansavio.gasbusiness.future.base.GasYgpFutureListener;
import com.lansavio.gasbusiness.future.resp.CalculatePriceVo;
import com.lansavio.gasbusiness.future.resp.ClientPayDetailVO;
import com.lansavio.gasbusiness.utils.UtilGas;

import java.util.List;

/**
 * The hosting activity is kept so that callbacks can show toasts, open screens and finish it after
 * a write. The dialog itself only supplies a title and a device container.
 */
public class BuleDeviceDialog extends BaseDialog implements View.OnClickListener {
    private BaseActivity mActivity;
    private LinearLayout mLlDevices;
    private ProgressDialog mProgressDialog;
    private Handler mHandler;
    /**
     * Chooses how a validated order is written. "TOLERANCE_ICCARD" writes the order's gas volume
     * directly, and "MONEY_ICCARD" first asks the server to price the paid amount. Other values
     * take neither branch. The value is also passed to readNewDeviceInfo.
     */
    private String cardType;
    /**
     * Holds the card or meter number from the latest successful read. updateWriteStatusByOrderNo
     * reports this number, so a write must follow a read in the same dialog instance.
     */
    private String iccardNo;
    /**
     * Together with paymentOrderNo, this decides the mode after a read. If both are non-blank, the
     * order is validated and written; if either is blank, a gas selection screen opens instead.
     */
    private String userCode;
    private String paymentOrderNo;

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getPaymentOrderNo() {
        return paymentOrderNo;
    }

    public void setPaymentOrderNo(String paymentOrderNo) {
        this.paymentOrderNo = paymentOrderNo;
    }

    public BuleDeviceDialog(BaseActivity context) {
        super(context);
        this.mActivity = context;
    }

    public BuleDeviceDialog(BaseActivity context, int themeResId) {
        super(context, themeResId);
        this.mActivity = context;
    }

    @Override
    protected void initViews() {
        setTitle("未找到蓝牙设备，请重试！");
        hideDouble();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.dialog_device);
        mLlDevices = findViewById(R.id.list_view);
        // Created here and recreated lazily by showWaitingDialog if null. This one dialog serves
        // every connecting and reading message.
        this.mProgressDialog = new ProgressDialog(this.mActivity);
        // Bound to the thread that runs initLayout. It is used only to delay the device read after
        // a connection.
        mHandler = new Handler();
    }

    /**
     * Walks the list in order and connects only the first device whose name contains one of the
     * four markers. Unnamed devices are skipped, and if nothing matches, nothing happens. Example:
     * for [null name, "LKT-01", "WX-2"], only "LKT-01" is connected.
     */
    public void refreshDevices(List<BluetoothDevice> devices) {
        mLlDevices.removeAllViews();
        // Connect to the first supported reader or meter found
        for (BluetoothDevice device : devices) {
            if (device.getName() == null) continue;
            if (device.getName().contains("WX") || device.getName().contains("LKT") || device.getName().contains
                    (SampleGattAttributes.DUKAQI) || device.getName().contains(SampleGattAttributes.DUKAQI2)) {
                connectBleDevice(device);
                break;
            }
        }
    }

    /**
     * Same selection as the one-argument overload, but first stores the given callback. From then
     * on, reads on the mBleManager path for this dialog instance use that callback instead of
     * onReadInfo.
     */
    public void refreshDevices(List<BluetoothDevice> devices, OnReadInfo onReadInfoOther) {
        this.onReadInfoOther = onReadInfoOther;
        mLlDevices.removeAllViews();
        for (BluetoothDevice device : devices) {
            if (device.getName() == null) continue;
            if (device.getName().contains("WX") || device.getName().contains("LKT") || device.getName().contains
                    (SampleGattAttributes.DUKAQI) || device.getName().contains(SampleGattAttributes.DUKAQI2)) {
                connectBleDevice(device);
                break;
            }
        }
    }

    /**
     * When non-null, replaces onReadInfo as the read callback, so the validate-and-write logic
     * below it does not run.
     */
    OnReadInfo onReadInfoOther;
    /**
     * Default read callback for devices not starting with "WX". It validates the order against the
     * card just read and writes to it, or opens a selection screen when there is no order.
     */
    OnReadInfo onReadInfo = new OnReadInfo() {
        @Override
        public void onReadSuccess(final DeviceInfo deviceInfo) {
            hideWaitingDialog();
            // Saved before branching so that a later updateWriteStatusByOrderNo reports the card
            // that was actually read.
            iccardNo = deviceInfo.getDeviceNo();
            if (UtilString.isNotBlank(userCode) && UtilString.isNotBlank(paymentOrderNo)) {
                Log.d("kkk", "volumn:" + deviceInfo.getVolume() + "  iccard:" + deviceInfo.getDeviceNo());
                // Sends the user code, card number, order number and the card's write random
                // number. The null fills the slot that the meter path fills with its DES string.
                // The server's ClientPayDetailVO arrives as the result attachment.
                GasApplication.mGasYgpFuture.validwrite(userCode, deviceInfo.getDeviceNo(), paymentOrderNo, deviceInfo.getWriteRandNo(), null, new GasYgpFutureListener(mActivity) {
                    @Override
                    public void onStart(AgnettyResult agnettyResult) {
                        super.onStart(agnettyResult);
                    }

                    @Override
                    public void onComplete(AgnettyResult agnettyResult) {
                        super.onComplete(agnettyResult);
                        final ClientPayDetailVO payDetailVO = (ClientPayDetailVO) agnettyResult.getAttach();
                        // Refuses to write an order to a different card: the number read from the
                        // card must equal the order's card number.
                        if (deviceInfo.getDeviceNo().equals(payDetailVO.getIccardNo())) {
                            // An order already marked TRANSFERED (case-insensitive) is skipped
                            // with no message, so a paid order is not written twice.
                            if (!"TRANSFERED".equalsIgnoreCase(payDetailVO.getTransferStatus())) {
                                // Kept separate from mProgressDialog, so hideWaitingDialog calls
                                // do not close it. Only the write or pricing callbacks close it,
                                // and it cannot be dismissed by the user.
                                final ProgressDialog progressDialog = new ProgressDialog(mActivity);
                                progressDialog.setCanceledOnTouchOutside(false);
                                progressDialog.setCancelable(false);
                                progressDialog.setMessage("正在写卡");
                                progressDialog.show();
                                if ("TOLERANCE_ICCARD".equals(cardType)) {
                                    // Writes the order's gas value parsed as a double, with no
                                    // price object. Double.parseDouble throws if the gas string is
                                    // null or not numeric.
                                    GasApplication.mBleManager.writeAmount(Double.parseDouble(payDetailVO.getGas()), null, payDetailVO
                                            .getRandomNo(), cardType, new
                                            OnWriteAmount() {
                                                @Override
                                                public void onWriteSuccess(double gasNum) {
                                                    progressDialog.cancel();
                                                    // On success, disconnects first, then reports the
                                                    // order as TRANSFERED, then finishes the activity,
                                                    // which ends the whole flow.
                                                    GasApplication.mBleManager.disconnectDevice();
                                                    updateWriteStatusByOrderNo();
                                                    UtilGas.toast(mActivity, "写卡成功！");
                                                    mActivity.finish();
                                                }

                                                @Override
                                                public void onWriteFailure() {
                                                    // On failure, only the progress dialog closes and a
                                                    // retry message shows. The device is not
                                                    // disconnected here.
                                                    progressDialog.cancel();
                                                    UtilGas.toast(mActivity, "写卡失败，请重试！");
                                                }
                                            });
                                } else if ("MONEY_ICCARD".equals(cardType)) {
                                    // For money cards, the server prices the paid amount for this
                                    // card and user before anything is written. The future is
                                    // registered with the activity through attachDestroyFutures.
                                    AgnettyFuture future = GasApplication.mGasYgpFuture.calculatePrice(payDetailVO.getIccardNo(), null,
                                            payDetailVO.getPaidAmount(), payDetailVO.getUserName(), new
                                                    GasYgpFutureListener(mActivity) {
                                                        @Override
                                                        public void onStart(AgnettyResult agnettyResult) {
                                                            super.onStart(agnettyResult);
                                                        }

                                                        @Override
                                                        public void onComplete(AgnettyResult agnettyResult) {
                                                            super.onComplete(agnettyResult);
                                                            CalculatePriceVo val = (CalculatePriceVo) agnettyResult.getAttach();
                                                            // A null price result closes the progress dialog
                                                            // without writing and without a message. Otherwise
                                                            // the paid amount and the price result go to
                                                            // writeAmount together.
                                                            if (val != null) {
                                                                GasApplication.mBleManager.writeAmount(Double.parseDouble(payDetailVO
                                                                        .getPaidAmount()), val, payDetailVO.getRandomNo(), cardType, new
                                                                        OnWriteAmount() {
                                                                            @Override
                                                                            public void onWriteSuccess(double
                                                                                                               gasNum) {
                                                                                progressDialog.cancel();
                                                                                GasApplication.mBleManager
                                                                                        .disconnectDevice();
                                                                                updateWriteStatusByOrderNo();
                                                                                UtilGas.toast(mActivity, "写卡成功！");
                                                                                mActivity.finish();
                                                                            }

                                                                            @Override
                                                                            public void onWriteFailure() {
                                                                                progressDialog.cancel();
                                                                                UtilGas.toast(mActivity, "写卡失败，请重试！");
                                                                            }
                                                                        });
                                                            } else {
                                                                progressDialog.cancel();
                                                            }
                                                        }

                                                        @Override
                                                        public void onException(AgnettyResult agnettyResult) {
                                                            super.onException(agnettyResult);
                                                            progressDialog.cancel();
                                                        }

                                                        @Override
                                                        public void onNetUnavaiable(AgnettyResult agnettyResult) {
                                                            super.onNetUnavaiable(agnettyResult);
                                                            progressDialog.cancel();
                                                        }
                                                    });
                                    mActivity.attachDestroyFutures(future);
                                }
                            }
                        } else {
                            UtilGas.toast(mActivity, "卡号和订单中的卡号不匹配");
                        }
                    }

                    @Override
                    public void onException(AgnettyResult agnettyResult) {
                        super.onException(agnettyResult);
                        hideWaitingDialog();
                    }

                    @Override
                    public void onNetUnavaiable(AgnettyResult agnettyResult) {
                        super.onNetUnavaiable(agnettyResult);
                        hideWaitingDialog();
                    }
                });
            } else {
                // No order is set, so the matching selection screen opens with the card number and
                // the volume converted to a string by string concatenation. Card types other than
                // these two open nothing.
                if ("TOLERANCE_ICCARD".equals(cardType)) {
                    IntentManager.goBleICCardSelectGasActivity(mActivity, deviceInfo.getDeviceNo(), deviceInfo.getVolume() +
                            "");
                } else if ("MONEY_ICCARD".equals(cardType)) {
                    IntentManager.goMoneyBleICCardSelectGasActivity(mActivity, deviceInfo.getDeviceNo(), deviceInfo
                            .getVolume() + "");
                }
            }
        }

        @Override
        public void onReadFailure(int code) {
            hideWaitingDialog();
            // 4: battery voltage too low, 1: read timeout, 2: card password error
            if (code != OnReadInfo.FAILURE_DIANYA_ERROR) {
                switch (code) {
                    case OnReadInfo.FAILURE_TYPE_OUT_TIME:
                        UtilGas.toast(mActivity, "读卡超时");
                        break;
                    case OnReadInfo.FAILURE_TYPE_WRONG_PWD:
                        UtilGas.toast(mActivity, "卡读写密码错误");
                        break;
                    default:
                        UtilGas.toast(mActivity, "读卡失败");
                        break;
                }
            } else {
                UtilGas.toast(mActivity, "蓝牙卡电压不够，请更换电池!");
            }
            // Both managers are disconnected only when mBleManager reports a connection.
            // connectBleDevice then takes the connectDevice route on the next attempt instead of
            // reading over the old link.
            if (GasApplication.mBleManager.isBleConnected()) {
                GasApplication.mBlueManager.disconnect();
                GasApplication.mBleManager.disconnectDevice();
            }
        }
    };

    /**
     * Reads the user code from a "WX" device with a GetUserCodeReq handled by BjUserCodeHandler.
     * The response data is cast to ZrUserCodeResp, and another type would throw
     * ClassCastException. The waiting dialog is closed on every outcome.
     */
    private void readMeterInfo() {
        final GetUserCodeReq req = new GetUserCodeReq();
        req.buildCommand();
        req.setProtocolHandler(new BjUserCodeHandler());
        showWaitingDialog("正在读取表具信息...");
        GasApplication.mBlueManager.sendRequest2BuleDevice(req, new OnDeliverDeviceListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onOutOfTime() {
                hideWaitingDialog();
                UtilGas.toast(mContext, "读取表具信息超时！");
            }

            @Override
            public void onResponse2Mobile(BaseResponse response) {
                hideWaitingDialog();
                final ZrUserCodeResp resp = (ZrUserCodeResp) response.getData();
                iccardNo = resp.getCardId();
                if (UtilString.isNotBlank(userCode) && UtilString.isNotBlank(paymentOrderNo)) {
                    // The meter's serial number and DES string go to the server with the user
                    // code, card number and order number. The ClientPayDetailVO that comes back
                    // carries the random number and save command needed for the write.
                    GasApplication.mGasYgpFuture.validwrite(userCode, iccardNo, paymentOrderNo, resp.getSerialNumber(),
                            resp.getDesStr(),
                            new GasYgpFutureListener(mActivity) {
                                @Override
                                public void onStart(AgnettyResult agnettyResult) {
                                    super.onStart(agnettyResult);
                                }

                                @Override
                                public void onComplete(AgnettyResult agnettyResult) {
                                    super.onComplete(agnettyResult);
                                    ClientPayDetailVO payDetailVO = (ClientPayDetailVO) agnettyResult.getAttach();
                                    // Same card check as the other path, comparing the meter's
                                    // card id with the order's card number. Already transferred
                                    // orders are silently skipped.
                                    if (resp.getCardId().equals(payDetailVO.getIccardNo())) {
                                        if (!"TRANSFERED".equalsIgnoreCase(payDetailVO.getTransferStatus())) {
                                            writeAmountToMeter(payDetailVO.getRandomNo(), payDetailVO.getSaveCmd());
                                        }
                                    } else {
                                        UtilGas.toast(mActivity, "卡号和订单中的卡号不匹配");
                                    }
                                }

                                @Override
                                public void onException(AgnettyResult agnettyResult) {
                                    super.onException(agnettyResult);
                                    hideWaitingDialog();
                                }

                                @Override
                                public void onNetUnavaiable(AgnettyResult agnettyResult) {
                                    super.onNetUnavaiable(agnettyResult);
                                    hideWaitingDialog();
                                }
                            });
                } else {
                    // No order is set, so the meter selection screen opens with the card id and
                    // getSyql() converted to a string.
                    IntentManager.goBleMeterSelectGasActivity(mContext, resp.getCardId(), String.valueOf(resp.getSyql()));
                }
            }

            @Override
            public void onSend2BuleDeviceComplete() {

            }

            @Override
            public void onError(Exception e) {
                hideWaitingDialog();
                UtilGas.toast(mContext, "读取表具信息出错！");
            }
        });
    }

    /**
     * Sends the server-supplied save command and random number to the meter as a SaveInitReq. The
     * handler is attached before buildCommand. A separate non-cancelable progress dialog stays up
     * until a response, timeout or error arrives.
     */
    private void writeAmountToMeter(String randomNo, String saveCmd) {
        SaveInitReq req2 = new SaveInitReq();
        req2.setDataStr(saveCmd);
        req2.setRandomNoStr(randomNo);
        req2.setProtocolHandler(new SaveInitHandler());
        req2.buildCommand();
        final ProgressDialog progressDialog = new ProgressDialog(mActivity);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("正在写卡");
        progressDialog.show();
        GasApplication.mBlueManager.sendRequest2BuleDevice(req2, new OnDeliverDeviceListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onOutOfTime() {
                // Dialog and toast work is posted through runOnUiThread, so this callback works
                // whichever thread delivers it.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.cancel();
                        UtilGas.toast(mActivity, "请求超时");
                    }
                });
            }

            @Override
            public void onResponse2Mobile(BaseResponse response) {
                progressDialog.cancel();
                // A null response is treated as a parse failure: a message is shown and no status
                // update happens.
                if (response == null) {
                    UtilGas.toast(mContext, "数据解析出错！");
                    return;
                }
                SdjhRechargeResp res = (SdjhRechargeResp) response.getData();
                // A blank error code means the write succeeded: disconnect, report TRANSFERED,
                // then finish. Any other error code is shown to the user as it stands, and the
                // connection is left open.
                if (UtilString.isBlank(res.getErrCode())) {
                    UtilGas.toast(mActivity, "写卡成功");
                    GasApplication.mBlueManager.disconnect();
                    updateWriteStatusByOrderNo();
                    mActivity.finish();
                } else {
                    UtilGas.toast(mContext, res.getErrCode());
                }
            }

            @Override
            public void onSend2BuleDeviceComplete() {

            }

            @Override
            public void onError(final Exception e) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.cancel();
                        UtilGas.toast(mActivity, "异常：" + e.getMessage());
                    }
                });
            }
        });

    }

    /**
     * Closes this dialog first so that only the progress dialogs remain. startsWith("WX") is
     * stricter than the contains check in refreshDevices. For example, "AWX1" passes the filter
     * but takes the mBleManager branch.
     */
    private void connectBleDevice(BluetoothDevice device) {
        cancel();
        if (device.getName().startsWith("WX")) {
            showWaitingDialog("正在连接...");
            GasApplication.mBlueManager.connectBleDevice(device, new OnConnectDeviceListener() {
                @Override
                public void onConnecting() {

                }

                @Override
                public void onBluetoothConnected() {
                }

                @Override
                public void onBluetoothDeliverPrepare(BluetoothDevice device) {
                    // Reading starts only once the link is ready for delivery.
                    // onBluetoothConnected does nothing, so the first request is never sent before
                    // this point.
                    hideWaitingDialog();
                    readMeterInfo();
                }

                @Override
                public void onDisconnected() {
                    hideWaitingDialog();
                    UtilGas.toast(mContext, "断开连接");
                }

                @Override
                public void onException(Exception e) {
                    hideWaitingDialog();
                    UtilGas.toast(mContext, "连接出错");
                }
            });
        } else {
            // If the device is already connected, the read starts immediately, skipping the
            // connect step and the 5000 ms delay that onConnectDevice adds.
            if (GasApplication.mBleManager.isBleConnected()) {
                showWaitingDialog("正在读取设备信息");
                GasApplication.mBleManager.readNewDeviceInfo(cardType, onReadInfoOther == null ? onReadInfo : onReadInfoOther);
            } else {
                showWaitingDialog("正在连接蓝牙");
                GasApplication.mBleManager.connectDevice(device, onConnectDevice);
            }
        }
    }

    /**
     * Callback for connectDevice on the non-"WX" path. After a connection it swaps the waiting
     * message and schedules the device read.
     */
    OnConnectDevice onConnectDevice = new OnConnectDevice() {

        @Override
        public void onConnected() {
            hideWaitingDialog();
            showWaitingDialog("正在读取设备信息");
            // The read runs 5000 ms after the connection on mHandler. The reading message stays
            // visible during the wait, and the callback is chosen at run time, not when it is
            // scheduled.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    GasApplication.mBleManager.readNewDeviceInfo
                            (cardType, onReadInfoOther == null ? onReadInfo : onReadInfoOther);
                }
            }, 5000);
        }

        @Override
        public void onDisconnected() {
            hideWaitingDialog();
            UtilGas.toast(mActivity, "蓝牙连接已断开");
        }

        @Override
        public void onTimeOut() {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reports a timeout only if still not connected, so a timeout that arrives
                    // after a successful connection shows nothing and leaves the waiting dialog
                    // up.
                    if (!GasApplication.mBleManager.isBleConnected()) {
                        hideWaitingDialog();
                        UtilGas.toast(mActivity, "连接超时");
                    }
                }
            });
        }
    };

    @Override
    public void onClick(View v) {
    }

    /**
     * Reuses the single shared dialog. A second call while it is showing just replaces the
     * message.
     */
    public void showWaitingDialog(String msg) {
        if (this.mProgressDialog == null) {
            this.mProgressDialog = new ProgressDialog(this.mActivity);
        }
        this.mProgressDialog.setMessage(msg);
        this.mProgressDialog.show();
    }

    public void hideWaitingDialog() {
        if (this.mProgressDialog != null)
            this.mProgressDialog.cancel();
    }

    /**
     * Reports the current userCode, iccardNo and paymentOrderNo as TRANSFERED. Every listener
     * override only delegates to GasYgpFutureListener. Callers finish the activity right after
     * this call without waiting for the result.
     */
    private void updateWriteStatusByOrderNo() {
        GasApplication.mGasYgpFuture.updateWriteStatus(userCode, iccardNo, paymentOrderNo, "TRANSFERED", new
                GasYgpFutureListener(mActivity) {
                    @Override
                    public void onStart(AgnettyResult agnettyResult) {
                        super.onStart(agnettyResult);
                    }

                    @Override
                    public void onComplete(AgnettyResult agnettyResult) {
                        super.onComplete(agnettyResult);
                    }

                    @Override
                    public void onException(AgnettyResult agnettyResult) {
                        super.onException(agnettyResult);
                    }

                    @Override
                    public void onNetUnavaiable(AgnettyResult agnettyResult) {
                        super.onNetUnavaiable(agnettyResult);
                    }
                });
    }
}
