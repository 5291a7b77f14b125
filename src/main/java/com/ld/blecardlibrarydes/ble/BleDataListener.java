package com.ld.blecardlibrarydes.ble;

/**
 * Card reader events as {@link BLEUtil} hands them on, on the thread that created BLEUtil.
 */
public interface BleDataListener {
    /** 连接断开 */
    void Disconnected();

    /** 已连接，可以收发 */
    void Connected();

    /** 一帧完整、校验正确且执行成功的应答（整帧，含帧头），length 为帧长 */
    void NormalData(byte[] result, int length);

    /**
     * 出错的应答：error 的低四位为错误类别（见 BluetoothLeService.ERROR_*），errorCode 为卡片返回的
     * 四位十六进制状态字（如 "6A80"），校验错误时为 null
     */
    void ErrorData(byte error, String errorCode);

    /** 已写出的数据 */
    void SendData(byte[] data);
}
