package com.lansavio.blecore.util;

/**
 * CRC-16 with the reflected polynomial 0xA001 (Modbus form: initial value 0xFFFF, bytes taken
 * low bit first, no final XOR). A meter frame carries one check byte, the low byte of this CRC
 * over every byte from the leading 0x68 up to the check byte.
 */
public class CRC16_A001 {

    /**
     * The CRC of {@code data} anded down to its low byte, as the frame carries it: for the ASCII
     * bytes "123456789" the CRC is 0x4B37 and this returns 0x37.
     */
    public static byte andCheck(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= (b & 0xFF);
            for (int i = 0; i < 8; i++) {
                if ((crc & 1) != 0) {
                    crc = (crc >>> 1) ^ 0xA001;
                } else {
                    crc >>>= 1;
                }
            }
        }
        return (byte) (crc & 0xFF);
    }
}
