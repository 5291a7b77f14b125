package com.lansavio.blecore.listener;

import com.lansavio.blecore.resp.BaseResponse;

/**
 * <p>描述：数据交互监听器</p>
 */
public interface OnDeliverDeviceListener {
    /** 开始发送 */
    void onStart();

    /** 命令已全部写入设备 */
    void onSend2BuleDeviceComplete();

    /** 收到完整应答，response 为协议处理器的结果（可能为 null） */
    void onResponse2Mobile(BaseResponse response);

    /** 发送出错 */
    void onError(Exception e);

    /** 重试用尽仍未收到应答 */
    void onOutOfTime();
}
