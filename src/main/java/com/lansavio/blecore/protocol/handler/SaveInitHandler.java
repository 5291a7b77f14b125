/*
 * Decodes a raw reply with HrProtocolDecode.sdjhRechargeDecode and returns it as the data of a
 * fresh BaseResponse typed to SdjhRechargeResp. No exception is caught here, so decoding failures
 * propagate to whoever called handle.
 */
package com.lansavio.blecore.protocol.handler;

import com.lansavio.blecore.core.ProtocolHandler;
import com.lansavio.blecore.protocol.HrProtocolDecode;
import com.lansavio.blecore.protocol.resp.SdjhRechargeResp;
import com.lansavio.blecore.req.BaseRequest;
import com.lansavio.blecore.resp.BaseResponse;

public class SaveInitHandler extends ProtocolHandler
{
    @Override
    public BaseResponse handle(BaseRequest request, byte[] bytes)
    {
        SdjhRechargeResp beanResp = HrProtocolDecode.sdjhRechargeDecode(bytes);
        BaseResponse<SdjhRechargeResp> baseResponse = new BaseResponse<>();
        baseResponse.setData(beanResp);
        return baseResponse;
    }
}
