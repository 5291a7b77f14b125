package com.ld.blecardlibrarydes.ble;

/**
 * Names and GATT UUIDs of the card readers.
 */
public class SampleGattAttributes {
    /** 读卡器蓝牙名称（名称以此开头的设备按读卡器 APDU 帧通信） */
    public static final String DUKAQI = "DUKAQI";
    public static final String DUKAQI2 = "DUKAQI2";

    /** 读卡器的服务，写特征与通知特征 */
    public static final String READER_SERVICE = "0000ffe0-0000-1000-8000-00805f9b34fb";
    public static final String READER_NOTIFY = "0000ffe1-0000-1000-8000-00805f9b34fb";
    public static final String READER_WRITE = "0000ffe2-0000-1000-8000-00805f9b34fb";
    public static final String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";
}
