/*
 * Builds a BaseResponse whose data is the SaveValidResp that HrProtocolDecode.getSaveValidResp
 * derives from the raw bytes. A new response is made on each call, and decoding exceptions are not
 * caught.
 */
package com.lansavio.blecore.protocol.handler;

import com.lansavio.blecore.core.ProtocolHandler;
import com.lansavio.blecore.protocol.HrProtocolDecode;
import com.lansavio.blecore.protocol.resp.SaveValidResp;
import com.lansavio.blecore.req.BaseRequest;
import com.lansavio.blecore.resp.BaseResponse;

public class SaveValidHandler extends ProtocolHandler
{
    @Override
    public BaseResponse handle(BaseRequest request, byte[] bytes)
    {
        SaveValidResp beanResp = HrProtocolDecode.getSaveValidResp(bytes);
        BaseResponse<SaveValidResp> baseResponse = new BaseResponse<>();
        baseResponse.setData(beanResp);
        return baseResponse;
    }
}
