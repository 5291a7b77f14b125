/*
 * Wraps whatever object the protocol handler parsed; data stays null until set.
 */
package com.lansavio.blecore.resp;

/**
 * <p>描述：蓝牙应答，data 为协议处理器解析出的对象</p>
 */
public class BaseResponse<T> {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
