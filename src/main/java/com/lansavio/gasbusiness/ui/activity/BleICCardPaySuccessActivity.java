/*
 * Shows the result screen after an IC-card gas payment and, unless the caller passes the userCode
 * "-1", drives loading the purchased gas onto a Bluetooth card. Control runs
 * checkBluetoothPermission, then startScan, which either reads the already connected device or
 * scans and hands the found devices to the device dialog; both paths report to onReadInfo. A
 * successful read triggers the validwrite server call, and writeAmount runs only when the returned
 * card number matches the card read and the order is not yet transferred. After a successful
 * write, updateWriteStatusByOrderNo reports the new status to the server. mDeviceInfo, userCode
 * and paymentOrderNo are shared across these callbacks, and showWaitingDialog and
 * hideWaitingDialog reuse one mProgressDialog.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansavio.blecore.listener.OnScanDeviceListener;
import com.lansavio.frameworkbase.future.core.AgnettyResult;
import com.lansavio.frameworkui.base.BaseTopActivity;
import com.lansavio.gasbusiness.R;
import com.lansavio.gasbusiness.application.GasApplication;
import com.lansavio.gasbusiness.ble.OnReadInfo;
import com.lansavio.gasbusiness.ble.OnWriteAmount;
import com.lansavio.gasbusiness.data.bean.DeviceInfo;
import com.lansavio.gasbusiness.future.base.GasYgpFutureListener;
import com.lansavio.gasbusiness.future.resp.ClientPayDetailVO;
import com.lansavio.gasbusiness.ui.dialog.BuleDeviceDialog;
import com.lansavio.gasbusiness.utils.UtilGas;

import java.util.List;

public class BleICCardPaySuccessActivity extends BaseTopActivity {

    @BindView(R.id.activity_wxpay_entry_msg)
    TextView activity_wxpay_entry_msg;
    @BindView(R.id.activity_wxpay_entry_detail)
    Button activity_wxpay_entry_detail;

    /**
     * Device picker created once in initViews; startScan fills it with scanned devices and gives
     * it onReadInfo, userCode and paymentOrderNo.
     */
    private BuleDeviceDialog buleDeviceDialog;
    /**
     * Read from the intent; in the userCode "-1" branch of initViews it is overwritten with the
     * formatted gas quantity instead of an order number.
     */
    private String paymentOrderNo;
    private String userCode;
    private ProgressDialog mProgressDialog;

    /**
     * Set only in onReadSuccess before validwrite is sent; updateWriteStatusByOrderNo reads its
     * device number, so that method must only run after a successful read.
     */
    private DeviceInfo mDeviceInfo;
    /**
     * Single read callback shared by the direct read in startScan and the device dialog, so both
     * paths go through the same validation and write steps.
     */
    OnReadInfo onReadInfo = new OnReadInfo() {
        @Override
        public void onReadSuccess(final DeviceInfo deviceInfo) {
            // Closes the "reading" message before the same mProgressDialog is reused for the
            // validation message.
            hideWaitingDialog();
            showWaitingDialog("正在验证能否写卡...");
            mDeviceInfo = deviceInfo;
            // Sends the user, the card number, the order and the card's write random number; the
            // server reply in onComplete decides whether a write happens.
            GasApplication.mGasYgpFuture.validwrite(userCode, mDeviceInfo.getDeviceNo(), paymentOrderNo, mDeviceInfo.getWriteRandNo(), null, new GasYgpFutureListener(BleICCardPaySuccessActivity.this) {
                @Override
                public void onStart(AgnettyResult result) {
                    super.onStart(result);
                }

                @Override
                public void onComplete(AgnettyResult result) {
                    super.onComplete(result);
                    hideWaitingDialog();
                    ClientPayDetailVO mClientPayDetailVO = (ClientPayDetailVO) result.getAttach();
                    // A card whose number differs from the order's IC card number stops the flow
                    // before any write, so gas cannot be loaded onto the wrong card.
                    if (!deviceInfo.getDeviceNo().equals(mClientPayDetailVO.getIccardNo())) {
                        UtilGas.toast(BleICCardPaySuccessActivity.this, "卡号和订单中的卡号不匹配");
                        return;
                    }

                    // Only orders whose transfer status is not "TRANSFERED" (compared ignoring
                    // case) are written; an already transferred order just shows a toast.
                    if (!"TRANSFERED".equalsIgnoreCase(mClientPayDetailVO.getTransferStatus())) {
                        // A separate dialog that cannot be cancelled by touch or back, so the user
                        // cannot dismiss it while the card write is running.
                        final ProgressDialog progressDialog = new ProgressDialog(BleICCardPaySuccessActivity.this);
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage("正在写卡");
                        progressDialog.show();
                        // The gas quantity arrives as a string and is parsed to double, so a
                        // non-numeric value throws here; the random number and count type from the
                        // server are passed to the card write unchanged.
                        GasApplication.mBleManager.writeAmount(Double.parseDouble(mClientPayDetailVO.getGas()), null, mClientPayDetailVO.getRandomNo(), mClientPayDetailVO.getIcCountType(), new OnWriteAmount() {
                            @Override
                            public void onWriteSuccess(double amount) {
                                progressDialog.cancel();
                                // The device is disconnected before the server status update and
                                // the UI change.
                                GasApplication.mBleManager.disconnectDevice();
                                //更新服务器端的发行状态为已完成
                                updateWriteStatusByOrderNo();
                                UtilGas.toast(BleICCardPaySuccessActivity.this, "写卡成功！");
                                // Shows the amount reported by the write callback, not the ordered
                                // quantity.
                                activity_wxpay_entry_msg.setText("卡内余量：" + amount + "m³");
                                activity_wxpay_entry_detail.setText("写卡成功");
                            }

                            @Override
                            public void onWriteFailure() {
                                // Connection and button text are left as they are, so the user can
                                // tap the button again to repeat the flow.
                                progressDialog.cancel();
                                UtilGas.toast(BleICCardPaySuccessActivity.this, "写卡失败，请重试！");
                            }
                        });
                    } else {
                        UtilGas.toast(mContext, "订单已圈存");
                    }
                }

                @Override
                public void onException(AgnettyResult result) {
                    super.onException(result);
                    // On a server error or missing network only the dialog closes; no card write
                    // is attempted.
                    hideWaitingDialog();
                }

                @Override
                public void onNetUnavaiable(AgnettyResult result) {
                    super.onNetUnavaiable(result);
                    hideWaitingDialog();
                }
            });
            //校验能否写卡的后台返回数据，需要返回当前订单是否圈存成功，如果成功了，则提示，如果失败，则表示可以继续写卡，如果有错误，则给出提示，禁止继续写卡

        }

        @Override
        public void onReadFailure(int errorCode) {
            hideWaitingDialog();
            // Known error codes get specific messages; any other code falls through to the generic
            // read-failure toast.
            switch (errorCode) {
                case OnReadInfo.FAILURE_TYPE_OUT_TIME:
                    UtilGas.toast(BleICCardPaySuccessActivity.this, "读卡超时");
                    break;
                case OnReadInfo.FAILURE_TYPE_WRONG_PWD:
                    UtilGas.toast(BleICCardPaySuccessActivity.this, "卡读写密码错误");
                    break;
                case OnReadInfo.FAILURE_DIANYA_ERROR:
                    UtilGas.toast(BleICCardPaySuccessActivity.this, "蓝牙卡电压不够，请更换电池!");
                    break;
                default:
                    UtilGas.toast(BleICCardPaySuccessActivity.this, "读卡失败");
                    break;
            }
            // Disconnecting here means the next startScan sees no connection and scans again
            // instead of reading a stale device.
            if (GasApplication.mBleManager.isBleConnected()) {
                GasApplication.mBlueManager.disconnect();
                GasApplication.mBleManager.disconnectDevice();
            }
        }
    };

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initSystemBar() {

    }

    @Override
    protected void initTop() {
        showTitle("付款成功");
    }

    @Override
    protected void initLayout() {
        setContent(R.layout.activity_ble_iccard_pay_success);
    }

    @Override
    protected void initViews() {
        super.initViews();
        buleDeviceDialog = new BuleDeviceDialog(this, R.style.res_theme_dialog_base);
        paymentOrderNo = getIntent().getStringExtra("paymentOrderNo");
        userCode = getIntent().getStringExtra("userCode");
        // "-1" means the card was already written: paymentOrderNo then holds a quantity, e.g.
        // "12.5" is formatted to "12.50" and shown as the card balance with no Bluetooth work.
        if (userCode.equals("-1")) {
            paymentOrderNo = String.format("%.2f", Double.parseDouble(paymentOrderNo));
            activity_wxpay_entry_msg.setText("卡内余量：" + paymentOrderNo + "m³");
            activity_wxpay_entry_detail.setText("写卡成功");
        } else {
            // The automatic permission check and scan start 500 ms later on the main thread; this
            // path skips the support and enabled checks made in onClickWrite.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkBluetoothPermission();
                }
            }, 500);
        }
    }

    @OnClick({R.id.activity_wxpay_entry_detail})
    public void onClickWrite() {
        // The button text doubles as state: "马上写卡" starts the Bluetooth flow after support and
        // enabled checks, any other text (e.g. "写卡成功") closes the screen.
        if ("马上写卡".equals(activity_wxpay_entry_detail.getText().toString())) {
            if (!GasApplication.mBlueManager.isSupportBlue()) {
                UtilGas.toast(this, "设备不支持蓝牙！");
                return;
            }

            if (!GasApplication.mBlueManager.isEnableBlue()) {
                UtilGas.toast(this, "请先打开蓝牙！");
                return;
            }
            checkBluetoothPermission();
        } else {
            finish();
        }
    }

    public void showWaitingDialog(String msg) {
        // Created lazily once and reused, so each call only swaps the message on the same dialog.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    public void hideWaitingDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
        }
    }

    private void startScan() {
        // A scan-only dialog, separate from mProgressDialog, shown in onStartScan and closed in
        // onScanComplete.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        // With a live connection the card is read directly as "TOLERANCE_ICCARD"; otherwise a scan
        // is started and the user picks a device.
        if (GasApplication.mBleManager.isBleConnected()) {
            showWaitingDialog("正在读取设备信息");
            GasApplication.mBleManager.readNewDeviceInfo("TOLERANCE_ICCARD", onReadInfo);
        } else {
            GasApplication.mBlueManager.scanDevices(new OnScanDeviceListener() {
                @Override
                public void onStartScan() {
                    // The scan callbacks post their UI work through runOnUiThread because dialogs
                    // must be touched on the main thread.
                    BleICCardPaySuccessActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.setMessage("正在扫描...");
                            progressDialog.show();
                        }
                    });
                }

                @Override
                public void onScanComplete(final List<BluetoothDevice> devices) {
                    BleICCardPaySuccessActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.cancel();
                            // A null or empty device list only shows a toast; the picker opens
                            // only when at least one device was found.
                            if (devices != null && devices.size() > 0) {
                                buleDeviceDialog.setCardType("TOLERANCE_ICCARD");
                                buleDeviceDialog.show();
                                buleDeviceDialog.refreshDevices(devices, onReadInfo);
                                buleDeviceDialog.setUserCode(userCode);
                                buleDeviceDialog.setPaymentOrderNo(paymentOrderNo);
                            } else {
                                UtilGas.toast(BleICCardPaySuccessActivity.this, "未找到蓝牙设备");
                            }
                        }
                    });

                }
            });
        }
    }

    /**
     * Request code matched in onRequestPermissionsResult to recognise the location permission
     * request made in checkBluetoothPermission.
     */
    private int REQUEST_LOCATION_PERMISSION = 100;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Index 0 is the coarse location permission, the only one requested with this code.
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            // an interrupted request delivers an empty result array
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScan();
            } else {
                Toast.makeText(this, "蓝牙权限未开启,请设置", Toast.LENGTH_SHORT).show();

            }
        }
        // The superclass is called for every request code, including ones handled above.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void checkBluetoothPermission() {

        // Runtime permissions exist only from API 23 (M); older devices go straight to scanning,
        // newer ones need coarse location granted before a Bluetooth scan.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int locationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);

            if (locationPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_PERMISSION);
            } else {

                startScan();
            }
        } else {
            startScan();
        }

    }


    /**
     * 更新设备的卡的发行状态，将服务器端订单的状态修改为已完成，TRANSFERED
     */
    private void updateWriteStatusByOrderNo() {
        // Uses the device number from the last successful read and marks the order "TRANSFERED";
        // the listener only calls the base handlers, so the reply does not change this screen.
        GasApplication.mGasYgpFuture.updateWriteStatus(userCode, mDeviceInfo.getDeviceNo(),paymentOrderNo,"TRANSFERED",
                new GasYgpFutureListener(BleICCardPaySuccessActivity.this) {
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
