/*
 * Callbacks reporting how a Bluetooth connection attempt ends: connected, timed out, or
 * disconnected.
 */
package com.lansavio.gasbusiness.ble;

public interface OnConnectDevice {

    /**
     * 已经连接上数据服务
     * */
    void onConnected();

    /**
     * 蓝牙设备超时没有连接上蓝牙的回调
     * */
    void onTimeOut();

    /**
     * 蓝牙设备关闭连接
     * */
    void onDisconnected();

}
