// Stands in for the Bluetooth prepaid gas meter (advertised under a name starting "WX"). It answers
// the meter frames the app writes (68 | 7 address bytes | control | length low, high | data | low
// byte of the CRC-16/A001 of the bytes before | 16) and keeps its gas: a recharge changes what the
// next read returns.
package stubs.device;

import android.bluetooth.BluetoothGattCharacteristic;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.util.Arrays;

public class Meter extends BleDevice {
    private final BluetoothGattCharacteristic notify = notifying("ff02");
    private final byte[] cardId;
    /** Battery voltage in hundredths of a volt. */
    private static final int VOLTAGE = 360;
    private int serial = 1;
    /** Gas in hundredths of m3. */
    private long used, remaining, lastRecharge;

    /** cardId: 8 hex digits. */
    public Meter(String name, String address, String cardId, double used, double remaining) {
        super(name, address, 300);
        this.cardId = hex(cardId);
        this.used = Math.round(used * 100);
        this.remaining = Math.round(remaining * 100);
        addService("1800");
        addService("1801");
        addService("180a");
        addService("ff12", writable("ff01"), notify);
    }

    @Override
    protected BluetoothGattCharacteristic notifyCharacteristic() {
        return notify;
    }

    @Override
    protected int frameLength(byte[] b) {
        if (b[0] != 0x68) return -1;
        if (b.length < 11) return 0;
        int total = ((b[9] & 0xFF) | ((b[10] & 0xFF) << 8)) + 13;
        return b.length < total ? 0 : total;
    }

    @Override
    protected synchronized byte[] answer(byte[] f) {
        int n = f.length;
        if (f[n - 1] != 0x16 || crc(Arrays.copyOf(f, n - 2)) != f[n - 2]) return null;
        int control = f[8] & 0xFF;
        byte[] data = Arrays.copyOfRange(f, 11, n - 2);
        if (control == 0x01) return frame(0x81, userCode());
        if (control != 0x04) return error(0xC0 | control, 0x01);
        if (data.length != 10) return error(0xC4, 0x02);
        long random = 0, gas = 0;
        for (int i = 0; i < 6; i++) random = (random << 8) | (data[i] & 0xFF);
        for (int i = 6; i < 10; i++) gas = (gas << 8) | (data[i] & 0xFF);
        if (random != (serial & 0xFFFFFFFFL)) return error(0xC4, 0x05);
        if (gas <= 0) return error(0xC4, 0x04);
        remaining += gas;
        lastRecharge = gas;
        serial++;
        byte[] ok = new byte[12];
        putLow(ok, 0, remaining, 4);
        putHigh(ok, 4, serial);
        ok[11] = (byte) 0x90;
        return frame(0x84, ok);
    }

    /** des string 16 | card id 4 | serial 4 | total used 4 | remaining 4 | last recharge 4 | time 6 BCD | voltage 2 | valve 1 | alarms 1. */
    private byte[] userCode() {
        byte[] d = new byte[46];
        System.arraycopy(des(), 0, d, 0, 16);
        System.arraycopy(cardId, 0, d, 16, 4);
        putHigh(d, 20, serial);
        putLow(d, 24, used, 4);
        putLow(d, 28, remaining, 4);
        putLow(d, 32, lastRecharge, 4);
        LocalDateTime t = LocalDateTime.now();
        int[] time = {t.getYear() % 100, t.getMonthValue(), t.getDayOfMonth(), t.getHour(), t.getMinute(), t.getSecond()};
        for (int i = 0; i < 6; i++) d[36 + i] = (byte) ((time[i] / 10 << 4) | time[i] % 10);
        putLow(d, 42, VOLTAGE, 2);
        d[44] = 0x01; // valve open
        d[45] = 0x00; // no alarm
        return d;
    }

    /** The meter's sealed identity as it reports it: 16 bytes tied to its card id and serial. */
    private byte[] des() {
        try {
            return MessageDigest.getInstance("MD5").digest((Arrays.toString(cardId) + "|" + serial).getBytes(StandardCharsets.US_ASCII));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] error(int control, int code) {
        byte[] d = new byte[11];
        d[0] = (byte) code;
        return frame(control, d);
    }

    private static byte[] frame(int control, byte[] data) {
        byte[] f = new byte[data.length + 13];
        f[0] = 0x68;
        Arrays.fill(f, 1, 8, (byte) 0xAA);
        f[8] = (byte) control;
        f[9] = (byte) data.length;
        f[10] = (byte) (data.length >> 8);
        System.arraycopy(data, 0, f, 11, data.length);
        f[f.length - 2] = crc(Arrays.copyOf(f, f.length - 2));
        f[f.length - 1] = 0x16;
        return f;
    }

    /** Low byte of the CRC-16 (init FFFF, reflected polynomial A001). */
    private static byte crc(byte[] bytes) {
        int crc = 0xFFFF;
        for (byte b : bytes) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
        }
        return (byte) crc;
    }

    private static void putLow(byte[] b, int at, long v, int length) {
        for (int i = 0; i < length; i++) b[at + i] = (byte) (v >> (8 * i));
    }

    private static void putHigh(byte[] b, int at, long v) {
        for (int i = 0; i < 4; i++) b[at + i] = (byte) (v >> (8 * (3 - i)));
    }

    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }
}
