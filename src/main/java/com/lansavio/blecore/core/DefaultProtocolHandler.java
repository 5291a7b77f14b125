/*
 * Protocol handler that builds no response: handle ignores its request and data and always returns
 * null.
 */
package com.lansavio.blecore.core;

import com.lansavio.blecore.req.BaseRequest;
import com.lansavio.blecore.resp.BaseResponse;

/**
 * <p>描述：默认协议处理器 </p>
 * <p>不能处理协议</p>
 */
public class DefaultProtocolHandler extends ProtocolHandler {
    @Override
    public BaseResponse handle(BaseRequest request, byte[] data) {
        return null;
    }
}
