/*
 * Turns a raw reply into a BaseResponse holding the ZrUserCodeResp that
 * HrProtocolDecode.sdjhUserCodeDecode produces, or returns null when decoding or wrapping throws.
 */
package com.lansavio.blecore.protocol.handler;

import com.lansavio.blecore.core.ProtocolHandler;
import com.lansavio.blecore.protocol.HrProtocolDecode;
import com.lansavio.blecore.protocol.resp.ZrUserCodeResp;
import com.lansavio.blecore.req.BaseRequest;
import com.lansavio.blecore.resp.BaseResponse;

public class BjUserCodeHandler  extends ProtocolHandler
{
    @Override
    public BaseResponse handle(BaseRequest request, byte[] bytes)
    {
        BaseResponse<ZrUserCodeResp> baseResponse = null;
        try{
            ZrUserCodeResp beanResp = HrProtocolDecode.sdjhUserCodeDecode(bytes);
            baseResponse = new BaseResponse<>();
            baseResponse.setData(beanResp);
        } catch (Exception e) {
            // Any exception is swallowed here, so callers get null instead of an error and must
            // check for null before reading the data.
            return null;
        }
        return baseResponse;
    }
}
