package com.lansavio.blecore.util;

import com.lansavio.blecore.protocol.HrProtocolDecode;

import java.util.HashMap;
import java.util.Map;

/**
 * 表具应答帧的拆解。
 * <p>Frame: 0x68, seven address bytes (1-7), control byte (8), data length low/high (9-10),
 * the data area (11 ..), one check byte, 0x16. A control byte of 0xC1/0xC4 is an error reply
 * whose first data byte is the error code.</p>
 */
public class ZhongRanUtil {

    /**
     * The data area as the length field (bytes 9-10, low byte first) declares it.
     */
    public static byte[] getDataArea(byte[] frame) {
        int len = (frame[9] & 0xFF) | ((frame[10] & 0xFF) << 8);
        byte[] data = new byte[len];
        System.arraycopy(frame, 11, data, 0, len);
        return data;
    }

    /**
     * The data area bounded by the frame itself: from byte 11 up to the check byte, whatever the
     * length field says.
     */
    public static byte[] getNewDataArea(byte[] frame) {
        byte[] data = new byte[frame.length - 13];
        System.arraycopy(frame, 11, data, 0, data.length);
        return data;
    }

    /**
     * The meter's error code as text, under the key "errCode".
     */
    public static Map<String, Object> getErrCode(byte code) {
        Map<String, Object> map = new HashMap<>();
        map.put("errCode", HrProtocolDecode.getErrorMsgByCode(code));
        return map;
    }
}
