package cn.lansavio.bledevicepay.invoke;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Reads and builds the data zones of a gas user card (gas card or money card) for the card reader.
 *
 * <p>Call: {@code GasUserCardBuyGasInfo("kind|companyCode|op|payload")}, kind 1 = gas card
 * (TOLERANCE_ICCARD), 2 = money card (MONEY_ICCARD); zones travel as upper-case hex.</p>
 * <pre>
 * op 1  payload settings zone          returns userReadPwd
 * op 2  payload user zone              returns rechargeReadPwd|rechargeWritePwd
 * op 3  payload recharge zone          returns card|balance|writeTimes|writeRandNo
 * op 4  payload rechargeZone#card#newBalance#flag#randNo   returns the new recharge zone
 * op 5  payload ladder zone            returns priceNo|executeDate|startDate|price1|volume1|..|price5|volume5
 * op 6  payload ladderZone#priceNo#executeDate#startDate#price1#volume1#..#price5#volume5   returns the new ladder zone
 * </pre>
 * <p>Zones (numbers high byte first; the last byte of each zone is the sum of the others, mod 256):</p>
 * <pre>
 * settings (128 bytes): [0] card kind 01/02, [1..16] card number (ASCII, 00-filled)
 * user     (256 bytes): [0..15] card number
 * recharge (256 bytes): [0..15] card number, [16..19] balance in hundredths (m3 on a gas card,
 *                       yuan on a money card), [20..21] write count, [22] flag,
 *                       [23..54] random number of the last written order (ASCII, 00-filled; "0" when none)
 * ladder   (256 bytes): [0..1] price number, [2..5] execute date and [6..9] start date (BCD yyyyMMdd),
 *                       [10..49] five steps of price (ten-thousandths of a yuan, 4 bytes) and volume
 *                       (hundredths of m3, 4 bytes)
 * </pre>
 * <p>Passwords (3 bytes, 6 hex digits): the first 3 bytes of MD5("kind|companyCode|cardNumber|NAME"),
 * NAME being USER_READ, RECHARGE_READ or RECHARGE_WRITE. A zone that fails its sum, a card of the other
 * kind or a write for another card is refused with IllegalArgumentException.</p>
 */
public class VShineGas {
    private static final int SETTINGS_SIZE = 128;
    private static final int ZONE_SIZE = 256;
    private static final int CARD_NO = 0, CARD_NO_LEN = 16;
    private static final int BALANCE = 16, WRITE_TIMES = 20, FLAG = 22, RAND_NO = 23, RAND_NO_LEN = 32;
    private static final int PRICE_NO = 0, EXECUTE_DATE = 2, START_DATE = 6, STEPS = 10;

    public static String GasUserCardBuyGasInfo(String request) {
        String[] parts = request.split("\\|", 4);
        if (parts.length < 4) {
            throw new IllegalArgumentException("request is kind|companyCode|op|payload");
        }
        String kind = parts[0];
        String company = parts[1];
        String payload = parts[3];
        switch (parts[2]) {
            case "1": {
                byte[] zone = zone(payload, SETTINGS_SIZE);
                if (zone[0] != Integer.parseInt(kind)) {
                    throw new IllegalArgumentException("card kind " + zone[0] + " is not " + kind);
                }
                return password(kind, company, ascii(zone, 1, CARD_NO_LEN), "USER_READ");
            }
            case "2": {
                String card = ascii(zone(payload, ZONE_SIZE), CARD_NO, CARD_NO_LEN);
                return password(kind, company, card, "RECHARGE_READ") + "|" + password(kind, company, card, "RECHARGE_WRITE");
            }
            case "3": {
                byte[] zone = zone(payload, ZONE_SIZE);
                String randNo = ascii(zone, RAND_NO, RAND_NO_LEN);
                return ascii(zone, CARD_NO, CARD_NO_LEN) + "|" + decimal(number(zone, BALANCE, 4), 2) + "|"
                        + number(zone, WRITE_TIMES, 2) + "|" + (randNo.isEmpty() ? "0" : randNo);
            }
            case "4": {
                String[] f = payload.split("#", -1);
                byte[] zone = zone(f[0], ZONE_SIZE);
                if (f.length != 5 || !ascii(zone, CARD_NO, CARD_NO_LEN).equals(f[1])) {
                    throw new IllegalArgumentException("write is not for this card");
                }
                putNumber(zone, BALANCE, 4, scaled(f[2], 2));
                putNumber(zone, WRITE_TIMES, 2, (number(zone, WRITE_TIMES, 2) + 1) & 0xFFFF);
                putNumber(zone, FLAG, 1, Long.parseLong(f[3].trim()));
                putAscii(zone, RAND_NO, RAND_NO_LEN, f[4]);
                return seal(zone);
            }
            case "5": {
                byte[] zone = zone(payload, ZONE_SIZE);
                StringBuilder sb = new StringBuilder();
                sb.append(number(zone, PRICE_NO, 2)).append('|').append(bcd(zone, EXECUTE_DATE))
                        .append('|').append(bcd(zone, START_DATE));
                for (int i = 0; i < 5; i++) {
                    sb.append('|').append(decimal(number(zone, STEPS + 8 * i, 4), 4));
                    sb.append('|').append(decimal(number(zone, STEPS + 8 * i + 4, 4), 2));
                }
                return sb.toString();
            }
            case "6": {
                String[] f = payload.split("#", -1);
                if (f.length != 14) {
                    throw new IllegalArgumentException("ladder write needs 14 fields");
                }
                byte[] zone = zone(f[0], ZONE_SIZE);
                putNumber(zone, PRICE_NO, 2, blank(f[1]) ? 0 : Long.parseLong(f[1].trim()));
                putBcd(zone, EXECUTE_DATE, f[2]);
                putBcd(zone, START_DATE, f[3]);
                for (int i = 0; i < 5; i++) {
                    putNumber(zone, STEPS + 8 * i, 4, scaled(f[4 + 2 * i], 4));
                    putNumber(zone, STEPS + 8 * i + 4, 4, scaled(f[5 + 2 * i], 2));
                }
                return seal(zone);
            }
            default:
                throw new IllegalArgumentException("unknown operation " + parts[2]);
        }
    }

