package com.lansavio.blecore.core;

import com.lansavio.blecore.req.BaseRequest;
import com.lansavio.blecore.resp.BaseResponse;

/**
 * <p>描述：协议处理器</p>
 */
public abstract class ProtocolHandler {
    /**
     * 处理协议
     */
    public abstract BaseResponse handle(BaseRequest request, byte[] data);
}
