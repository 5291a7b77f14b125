/*
 * Reports the result of a device read: success hands over a DeviceInfo, and failure passes one of
 * the int codes declared here.
 */
package com.lansavio.gasbusiness.ble;

import com.lansavio.gasbusiness.data.bean.DeviceInfo;

public interface OnReadInfo {

    int FAILURE_TYPE_WRONG_CARD = 0;
    int FAILURE_TYPE_OUT_TIME = 1;
    int FAILURE_TYPE_WRONG_PWD = 2;
    int FAILURE_TYPE_EXCEPTION = 3;
    int FAILURE_DIANYA_ERROR = 4;

    /** 读取成功 */
    void onReadSuccess(DeviceInfo deviceInfo);

    /** 读取失败 */
    void onReadFailure(int failureType);

}
