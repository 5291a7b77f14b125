package com.lansavio.gasbusiness.ble;

/**
 * 写金额的回调
 */
public interface OnWriteAmount {

    /** 写卡或者写表成功 */
    void onWriteSuccess(double amount);

    /** 写操作失败 */
    void onWriteFailure();
}
