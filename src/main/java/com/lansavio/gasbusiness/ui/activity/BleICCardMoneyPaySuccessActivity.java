/*
 * Runs the payment-success screen and the Bluetooth card-write flow that follows it. When the
 * intent's user code is "-1", the paymentOrderNo extra is treated as a balance, shown formatted,
 * and the button closes the screen. Otherwise, after a 500 ms delay, it checks location
 * permission, then reads the card over an existing connection or scans and lets the device dialog
 * connect. It then asks the server to validate the write, fetches a price calculation, writes the
 * amount to the card and reports TRANSFERED status back. Each step starts only from the previous
 * step's success callback. mDeviceInfo, set by the read callback, is later used by the status
 * update.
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
import android.support.v4.content.PermissionChecker;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansavio.blecore.listener.OnScanDeviceListener;
import com.lansavio.frameworkbase.future.core.AgnettyFuture;
import com.lansavio.frameworkbase.future.core.AgnettyResult;
import com.lansavio.frameworkui.base.BaseTopActivity;
import com.lansavio.gasbusiness.R;
import com.lansavio.gasbusiness.application.GasApplication;
import com.lansavio.gasbusiness.ble.OnReadInfo;
import com.lansavio.gasbusiness.ble.OnWriteAmount;
import com.lansavio.gasbusiness.data.bean.DeviceInfo;
import com.lansavio.gasbusiness.future.base.GasYgpFutureListener;
import com.lansavio.gasbusiness.future.resp.CalculatePriceVo;
import com.lansavio.gasbusiness.future.resp.ClientPayDetailVO;
import com.lansavio.gasbusiness.ui.dialog.BuleDeviceDialog;
import com.lansavio.gasbusiness.utils.UtilGas;

import java.util.List;

public class BleICCardMoneyPaySuccessActivity extends BaseTopActivity {


    @BindView(R.id.activity_wxpay_entry_msg)
    TextView activity_wxpay_entry_msg;
    @BindView(R.id.activity_wxpay_entry_detail)
    Button activity_wxpay_entry_detail;

    /**
     * Both come from intent extras. When userCode is "-1", paymentOrderNo holds an amount rather
     * than an order number.
     */
    private String paymentOrderNo, userCode;
    /**
     * Created lazily and reused by showWaitingDialog. hideWaitingDialog does nothing until it
     * exists.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Device picker shown after a scan. It receives the same onReadInfo callback as a direct read,
     * plus the user code and order number.
     */
    private BuleDeviceDialog buleDeviceDialog;
    /**
     * Set only in onReadSuccess. updateWriteStatusByOrderNo reads its device number, so it must
     * not run before a successful read.
     */
    private DeviceInfo mDeviceInfo;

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
        // The "-1" branch parses the extra as a double and formats it to two decimals, so "12.5"
        // becomes "12.50". The button label "写卡成功" makes a later tap finish the activity.
        if (userCode.equals("-1")) {
            paymentOrderNo = String.format("%.2f", Double.parseDouble(paymentOrderNo));
            activity_wxpay_entry_msg.setText("卡内余量：" + paymentOrderNo + "元");
            activity_wxpay_entry_detail.setText("写卡成功");
        } else {
            // The Handler is created on the main thread, so the permission check and any resulting
            // scan start there after 500 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    checkBluetoothPermission();
                }


            }, 500);
        }

    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initSystemBar() {

    }

    @OnClick({R.id.activity_wxpay_entry_detail})
    public void onClickWrite() {
        // The button label acts as state. Only the "马上写卡" label starts a write, and only after
        // Bluetooth is confirmed supported and enabled. Any other label, including the one set
        // after a successful write, closes the screen.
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
            this.finish();
        }
    }

    /**
     * One shared dialog is reused, and each call only replaces its message before showing it.
     */
    public void showWaitingDialog(String msg) {

        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();

    }

    public void hideWaitingDialog() {

        if (null != mProgressDialog) {
            mProgressDialog.cancel();
        }
    }


    /**
     * If a BLE connection already exists, scanning is skipped and the card is read directly with
     * card type "MONEY_ICCARD". Otherwise the device dialog handles connection and reading after
     * the scan.
     */
    private void startScan() {
        // This is a separate local dialog from mProgressDialog, so scan progress is cancelled
        // independently of the waiting dialog.
        final ProgressDialog progressDialog = new ProgressDialog(BleICCardMoneyPaySuccessActivity.this);
        if (GasApplication.mBleManager.isBleConnected()) {
            showWaitingDialog("正在读取设备信息");
            GasApplication.mBleManager.readNewDeviceInfo("MONEY_ICCARD", onReadInfo);
        } else {

            GasApplication.mBlueManager.scanDevices(new OnScanDeviceListener() {
                @Override
                public void onStartScan() {
                    // Dialogs must be touched on the main thread, so the scan callbacks post their
                    // UI work through runOnUiThread.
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
                            // A null or empty device list ends the flow with a toast. Otherwise
                            // the dialog is configured with the card type, devices, read callback
                            // and order data.
                            if (devices != null && devices.size() > 0) {
                                buleDeviceDialog.setCardType("MONEY_ICCARD");
                                buleDeviceDialog.show();
                                buleDeviceDialog.refreshDevices(devices, onReadInfo);
                                buleDeviceDialog.setUserCode(userCode);
                                buleDeviceDialog.setPaymentOrderNo(paymentOrderNo);
                            } else {
                                UtilGas.toast(BleICCardMoneyPaySuccessActivity.this, "未找到蓝牙设备");
                            }
                        }

                    });
                }
            });
        }
    }

    /**
     * This request code is the one matched in onRequestPermissionsResult.
     */
    private int REQUEST_LOCATION_PERMISSION = 100;

    /**
     * 返回权限验证结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            // Only the first result is checked because a single permission is requested. A denial
            // shows a toast and no scan starts.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //刷新周围蓝牙列表
                startScan();
            } else {
                Toast.makeText(this, "蓝牙权限未开启,请设置", Toast.LENGTH_SHORT).show();
            }

        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 检查蓝牙权限
     */
    private void checkBluetoothPermission() {
        // Runtime permission checks apply from API 23. Older versions grant at install, so
        // scanning starts directly. Coarse location is required there for Bluetooth scan results.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查权限
            int locationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);

            if (locationPermission != PermissionChecker.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_PERMISSION);
            } else {
                //刷新周围蓝牙列表
                startScan();
            }
        } else {
            startScan();
        }
    }


    /**
     * This callback is shared by the direct read in startScan and by the device dialog, so both
     * paths lead into the same validation and write sequence.
     */
    OnReadInfo onReadInfo = new OnReadInfo() {
        @Override
        public void onReadSuccess(final DeviceInfo deviceInfo) {
            // The read dialog is hidden and shown again, reusing the same dialog with a new
            // message.
            hideWaitingDialog();
            showWaitingDialog("正在验证能否写卡...");
            mDeviceInfo = deviceInfo;
            // Validation sends the user code, the card's device number, the order number and the
            // card's write random number. The fifth argument is null.
            GasApplication.mGasYgpFuture.validwrite(userCode, mDeviceInfo.getDeviceNo(), paymentOrderNo, mDeviceInfo.getWriteRandNo(), null, new GasYgpFutureListener(BleICCardMoneyPaySuccessActivity.this) {
                @Override
                public void onStart(AgnettyResult agnettyResult) {
                    super.onStart(agnettyResult);
                }

                @Override
                public void onComplete(AgnettyResult agnettyResult) {
                    super.onComplete(agnettyResult);
                    hideWaitingDialog();
                    final ClientPayDetailVO payDetailVO = (ClientPayDetailVO) agnettyResult.getAttach();
                    // Writing proceeds only if the card just read matches the order's card number
                    // and the order's transfer status is not TRANSFERED, compared
                    // case-insensitively. Each mismatch ends with its own toast.
                    if (deviceInfo.getDeviceNo().equals(payDetailVO.getIccardNo())) {
                        if (!"TRANSFERED".equalsIgnoreCase(payDetailVO.getTransferStatus())) {
                            // This dialog cannot be dismissed by the user. It is cancelled on
                            // every outcome: write success or failure, null price, exception or no
                            // network.
                            final ProgressDialog progressDialog = new ProgressDialog(BleICCardMoneyPaySuccessActivity.this);
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setCancelable(false);
                            progressDialog.setMessage("正在写卡");
                            progressDialog.show();
                            // The price request uses the order's card number, paid amount and user
                            // name. The returned future is handed to attachDestroyFutures.
                            AgnettyFuture future = GasApplication.mGasYgpFuture.calculatePrice(payDetailVO.getIccardNo(), null, payDetailVO.getPaidAmount(), payDetailVO.getUserName(), new GasYgpFutureListener(BleICCardMoneyPaySuccessActivity.this) {
                                @Override
                                public void onStart(AgnettyResult agnettyResult) {
                                    super.onStart(agnettyResult);
                                }

                                @Override
                                public void onComplete(AgnettyResult agnettyResult) {
                                    super.onComplete(agnettyResult);
                                    CalculatePriceVo calculatePriceVo = (CalculatePriceVo) agnettyResult.getAttach();
                                    if (calculatePriceVo != null) {
                                        // The paid amount string is parsed as a double, so "50"
                                        // becomes 50.0. It is written together with the price
                                        // result, the order's random number and the card count
                                        // type.
                                        GasApplication.mBleManager.writeAmount(Double.parseDouble(payDetailVO.getPaidAmount()), calculatePriceVo, payDetailVO.getRandomNo(), payDetailVO.getIcCountType(), new OnWriteAmount() {
                                            @Override
                                            public void onWriteSuccess(final double totalFlow) {
                                                progressDialog.cancel();
                                                GasApplication.mBleManager.disconnectDevice();
                                                updateWriteStatusByOrderNo();
                                                UtilGas.toast(BleICCardMoneyPaySuccessActivity.this, "写卡成功！");
                                                activity_wxpay_entry_msg.setText("卡内余量：" + totalFlow + "元");
                                                activity_wxpay_entry_detail.setText("写卡成功");
                                            }

                                            @Override
                                            public void onWriteFailure() {
                                                progressDialog.cancel();
                                                GasApplication.mBleManager.disconnectDevice();
                                                UtilGas.toast(BleICCardMoneyPaySuccessActivity.this, "写卡失败，请重试！");
                                            }
                                        });
                                    } else {
                                        // A null price result only closes the dialog, with no
                                        // message to the user.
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
                            attachDestroyFutures(future);
                        } else {
                            UtilGas.toast(mContext, "订单已圈存");
                        }
                    } else {
                        UtilGas.toast(BleICCardMoneyPaySuccessActivity.this, "卡号和订单中的卡号不匹配");
                    }

                }

                // Validation errors and loss of network only close the waiting dialog here. The
                // rest is left to the base listener.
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

        }

        @Override
        public void onReadFailure(int errorCode) {
            hideWaitingDialog();

            // Known error codes map to wrong password, timeout and low battery messages. Any other
            // code gets a generic read-failure toast.
            switch (errorCode) {
                case OnReadInfo.FAILURE_TYPE_WRONG_PWD:
                    UtilGas.toast(BleICCardMoneyPaySuccessActivity.this, "卡读写密码错误");
                    break;
                case OnReadInfo.FAILURE_TYPE_OUT_TIME:
                    UtilGas.toast(BleICCardMoneyPaySuccessActivity.this, "读卡超时");
                    break;
                case OnReadInfo.FAILURE_DIANYA_ERROR:
                    UtilGas.toast(BleICCardMoneyPaySuccessActivity.this, "蓝牙卡电压不够，请更换电池!");
                    break;
                default:
                    UtilGas.toast(BleICCardMoneyPaySuccessActivity.this, "读卡失败");
                    break;

            }
            // Both managers are disconnected only when a connection is still up, so the next
            // attempt starts from a fresh scan.
            if (GasApplication.mBleManager.isBleConnected()) {
                GasApplication.mBlueManager.disconnect();
                GasApplication.mBleManager.disconnectDevice();
            }
        }
    };

    /**
     * Marks the order TRANSFERED on the server using the user code, the card's device number and
     * the order number. The callbacks add nothing beyond their base behaviour, so the outcome is
     * never shown on this screen.
     */
    private void updateWriteStatusByOrderNo() {
        GasApplication.mGasYgpFuture.updateWriteStatus(userCode, mDeviceInfo.getDeviceNo(), paymentOrderNo, "TRANSFERED", new GasYgpFutureListener(this) {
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
