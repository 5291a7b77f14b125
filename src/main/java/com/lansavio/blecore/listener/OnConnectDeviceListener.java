package com.lansavio.blecore.listener;

import android.bluetooth.BluetoothDevice;

/**
 * <p>描述：蓝牙连接监听器</p>
 */
public interface OnConnectDeviceListener {
    /** 开始连接 */
    void onConnecting();

    /** 已连接，尚未发现服务 */
    void onBluetoothConnected();

    /** 服务已发现、通知已打开，可以收发数据 */
    void onBluetoothDeliverPrepare(BluetoothDevice device);

    /** 连接断开 */
    void onDisconnected();

    /** 连接出错 */
    void onException(Exception e);
}
