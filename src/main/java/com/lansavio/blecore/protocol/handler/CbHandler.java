/*
 * Decodes a raw reply with HrProtocolDecode.sdjhUserMessageReadDecode and wraps the ZrCbResp in a
 * new BaseResponse; unlike BjUserCodeHandler, nothing is caught, so a decoding exception reaches
 * the caller.
 */
package com.lansavio.blecore.protocol.handler;

import com.lansavio.blecore.core.ProtocolHandler;
import com.lansavio.blecore.protocol.HrProtocolDecode;
import com.lansavio.blecore.protocol.resp.ZrCbResp;
import com.lansavio.blecore.req.BaseRequest;
import com.lansavio.blecore.resp.BaseResponse;

public class CbHandler extends ProtocolHandler
{
    @Override
    public BaseResponse handle(BaseRequest request, byte[] bytes)
    {
        ZrCbResp beanResp = HrProtocolDecode.sdjhUserMessageReadDecode(bytes);
        BaseResponse<ZrCbResp> baseResponse = new BaseResponse<>();
        baseResponse.setData(beanResp);
        return baseResponse;
    }
}
