/*
 * After a payment, this activity finds the gas meter over Bluetooth, reads its identity, and asks
 * the backend whether this order may be written to that meter. If the backend allows it, the
 * activity writes the recharge command to the meter and then reports the order as transferred.
 * Control runs through a permission check and startScan. Once a device is connected, readMeterInfo
 * runs, then the validwrite callback, then writeAmountToMeter, then updateWriteStatusByOrderNo.
 * The order number and user code come from the launching intent. zrUserCodeResp is filled by the
 * meter read and read again when the status is reported, so the read must come before the write.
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
import android.widget.Toast;

import butterknife.OnClick;

import com.lansavio.blecore.listener.OnDeliverDeviceListener;
import com.lansavio.blecore.listener.OnScanDeviceListener;
import com.lansavio.blecore.protocol.handler.BjUserCodeHandler;
import com.lansavio.blecore.protocol.handler.SaveInitHandler;
import com.lansavio.blecore.protocol.resp.SdjhRechargeResp;
import com.lansavio.blecore.protocol.resp.ZrUserCodeResp;
import com.lansavio.blecore.req.GetUserCodeReq;
import com.lansavio.blecore.req.SaveInitReq;
import com.lansavio.blecore.resp.BaseResponse;
import com.lansavio.frameworkbase.future.core.AgnettyResult;
import com.lansavio.frameworkbase.utils.UtilString;
import com.lansavio.frameworkui.base.BaseTopActivity;
import com.lansavio.gasbusiness.R;
import com.lansavio.gasbusiness.application.GasApplication;
import com.lansavio.gasbusiness.future.base.GasYgpFutureListener;
import com.lansavio.gasbusiness.future.resp.ClientPayDetailVO;
import com.lansavio.gasbusiness.ui.dialog.BuleDeviceDialog;
import com.lansavio.gasbusiness.utils.UtilGas;

import java.util.List;

/**
 * The base class calls the init hooks below. Only the title, the layout and initViews do work
 * here.
 */
public class BleMeterPaySuccessActivity extends BaseTopActivity {

    @Override
    protected void initTop() {
        showTitle("付款成功");
    }

    @Override
    protected void init(Bundle bundle) {

    }

    @Override
    protected void initSystemBar() {

    }

    @Override
    protected void initLayout() {
        setContent(R.layout.activity_ble_meter_pay_success);
    }

    /**
     * This single waiting dialog is shared by the meter read and the backend check.
     * showWaitingDialog creates it on first use and reuses it after that.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Created once in initViews and refilled with devices, card type, user code and order number
     * each time a scan finds devices.
     */
    private BuleDeviceDialog buleDeviceDialog;
    /**
     * Both values are read from intent extras and are null if the extra is absent. They go to the
     * backend calls and to the device dialog.
     */
    private String paymentOrderNo;
    private String userCode;

    //查询产生的信息
    private ZrUserCodeResp zrUserCodeResp;

