package com.lansavio.blecore.listener;

import com.lansavio.blecore.req.BaseRequest;
import com.lansavio.blecore.resp.BaseResponse;

/**
 * <p>描述：批量请求监听器</p>
 */
public interface OnBatchDeliverDeviceListener {
    /** 批量开始 */
    void onStart();

    /** 某个请求收到应答 */
    void onResponseSuccess(BaseRequest request, BaseResponse response);

    /** 某个请求出错或超时 */
    void onError(Exception e);
}
