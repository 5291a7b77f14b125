package com.ld.blecardlibrarydes.utils;

import com.ld.blecardlibrarydes.ble.HexUtil;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES (DES-EDE, ECB, no padding) on one 8-byte block given as hex.
 */
public class TripleDes {

    /**
     * @param data 16 hex digits (one block)
     * @param key  16, 32 or 48 hex digits: K1 (single DES), K1K2 (K3 = K1) or K1K2K3
     * @param mode 0 encrypt, 1 decrypt
     * @return the result block as 16 upper-case hex digits
     */
    public static String DES_3(String data, String key, int mode) {
        byte[] k = HexUtil.hexStringToBytes(key);
        byte[] k24 = new byte[24];
        switch (k.length) {
            case 8:
                System.arraycopy(k, 0, k24, 0, 8);
                System.arraycopy(k, 0, k24, 8, 8);
                System.arraycopy(k, 0, k24, 16, 8);
                break;
            case 16:
                System.arraycopy(k, 0, k24, 0, 16);
                System.arraycopy(k, 0, k24, 16, 8);
                break;
            case 24:
                System.arraycopy(k, 0, k24, 0, 24);
                break;
            default:
                throw new IllegalArgumentException("3DES key must be 8, 16 or 24 bytes");
        }
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(mode == 0 ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(k24, "DESede"));
            return HexUtil.encodeHexStr(cipher.doFinal(HexUtil.hexStringToBytes(data)));
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
