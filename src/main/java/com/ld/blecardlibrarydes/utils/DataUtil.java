/*
 * Thin wrappers over HexUtil that turn upper-case hex text into bytes and back, as
 * BluetoothLeService does around DES decryption.
 */
package com.ld.blecardlibrarydes.utils;

import com.ld.blecardlibrarydes.ble.HexUtil;

/**
 * 命令/应答的十六进制文本与字节互转（大写，无分隔符）。
 */
public class DataUtil {

    public static byte[] getBytesByString(String hex) {
        return HexUtil.hexStringToBytes(hex);
    }

    public static String getStringByBytes(byte[] bytes) {
        return HexUtil.encodeHexStr(bytes);
    }
}
