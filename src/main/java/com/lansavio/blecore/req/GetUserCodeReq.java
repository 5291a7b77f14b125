package com.lansavio.blecore.req;

/**
 * <p>描述：读取表具用户信息（表号、序列号、加密串及读数）</p>
 * <p>A read frame (control 0x01) with no data; the meter answers with the 46-byte data area
 * that {@code HrProtocolDecode.sdjhUserCodeDecode} reads.</p>
 */
public class GetUserCodeReq extends BaseRequest {

    @Override
    public void buildCommand() {
        command = buildFrame(CONTROL_READ, new byte[0]);
    }
}