    @Override
    protected void initViews() {
        super.initViews();

        // Built up front so the scan callback can show and fill the same dialog instance.
        buleDeviceDialog = new BuleDeviceDialog(this, R.style.res_theme_dialog_base);

        paymentOrderNo = getIntent().getStringExtra("paymentOrderNo");
        userCode = getIntent().getStringExtra("userCode");

        // The Handler is created on the calling thread, so the check runs there 500 ms later.
        // Unlike onClickWrite, this automatic start does not first check whether Bluetooth is
        // supported or enabled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkBluetoothPermission();
            }
        },500);
    }

    /**
     * Bound through the generated view binding. It toasts and stops if Bluetooth is unsupported or
     * switched off; otherwise it takes the same permission-then-scan path as the automatic start.
     */
    @OnClick(R.id.activity_wxpay_entry_detail)
    public void onClickWrite() {
        if (!GasApplication.mBlueManager.isSupportBlue()) {
            UtilGas.toast(this, "设备不支持蓝牙！");
        } else {
            if (!GasApplication.mBlueManager.isEnableBlue()) {
                UtilGas.toast(this, "请先打开蓝牙！");
            } else {
                //开始扫描
                checkBluetoothPermission();
            }
        }
    }

    /**
     * A second call while the dialog is already showing only changes its message.
     */
    public void showWaitingDialog(String msg) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    /**
     * Does nothing if no waiting dialog was ever created.
     */
    public void hideWaitingDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
        }
    }

    /**
     * In this request, buildCommand is called before the protocol handler is set, while
     * writeAmountToMeter sets the handler first. The response arrives through the listener below.
     */
    private void readMeterInfo(){
        GetUserCodeReq getUserCodeReq = new GetUserCodeReq();
        getUserCodeReq.buildCommand();
        getUserCodeReq.setProtocolHandler(new BjUserCodeHandler());

        showWaitingDialog("正在读取表具信息...");

        GasApplication.mBlueManager.sendRequest2BuleDevice(getUserCodeReq, new OnDeliverDeviceListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResponse2Mobile(BaseResponse resp) {
                hideWaitingDialog();

                // A null response means the reply could not be parsed, so the backend is never
                // asked to validate the write.
                if (resp == null) {
                    UtilGas.toast(BleMeterPaySuccessActivity.this, "数据解析出错！");
                    return;
                }

                // The payload is cast to ZrUserCodeResp. It is kept in a field because
                // updateWriteStatusByOrderNo needs its card id after the write.
                zrUserCodeResp = (ZrUserCodeResp) resp.getData();

                // The backend gets the user code, the meter's card id, the order number, and the
                // meter's serial number and DES string. Its reply says whether and what to write.
                GasApplication.mGasYgpFuture.validwrite(userCode, zrUserCodeResp.getCardId(),
                        paymentOrderNo, zrUserCodeResp.getSerialNumber(), zrUserCodeResp.getDesStr(), new GasYgpFutureListener(BleMeterPaySuccessActivity.this) {
                            @Override
                            public void onStart(AgnettyResult result) {
                                super.onStart(result);
                                showWaitingDialog("正在验证能否充气...");
                            }

                            @Override
                            public void onComplete(AgnettyResult result) {
                                super.onComplete(result);
                                hideWaitingDialog();

                                ClientPayDetailVO clientPayDetailVO = (ClientPayDetailVO) result.getAttach();

                                // The card id read from the meter must equal the IC card number on
                                // the order. On a mismatch the flow ends with a toast and nothing
                                // is written.
                                if (!zrUserCodeResp.getCardId().equals(clientPayDetailVO.getIccardNo())) {
                                    UtilGas.toast(BleMeterPaySuccessActivity.this, "卡号和订单中的卡号不匹配");
                                    return;
                                }

                                // The compare ignores case, so a status of "TRANSFERED" or
                                // "transfered" both skip the write. In that case the flow ends
                                // quietly once the dialog is hidden.
                                if (!"TRANSFERED".equalsIgnoreCase(clientPayDetailVO.getTransferStatus())){
                                    writeAmountToMeter(clientPayDetailVO.getRandomNo(),clientPayDetailVO.getSaveCmd());
                                }

                            }

                            @Override
                            public void onException(AgnettyResult result) {
                                super.onException(result);
                                hideWaitingDialog();
                            }

                            @Override
                            public void onNetUnavaiable(AgnettyResult result) {
                                super.onNetUnavaiable(result);
                                hideWaitingDialog();
                            }
                        });
            }

            @Override
            public void onSend2BuleDeviceComplete() {

            }

            @Override
            public void onError(Exception e) {
                hideWaitingDialog();
                UtilGas.toast(BleMeterPaySuccessActivity.this, "读取表具信息出错！");
            }

            @Override
            public void onOutOfTime() {
                hideWaitingDialog();
                UtilGas.toast(BleMeterPaySuccessActivity.this, "读取表具信息超时！");
            }
        });
    }

    /**
     * The random number and save command both come from the backend's validation reply. The
     * handler is set before buildCommand here.
     */
    private void writeAmountToMeter(String randomNoStr, String dataStr) {
        SaveInitReq saveInitReq = new SaveInitReq();
        saveInitReq.setDataStr(dataStr);
        saveInitReq.setRandomNoStr(randomNoStr);
        saveInitReq.setProtocolHandler(new SaveInitHandler());
        saveInitReq.buildCommand();

        // This dialog is separate from the shared one and cannot be cancelled by the user, so it
        // stays up until the meter answers, fails or times out.
        final ProgressDialog progressDialog = new ProgressDialog(BleMeterPaySuccessActivity.this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("正在充气...");
        progressDialog.show();
        GasApplication.mBlueManager.sendRequest2BuleDevice(saveInitReq, new OnDeliverDeviceListener() {
            @Override
            public void onSend2BuleDeviceComplete() {
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onResponse2Mobile(BaseResponse resp) {

                progressDialog.cancel();

                if (resp == null) {
                    UtilGas.toast(BleMeterPaySuccessActivity.this, "数据解析出错！");
                    return;
                }

                SdjhRechargeResp rechargeResp = (SdjhRechargeResp) resp.getData();

                // A blank error code means the meter accepted the recharge. finish() does not
                // return early, so the status update below still runs.
                if (UtilString.isBlank(rechargeResp.getErrCode())) {
                    UtilGas.toast(BleMeterPaySuccessActivity.this, "充气成功");
                    BleMeterPaySuccessActivity.this.finish();
                    updateWriteStatusByOrderNo();
                } else {
                    // Any non-blank error code from the meter is shown as raw text.
                    UtilGas.toast(BleMeterPaySuccessActivity.this, rechargeResp.getErrCode());
                }

            }

            @Override
            public void onError(final Exception e) {
                // The error and timeout callbacks move their dialog and toast work onto the UI
                // thread with runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.cancel();
                        UtilGas.toast(BleMeterPaySuccessActivity.this, "异常：" + e.getMessage());
                    }
                });
            }

            @Override
            public void onOutOfTime() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.cancel();
                        UtilGas.toast(BleMeterPaySuccessActivity.this, "请求超时");
                    }
                });
            }
        });
    }

    /**
     * If a device is already connected, the meter is read at once. Otherwise a scan runs, and the
     * result is handed to the device dialog.
     */
    private void startScan() {
        // A new dialog is made on each call, but it is only shown if a scan actually starts.
        final ProgressDialog progressDialog = new ProgressDialog(BleMeterPaySuccessActivity.this);
        if (GasApplication.mBlueManager.canComunicated()) {
            //已经连上设备才能发指令
            readMeterInfo();
        } else {
            GasApplication.mBlueManager.scanDevices(new OnScanDeviceListener() {
                @Override
                public void onStartScan() {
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
                            // A null or empty device list ends with a toast. Otherwise the dialog
                            // is shown, filled with the devices, and given the card type, user
                            // code and order number.
                            if (devices != null && devices.size() > 0) {
                                buleDeviceDialog.setCardType("TOLERANCE_ICCARD");
                                buleDeviceDialog.show();
                                buleDeviceDialog.refreshDevices(devices);
                                buleDeviceDialog.setUserCode(userCode);
                                buleDeviceDialog.setPaymentOrderNo(paymentOrderNo);
                            } else {
                                UtilGas.toast(BleMeterPaySuccessActivity.this, "未找到蓝牙设备");
                            }

                        }
                    });

                }
            });
        }
    }

    /**
     * Request code 100, which onRequestPermissionsResult matches to recognise this activity's own
     * location request.
     */
    private int REQUEST_LOCATION_PERMISSION = 100;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked, because just one permission is requested. Other
        // request codes fall through to super, which is called in every case.
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            // 如果请求被取消，结果array将为空
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 允许
                startScan();
            } else {
                // 不允许
                Toast.makeText(this, "蓝牙权限未开启,请设置", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * On API 23 and above, coarse location must be granted at runtime before a scan. If it is
     * missing, startScan runs later from onRequestPermissionsResult instead of here.
     */
    private void checkBluetoothPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {
                // 先判断有没有权限 ，没有就在这里进行权限的申请
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_PERMISSION);
            } else {
                //已经获取到定位权限
                startScan();
            }
        } else {
            //6.0以下无需动态申请权限
            startScan();
        }
    }

    /**
     * Marks the order as "TRANSFERED", using the card id kept from readMeterInfo. Each listener
     * override only calls super, so any result or failure is handled by GasYgpFutureListener
     * itself.
     */
    private void updateWriteStatusByOrderNo() {
        GasApplication.mGasYgpFuture.updateWriteStatus(userCode, zrUserCodeResp.getCardId(), paymentOrderNo,
                "TRANSFERED", new GasYgpFutureListener(this) {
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
