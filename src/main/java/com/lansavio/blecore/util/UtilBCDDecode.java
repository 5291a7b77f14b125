package com.lansavio.blecore.util;

/**
 * 字节、十六进制文本与数值之间的转换（协议编解码共用）。
 * The protocol package reaches the same helpers as {@code BCDDecodeUtil}.
 */
public class UtilBCDDecode {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * Upper-case hex, one entry per byte, separated by single spaces: {0x68, 0x0B} gives "68 0B".
     */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 3);
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(HEX[(bytes[i] >> 4) & 0x0F]).append(HEX[bytes[i] & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * Upper-case hex without separators: {0x68, 0x0B} gives "680B".
     */
    public static String bytesToHexStringForNoSpace(byte[] bytes) {
        return bytesToHexString(bytes).replace(" ", "");
    }

    /**
     * Hex text to bytes ("680B" gives {0x68, 0x0B}); spaces are ignored, null gives an empty array.
     */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        String s = hex.replace(" ", "");
        if (s.length() % 2 != 0) {
            throw new IllegalArgumentException("hex length is odd: " + hex);
        }
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(s.charAt(2 * i), 16);
            int lo = Character.digit(s.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("not hex: " + hex);
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    /**
     * Copies {@code length} bytes of {@code src} from {@code srcPos} into the start of
     * {@code dest}, and returns the position after them ({@code srcPos + length}).
     */
    public static int myArraycopyToBuildModle(byte[] src, byte[] dest, int srcPos, int length) {
        System.arraycopy(src, srcPos, dest, 0, length);
        return srcPos + length;
    }

    /**
     * A reversed copy: frames carry numbers low byte first, so this gives the high-byte-first
     * order that {@link #bytesToInt} and {@link #hex2ten} read.
     */
    public static byte[] backwards(byte[] bytes) {
        byte[] out = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            out[i] = bytes[bytes.length - 1 - i];
        }
        return out;
    }

    /**
     * Four bytes from {@code offset}, high byte first, as an int.
     */
    public static int bytesToInt(byte[] bytes, int offset) {
        return ((bytes[offset] & 0xFF) << 24)
                | ((bytes[offset + 1] & 0xFF) << 16)
                | ((bytes[offset + 2] & 0xFF) << 8)
                | (bytes[offset + 3] & 0xFF);
    }

    /**
     * Hex text (high digit first, up to 8 digits) as a number: "015E" gives 350.
     */
    public static int hex2ten(String hex) {
        return (int) Long.parseLong(hex.trim(), 16);
    }

    /**
     * The eight bits of a byte, highest first: 0x05 gives "00000101".
     */
    public static String toFullBinaryString(byte b) {
        StringBuilder sb = new StringBuilder(8);
        for (int i = 7; i >= 0; i--) {
            sb.append((b >> i) & 1);
        }
        return sb.toString();
    }
}
