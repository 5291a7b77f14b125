package com.lansavio.blecore.listener;

import android.bluetooth.BluetoothDevice;

import java.util.List;

/**
 * <p>描述：蓝牙扫描监听器</p>
 */
public interface OnScanDeviceListener {
    /** 开始扫描 */
    void onStartScan();

    /** 扫描结束，devices 为扫到的有名称设备，一个都没有时为 null */
    void onScanComplete(List<BluetoothDevice> devices);
}
