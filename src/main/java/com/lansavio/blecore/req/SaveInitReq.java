package com.lansavio.blecore.req;

import com.lansavio.blecore.util.UtilBCDDecode;

/**
 * <p>描述：表具充值</p>
 * <p>A write frame (control 0x04) whose data is the 6-byte random number (randomNoStr, hex,
 * zero-filled on the left when shorter) followed by the save command the service issued
 * (dataStr, hex). Text that is not such hex leaves no command, so sending reports an error.</p>
 */
public class SaveInitReq extends BaseRequest {
    private static final int RANDOM_LENGTH = 6;

    private String dataStr;//充值命令（服务端下发）
    private String randomNoStr;//随机数

    public void setDataStr(String dataStr) {
        this.dataStr = dataStr;
    }

    public void setRandomNoStr(String randomNoStr) {
        this.randomNoStr = randomNoStr;
    }

    @Override
    public void buildCommand() {
        try {
            byte[] random = UtilBCDDecode.hexStringToBytes(randomNoStr);
            byte[] save = UtilBCDDecode.hexStringToBytes(dataStr);
            if (random.length > RANDOM_LENGTH) {
                throw new IllegalArgumentException("random number longer than 6 bytes");
            }
            byte[] data = new byte[RANDOM_LENGTH + save.length];
            System.arraycopy(random, 0, data, RANDOM_LENGTH - random.length, random.length);
            System.arraycopy(save, 0, data, RANDOM_LENGTH, save.length);
            command = buildFrame(CONTROL_WRITE, data);
        } catch (IllegalArgumentException e) {
            command = null;
        }
    }
}