    /** Hex to a zone of the given size whose last byte holds the sum of the others. */
    private static byte[] zone(String hex, int size) {
        if (hex.length() != size * 2) {
            throw new IllegalArgumentException("zone must be " + size + " bytes");
        }
        byte[] zone = new byte[size];
        for (int i = 0; i < size; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("zone is not hex");
            }
            zone[i] = (byte) ((hi << 4) | lo);
        }
        if (sum(zone) != zone[size - 1]) {
            throw new IllegalArgumentException("zone check sum is wrong");
        }
        return zone;
    }

    private static byte sum(byte[] zone) {
        int sum = 0;
        for (int i = 0; i < zone.length - 1; i++) {
            sum += zone[i] & 0xFF;
        }
        return (byte) sum;
    }

    /** Sets the sum byte and returns the zone as upper-case hex. */
    private static String seal(byte[] zone) {
        zone[zone.length - 1] = sum(zone);
        StringBuilder sb = new StringBuilder(zone.length * 2);
        for (byte b : zone) {
            sb.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0x0F, 16)))
                    .append(Character.toUpperCase(Character.forDigit(b & 0x0F, 16)));
        }
        return sb.toString();
    }

    private static String password(String kind, String company, String card, String name) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5")
                    .digest((kind + "|" + company + "|" + card + "|" + name).getBytes(StandardCharsets.UTF_8));
            return String.format("%02X%02X%02X", md5[0], md5[1], md5[2]);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String ascii(byte[] zone, int offset, int length) {
        int end = offset;
        while (end < offset + length && zone[end] != 0) {
            end++;
        }
        return new String(zone, offset, end - offset, StandardCharsets.US_ASCII);
    }

    private static void putAscii(byte[] zone, int offset, int length, String value) {
        byte[] bytes = value.getBytes(StandardCharsets.US_ASCII);
        if (bytes.length > length) {
            throw new IllegalArgumentException("longer than " + length + " bytes: " + value);
        }
        for (int i = 0; i < length; i++) {
            zone[offset + i] = i < bytes.length ? bytes[i] : 0;
        }
    }

    private static long number(byte[] zone, int offset, int length) {
        long value = 0;
        for (int i = 0; i < length; i++) {
            value = (value << 8) | (zone[offset + i] & 0xFF);
        }
        return value;
    }

    private static void putNumber(byte[] zone, int offset, int length, long value) {
        if (value < 0 || value >= (1L << (8 * length))) {
            throw new IllegalArgumentException("out of range: " + value);
        }
        for (int i = length - 1; i >= 0; i--) {
            zone[offset + i] = (byte) value;
            value >>= 8;
        }
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty() || "null".equals(s.trim());
    }

    /** "12.5" with scale 2 gives 1250; blank or "null" gives 0. */
    private static long scaled(String s, int scale) {
        if (blank(s)) {
            return 0;
        }
        return new BigDecimal(s.trim()).setScale(scale, RoundingMode.HALF_UP).unscaledValue().longValueExact();
    }

    /** 1250 with scale 2 gives "12.5"; 0 gives "0". */
    private static String decimal(long unscaled, int scale) {
        if (unscaled == 0) {
            return "0";
        }
        return BigDecimal.valueOf(unscaled, scale).stripTrailingZeros().toPlainString();
    }

    private static String bcd(byte[] zone, int offset) {
        StringBuilder sb = new StringBuilder(8);
        for (int i = 0; i < 4; i++) {
            sb.append((zone[offset + i] >> 4) & 0x0F).append(zone[offset + i] & 0x0F);
        }
        return sb.toString();
    }

    /** The first eight digits of a date ("2024-01-01 00:00:00" gives 20240101); blank gives zeros. */
    private static void putBcd(byte[] zone, int offset, String date) {
        String digits = blank(date) ? "00000000" : date.replaceAll("\\D", "");
        if (digits.length() < 8) {
            throw new IllegalArgumentException("not a date: " + date);
        }
        for (int i = 0; i < 4; i++) {
            zone[offset + i] = (byte) (((digits.charAt(2 * i) - '0') << 4) | (digits.charAt(2 * i + 1) - '0'));
        }
    }
}
