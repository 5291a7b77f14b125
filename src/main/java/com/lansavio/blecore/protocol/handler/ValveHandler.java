/*
 * Decodes a valve control reply with HrProtocolDecode.sdjhValveControlDecode and places the
 * resulting ValveControlResp in a new BaseResponse. Each call gets its own response object, and
 * exceptions thrown while decoding propagate.
 */
package com.lansavio.blecore.protocol.handler;

import com.lansavio.blecore.core.ProtocolHandler;
import com.lansavio.blecore.protocol.HrProtocolDecode;
import com.lansavio.blecore.protocol.resp.ValveControlResp;
import com.lansavio.blecore.req.BaseRequest;
import com.lansavio.blecore.resp.BaseResponse;

public class ValveHandler extends ProtocolHandler
{
    @Override
    public BaseResponse handle(BaseRequest request, byte[] bytes)
    {
        ValveControlResp valveControlResp = HrProtocolDecode.sdjhValveControlDecode(bytes);
        BaseResponse<ValveControlResp> baseResponse = new BaseResponse<>();
        baseResponse.setData(valveControlResp);
        return baseResponse;
    }
}
