package com.lansavio.blecore.util;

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
        String errMsg;
        switch (code) {
            case 0x01:
                errMsg = "指令错误";
                break;
            case 0x02:
                errMsg = "数据内容错误";
                break;
            case 0x03:
                errMsg = "MAC错误";
                break;
            case 0x04:
                errMsg = "充值量错误";
                break;
            case 0x05:
                errMsg = "随机数错误";
                break;
            case 0x06:
                errMsg = "表具未开户";
                break;
            case 0x07:
                errMsg = "充值量过大";
                break;
            case 0x08:
                errMsg = "ESAM操作失败";
                break;
            default:
                errMsg = "未知错误";
        }
        Map<String, Object> map = new HashMap<>();
        map.put("errCode", errMsg);
        return map;
    }
}
