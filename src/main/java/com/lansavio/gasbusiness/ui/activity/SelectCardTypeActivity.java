/*
 * Lets the user pick how to buy gas: an ordinary IC card, a Bluetooth meter or a Bluetooth card.
 * For the Bluetooth options it reads the balance before opening the matching purchase screen. A
 * Bluetooth tap checks adapter support, then that Bluetooth is enabled, then the coarse-location
 * permission, and reaches startScan either directly or through onRequestPermissionsResult.
 * startScan reads card info over an existing BLE connection, or reads the meter's user code with
 * readMeterInfo, or scans and lists the devices it finds. Results come back through onReadInfo or
 * the delivery listener, which close the shared waiting dialog and pass the device number and gas
 * amount as strings to IntentManager.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import butterknife.OnClick;

import com.lansavio.blecore.listener.OnDeliverDeviceListener;
import com.lansavio.blecore.listener.OnScanDeviceListener;
import com.lansavio.blecore.protocol.handler.BjUserCodeHandler;
import com.lansavio.blecore.protocol.resp.ZrUserCodeResp;
import com.lansavio.blecore.req.GetUserCodeReq;
import com.lansavio.blecore.resp.BaseResponse;
import com.lansavio.frameworkui.base.BaseTopActivity;
import com.lansavio.gasbusiness.R;
import com.lansavio.gasbusiness.application.GasApplication;
import com.lansavio.gasbusiness.application.IntentManager;
import com.lansavio.gasbusiness.ble.OnReadInfo;
import com.lansavio.gasbusiness.data.bean.DeviceInfo;
import com.lansavio.gasbusiness.ui.dialog.BuleDeviceDialog;
import com.lansavio.gasbusiness.utils.UtilGas;

import java.util.List;

public class SelectCardTypeActivity extends BaseTopActivity {
    /**
     * Shared waiting dialog, created lazily by showWaitingDialog and reused by the card read and
     * the meter read; the scan spinner in startScan is a separate dialog.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Built once in initViews and reused for every scan result list.
     */
    private BuleDeviceDialog buleDeviceDialog;
    @Override
    protected void initSystemBar() {

    }

    @Override
    protected void initTop() {
        showTitle("选择购气类型");
        // The top-left button disconnects the BLE device before finishing, as onBackPressed does.
        setOnLeftListener(new OnLeftListener() {
            @Override
            public void onLeft() {
                GasApplication.mBleManager.disconnectDevice();
                SelectCardTypeActivity.this.finish();
            }
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initLayout() {
        setContent(R.layout.activity_select_iccard);
    }
    @Override
    protected void initViews() {
        super.initViews();
        buleDeviceDialog = new BuleDeviceDialog(this,R.style.res_theme_dialog_base);
    }

    @OnClick(R.id.select_iccard_id_common)
    public void onClickCommon(){
        startActivity(new Intent(this, ComICCardSelectGasActivity.class));
    }
    @OnClick(R.id.select_iccard_id_blue_meter)
    public void onClickBlueMeter(){
        // Both Bluetooth entries run the same checks: support, then enabled, then permission;
        // startScan runs only after all three pass.
        if (GasApplication.mBlueManager.isSupportBlue()) {
            if (GasApplication.mBlueManager.isEnableBlue()) {
                checkBluetoothPermission();
            }else {
                UtilGas.toast(this,"请先打开蓝牙！");
            }
        }else {
            UtilGas.toast(this,"设备不支持蓝牙！");
        }
    }
    @OnClick(R.id.select_iccard_id_blue_card)
    public void onClickBlueCard(){
        if (GasApplication.mBlueManager.isSupportBlue()) {
            if (GasApplication.mBlueManager.isEnableBlue()) {
                checkBluetoothPermission();
            }else {
                UtilGas.toast(this,"请先打开蓝牙！");
            }
        }else {
            UtilGas.toast(this,"设备不支持蓝牙！");
        }
    }
    /**
     * Callback for readNewDeviceInfo in startScan; both outcomes close the waiting dialog that
     * startScan opened before the read.
     */
    OnReadInfo onReadInfo = new OnReadInfo() {
        @Override
        public void onReadSuccess(DeviceInfo info) {
            hideWaitingDialog();
            Log.d("kkk"," 卡内气量："+info.getVolume() + "   卡号："+info.getDeviceNo());
            // The volume is turned into text with String.valueOf and passed along with the card
            // number.
            IntentManager.goBleICCardSelectGasActivity(SelectCardTypeActivity.this,info.getDeviceNo(),String.valueOf(info.getVolume()));
        }
        @Override
        public void onReadFailure(int result) {
            hideWaitingDialog();
            // Two known failure codes get their own messages; any other code falls to the generic
            // read-failure toast.
            switch (result){
                case OnReadInfo.FAILURE_TYPE_OUT_TIME:
                    UtilGas.toast(SelectCardTypeActivity.this,"读卡超时");
                    break;
                case OnReadInfo.FAILURE_TYPE_WRONG_PWD:
                    UtilGas.toast(SelectCardTypeActivity.this,"卡读写密码错误");
                    break;
                default:
                    UtilGas.toast(SelectCardTypeActivity.this,"读卡失败");
                    break;
            }
        }

    };
    /**
     * One dialog is reused across calls, so a later call only replaces the message of the dialog
     * already created.
     */
    public void showWaitingDialog(String message){
        if (mProgressDialog == null){
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }
    public void hideWaitingDialog(){
        // Does nothing before the first showWaitingDialog call, because the dialog is created
        // lazily.
        if (mProgressDialog != null){
            mProgressDialog.cancel();
        }
    }
    private void startScan() {
        // Spinner for the scan branch only; it is cancelled in onScanComplete.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        // The branches follow the connection state: an existing BLE connection (read the gas
        // card), a device ready to communicate (read the meter directly), or neither (scan).
        if (GasApplication.mBleManager.isBleConnected()){
            showWaitingDialog("正在读取设备信息");
            GasApplication.mBleManager.readNewDeviceInfo("TOLERANCE_ICCARD", onReadInfo);
        }else if (GasApplication.mBlueManager.canComunicated()){
            readMeterInfo();
        }else {
            GasApplication.mBlueManager.scanDevices(new OnScanDeviceListener() {
                @Override
                public void onStartScan() {
                    // Dialog work from the scan callbacks is posted to the UI thread with
                    // runOnUiThread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.setMessage("正在扫描...");
                            progressDialog.show();
                        }
                    });

                }

                @Override
                public void onScanComplete(final List<BluetoothDevice> devices) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.cancel();
                            // A null list and an empty list both count as no device found.
                            if (devices != null && devices.size() > 0){
                                // The dialog is given the same card type string as the direct read
                                // above, then shown and filled with the devices found.
                                buleDeviceDialog.setCardType("TOLERANCE_ICCARD");
                                buleDeviceDialog.show();
                                buleDeviceDialog.refreshDevices(devices);
                            }else {
                                UtilGas.toast(SelectCardTypeActivity.this,"未找到蓝牙设备");
                            }
                        }
                    });
                }
            });
        }
    }
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private int REQUEST_LOCATION_PERMISSION = 100;
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the location request is handled here; every request code is still passed to the
        // superclass afterwards.
        if(requestCode == REQUEST_LOCATION_PERMISSION){
            // grantResults is empty when the permission request was cancelled
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                startScan();
            } else {
                Toast.makeText(this,"蓝牙权限未开启,请设置",Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    @Override
    public void onBackPressed() {
        // Back press also drops any BLE connection, like the top-bar back button.
        GasApplication.mBleManager.disconnectDevice();
        super.onBackPressed();
    }

    private void checkBluetoothPermission() {
        // Runtime permissions exist only from API 23; below that the install-time grant applies
        // and the scan starts at once.
        if(Build.VERSION.SDK_INT>=23){
            String[] mPermissionList = new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION
            };
            // When the permission is not yet granted, the scan waits until
            // onRequestPermissionsResult reports a grant.
            if(ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ){
                ActivityCompat.requestPermissions(this,mPermissionList,REQUEST_LOCATION_PERMISSION);
            }else {
                startScan();
            }
        }else {
            startScan();
        }
    }
    private void readMeterInfo(){
        // The command is built and the user-code handler is attached before the request is sent.
        GetUserCodeReq req = new GetUserCodeReq();
        req.buildCommand();
        req.setProtocolHandler(new BjUserCodeHandler());
        showWaitingDialog("正在读取表具信息...");
        GasApplication.mBlueManager.sendRequest2BuleDevice(req,new OnDeliverDeviceListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSend2BuleDeviceComplete() {

            }

            @Override
            public void onResponse2Mobile(BaseResponse response) {
                hideWaitingDialog();
                // The response payload is cast to ZrUserCodeResp; its getCardId and getSyql values
                // go to the meter purchase screen, the latter as text.
                ZrUserCodeResp resp = (ZrUserCodeResp) response.getData();
                IntentManager.goBleMeterSelectGasActivity(SelectCardTypeActivity.this,resp.getCardId(),String.valueOf(resp.getSyql()));
            }

            @Override
            public void onError(Exception e) {
                // Error and timeout each close the waiting dialog and show their own message.
                hideWaitingDialog();
                UtilGas.toast(SelectCardTypeActivity.this,"读取表具信息出错！");
            }

            @Override
            public void onOutOfTime() {
                hideWaitingDialog();
                UtilGas.toast(SelectCardTypeActivity.this,"读取表具信息超时！");
            }
        });
    }
}
