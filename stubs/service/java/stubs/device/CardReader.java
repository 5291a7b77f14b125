// Stands in for the Bluetooth IC card reader (advertised as "DUKAQI") and the gas user card held in
// it, a gas card or a money card. It answers the reader frames the app writes
// (12 | length high, low | APDU | sum of the bytes before) with 12 | length | data + status word |
// sum, and keeps the card's zones, so a write changes what the next read returns.
package stubs.device;

import android.bluetooth.BluetoothGattCharacteristic;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class CardReader extends BleDevice {
    private final BluetoothGattCharacteristic notify = notifying("ffe1");
    private Card card;
    private boolean powered;
    /** Zones opened by a password check since power-on: "R07", "W02", ... */
    private final Set<String> open = new HashSet<>();

    public CardReader(String name, String address) {
        super(name, address, 30);
        addService("ffe0", notify, writable("ffe2"));
    }

    /** Puts a card in the reader (null takes it out). */
    public synchronized void insert(Card card) {
        this.card = card;
        powered = false;
        open.clear();
    }

    @Override
    protected BluetoothGattCharacteristic notifyCharacteristic() {
        return notify;
    }

    @Override
    protected int frameLength(byte[] b) {
        if (b[0] != 0x12) return -1;
        if (b.length < 3) return 0;
        int total = (((b[1] & 0xFF) << 8) | (b[2] & 0xFF)) + 4;
        return b.length < total ? 0 : total;
    }

    @Override
    protected synchronized byte[] answer(byte[] frame) {
        if (sum(frame, frame.length - 1) != frame[frame.length - 1]) return reply(null, 0x6FF1);
        byte[] apdu = Arrays.copyOfRange(frame, 3, frame.length - 1);
        if (apdu.length < 5) return reply(null, 0x6700);
        int ins = apdu[1] & 0xFF, p1 = apdu[2] & 0xFF, p2 = apdu[3] & 0xFF, p3 = apdu[4] & 0xFF;
        if (ins == 0x12) {
            if (card == null) return reply(null, 0x6200);
            powered = true;
            open.clear();
            return reply(null, 0x9000);
        }
        if (card == null) return reply(null, 0x6200);
        if (!powered) return reply(null, 0x6FF0);
        byte[] zone = card.zones.get(p1);
        switch (ins) {
            case 0xB0: {
                int length = p3 == 0 ? 256 : p3;
                if (zone == null || p2 + length > zone.length) return reply(null, 0x6A86);
                if (p1 != 0 && !open.contains("R" + p1)) return reply(null, 0x6982);
                return reply(Arrays.copyOfRange(zone, p2, p2 + length), 0x9000);
            }
            case 0x20: {
                String key = (p1 == 1 ? "R" : "W") + (p2 - 1);
                Integer left = card.tries.get(key);
                if (left == null || apdu.length != 5 + p3) return reply(null, 0x6A86);
                if (left == 0) return reply(null, 0x6983);
                if (!Arrays.equals(card.passwords.get(key), Arrays.copyOfRange(apdu, 5, apdu.length))) {
                    card.tries.put(key, left - 1);
                    return reply(null, 0x63C0 + left - 1);
                }
                card.tries.put(key, 8);
                open.add(key);
                return reply(null, 0x9000);
            }
            case 0xD0: {
                if (zone == null || apdu.length != 5 + p3 || p2 + p3 > zone.length) return reply(null, 0x6A86);
                if (p1 == 0 || !open.contains("W" + p1)) return reply(null, 0x6982);
                System.arraycopy(apdu, 5, zone, p2, p3);
                return reply(null, 0x9000);
            }
            default:
                return reply(null, 0x6D00);
        }
    }

    private static byte[] reply(byte[] data, int statusWord) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int length = (data == null ? 0 : data.length) + 2;
        out.write(0x12);
        out.write(length >> 8);
        out.write(length);
        if (data != null) out.write(data, 0, data.length);
        out.write(statusWord >> 8);
        out.write(statusWord);
        out.write(0);
        byte[] frame = out.toByteArray();
        frame[frame.length - 1] = sum(frame, frame.length - 1);
        return frame;
    }

    private static byte sum(byte[] bytes, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) sum += bytes[i] & 0xFF;
        return (byte) sum;
    }

    /**
     * A gas user card as the utility issues it: settings zone 00 (128 bytes, readable without a
     * password: card kind, card number), user zone 07, recharge zone 02 (card number, balance in
     * hundredths high byte first, write count, flag, random number of the last order) and ladder
     * zone 04 (prices), each ending in the sum of its other bytes. Zones 07, 02 and 04 open after
     * the password check of key 08, 03 or 05; the passwords are the first 3 bytes of
     * MD5("kind|company|card number|USER_READ, RECHARGE_READ or RECHARGE_WRITE").
     */
    public static final class Card {
        private final Map<Integer, byte[]> zones = new HashMap<>();
        private final Map<String, byte[]> passwords = new HashMap<>();
        private final Map<String, Integer> tries = new HashMap<>();

        /** kind 1: a gas card (balance in m3); kind 2: a money card (balance in yuan). */
        public Card(int kind, String number, String companyCode, double balance) {
            byte[] no = number.getBytes(StandardCharsets.US_ASCII);
            byte[] settings = new byte[128], user = new byte[256], recharge = new byte[256], ladder = new byte[256];
            settings[0] = (byte) kind;
            System.arraycopy(no, 0, settings, 1, no.length);
            System.arraycopy(no, 0, user, 0, no.length);
            System.arraycopy(no, 0, recharge, 0, no.length);
            long hundredths = Math.round(balance * 100);
            for (int i = 0; i < 4; i++) recharge[16 + i] = (byte) (hundredths >> (8 * (3 - i)));
            for (byte[] zone : new byte[][] {settings, user, recharge, ladder}) zone[zone.length - 1] = sum(zone, zone.length - 1);
            zones.put(0x00, settings);
            zones.put(0x07, user);
            zones.put(0x02, recharge);
            zones.put(0x04, ladder);
            String base = kind + "|" + companyCode + "|" + number + "|";
            password("R7", base + "USER_READ");
            password("R2", base + "RECHARGE_READ");
            password("W2", base + "RECHARGE_WRITE");
            password("R4", base + "RECHARGE_READ");
            password("W4", base + "RECHARGE_WRITE");
        }

        private void password(String key, String text) {
            try {
                passwords.put(key, Arrays.copyOf(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)), 3));
            } catch (java.security.NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
            tries.put(key, 8);
        }
    }
}
