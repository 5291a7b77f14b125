/*
 * Tests that push hand-built meter frames through HrProtocolDecode and HrDataCheck, and hand-built
 * card zones through VShineGas. They check the decoded fields, the rejection of damaged input, and
 * that a zone written by one request reads back. The helpers at the bottom add the CRC, end and
 * sum bytes, so each test writes only the data in hex.
 */
package com.lansavio.blecore;

import com.lansavio.blecore.protocol.HrDataCheck;
import com.lansavio.blecore.protocol.HrProtocolDecode;
import com.lansavio.blecore.protocol.VALVE_TYPE;
import com.lansavio.blecore.protocol.resp.SaveInitResp;
import com.lansavio.blecore.protocol.resp.ValveControlResp;
import com.lansavio.blecore.protocol.resp.ZrCbResp;
import com.lansavio.blecore.protocol.resp.ZrUserCodeResp;
import com.lansavio.blecore.util.CRC16_A001;
import com.lansavio.blecore.util.UtilBCDDecode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import cn.lansavio.bledevicepay.invoke.VShineGas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The meter frames and the card data, through the protocol classes. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {
    // card id 30000005, serial 7; used 300.00, remaining 35.60, last recharge 20.00 (low byte first)
    private static final String AMOUNTS = "30750000" + "E80D0000" + "D0070000";
    private static final String TIME = "261215103045";
    /**
     * The user code answer holds 16 bytes asserted as the DES string, card id, serial, the three
     * amounts, time, then 6801, a valve state byte and an error byte.
     */
    private static final String USER_CODE = "00112233445566778899AABBCCDDEEFF" + "30000005" + "00000007" + AMOUNTS + TIME
            + "6801" + "01" + "03";

    @Test
    public void eachMeterAnswerIsDecoded() {
        ZrUserCodeResp user = HrProtocolDecode.sdjhUserCodeDecode(frame(0x81, USER_CODE));
        assertEquals("00112233445566778899AABBCCDDEEFF", user.getDesStr());
        assertEquals("30000005", user.getCardId());
        assertEquals("00000007", user.getSerialNumber());
        // Amounts read low byte first with two decimals: 30750000 is 0x7530 = 30000, so 300.0, and
        // E80D0000 is 3560, so 35.6.
        assertEquals("300.0", user.getCycleAccumulation());
        assertEquals("35.6", user.getSyql());
        assertEquals("20.0", user.getLastChargeQl());
        assertEquals("2026年12月15日10时30分45秒", user.getMeterTime());
        assertEquals("3.6", user.getVoltage());
        assertEquals("开阀", user.getValveState());
        // Error byte 03 gives both faults, while 02 in the reading below gives only the leak, so
        // bit 1 carries the leak.
        assertEquals(" 阀门故障 漏气", user.getError());
        // An error answer uses control 0xC1, which is 0x81 plus 0x40. Its first data byte 05 is
        // the error code.
        assertEquals("随机数错误", HrProtocolDecode.sdjhUserCodeDecode(frame(0xC1, "05" + zeros(10))).getErrCode());

        // The reading answer is the user code without its first 24 bytes. Here valve byte 03 is
        // asserted as closed.
        ZrCbResp reading = HrProtocolDecode.sdjhUserMessageReadDecode(frame(0x81, AMOUNTS + TIME + "6801" + "03" + "02"));
        assertEquals("35.6", reading.getSyql());
        assertEquals("关阀", reading.getValveState());
        assertEquals("漏气", reading.getError());

        SaveInitResp init = HrProtocolDecode.getSaveInitResp(frame(0x84, "00001388" + "0102" + "01" + "02" + "A1B2C3D4" + "11223344"
                + "0102030405060708" + "112233445566" + "0000000001000005" + "000000000007"));
        // 00001388 reads high byte first: 0x1388 = 5000, asserted as 50.0.
        assertEquals(50.0, init.getBalance(), 0);
        assertEquals("0102", init.getSerialNumber());
        assertEquals("A1B2C3D4", init.getPseudorandomNumber());
        assertEquals("0000000001000005", init.getUserNo());
        assertEquals("000000000007", init.getRandomNo());

        // Under 0x84 there is no error code; code 05 under 0xC4 decodes as in the user code
        // answer.
        assertNull(HrProtocolDecode.sdjhRechargeDecode(frame(0x84, zeros(10) + "0090")).getErrCode());
        assertEquals("随机数错误", HrProtocolDecode.sdjhRechargeDecode(frame(0xC4, "05" + zeros(11))).getErrCode());

        ValveControlResp valve = HrProtocolDecode.getValveStateResp(frame(0x84, "07"));
        assertEquals(VALVE_TYPE.VALVE_CLOSE_QZ, valve.getType());
        // A meter that carried out the command answers 0x90 first.
        assertEquals("成功", HrProtocolDecode.sdjhValveControlDecode(frame(0x84, "90" + zeros(10))).getRetType());
        // 07 means a forced close in a valve state answer, but the same value in a refusal is
        // asserted as an over-large recharge.
        ValveControlResp refused = HrProtocolDecode.sdjhValveControlDecode(frame(0xC4, "07" + zeros(10)));
        assertEquals("失败", refused.getRetType());
        assertEquals("充值量过大", refused.getErrCode());
    }

    @Test
    public void brokenFramesAreRejected() {
        byte[] good = frame(0x81, USER_CODE);
        // A whole frame comes back unchanged, and the FF00 noise in front of it is skipped.
        assertArrayEquals(good, HrDataCheck.getRightAcceptByte(good, "", 0));
        byte[] withNoise = UtilBCDDecode.hexStringToBytes("FF00" + UtilBCDDecode.bytesToHexStringForNoSpace(good));
        assertArrayEquals(good, HrDataCheck.getRightAcceptByte(withNoise, "", 0));

        byte[] flipped = good.clone();
        // The frame is 46 + 13 = 59 bytes, so index 30 is a data byte and the CRC no longer
        // matches.
        flipped[30] ^= 0x01;
        assertNull(HrDataCheck.getRightAcceptByte(flipped, "", 0));
        byte[] badEnd = good.clone();
        // frame always ends with 0x16; any other final byte is refused.
        badEnd[badEnd.length - 1] = 0x17;
        assertNull(HrDataCheck.getRightAcceptByte(badEnd, "", 0));
        // Dropping the last 5 bytes leaves a frame shorter than its length field says.
        byte[] cut = new byte[good.length - 5];
        System.arraycopy(good, 0, cut, 0, cut.length);
        assertNull(HrDataCheck.getRightAcceptByte(cut, "", 0));

        // The valve state byte is hex: 0A is no known state, and the answer keeps it as read.
        assertEquals("0A", HrProtocolDecode.sdjhUserCodeDecode(frame(0x81, USER_CODE.replace("68010103", "68010A03"))).getValveState());
    }

    @Test
    public void cardZonesAreReadAndWritten() {
        String card = "2000000003";
        String settings = zone(128, "01" + ascii(card, 16));
        // Request fields are split by |. Op 1 on a 128-byte zone holding 01 and the ASCII card
        // number gives 6 hex digits that change with the card number.
        String userReadPwd = VShineGas.GasUserCardBuyGasInfo("1|3301|1|" + settings);
        assertTrue(userReadPwd.matches("[0-9A-F]{6}"));
        assertNotEquals(userReadPwd, VShineGas.GasUserCardBuyGasInfo("1|3301|1|" + zone(128, "01" + ascii("2000000004", 16))));
        refused("2|3301|1|" + settings); // a gas card read as a money card
        // The same op on a 256-byte zone gives two different values split by |.
        String[] recharge = VShineGas.GasUserCardBuyGasInfo("1|3301|2|" + zone(256, ascii(card, 16))).split("\\|");
        assertEquals(2, recharge.length);
        assertNotEquals(recharge[0], recharge[1]);

        // 000004E2 is 1250, read back as 12.5. 0003 is the count 3, and 00 is the last field.
        String zone = zone(256, ascii(card, 16) + "000004E2" + "0003" + "00");
        assertEquals(card + "|12.5|3|0", VShineGas.GasUserCardBuyGasInfo("1|3301|3|" + zone));
        // Op 4 takes the zone plus #-separated card, amount, a 0 field and a record. Reading the
        // result shows the new amount, the count raised from 3 to 4, and the record.
        String written = VShineGas.GasUserCardBuyGasInfo("1|3301|4|" + zone + "#" + card + "#32.5#0#R20250101");
        assertEquals(card + "|32.5|4|R20250101", VShineGas.GasUserCardBuyGasInfo("1|3301|3|" + written));
        // A card number that differs from the zone's is refused.
        refused("1|3301|4|" + zone + "#2000000004#32.5#0#R1");
        refused("1|3301|3|" + "FF" + written.substring(2)); // the zone's sum no longer holds

        // Op 6 fills an empty zone from the ladder fields. Op 5 reads it back with the date cut to
        // 20260101 and the empty fields as 0.
        String ladder = VShineGas.GasUserCardBuyGasInfo("2|3301|6|" + zone(256, "") + "#1#20240101#2026-01-01 00:00:00#2.65#300#3.18#600#3.98#0####");
        assertEquals("1|20240101|20260101|2.65|300|3.18|600|3.98|0|0|0|0|0", VShineGas.GasUserCardBuyGasInfo("2|3301|5|" + ladder));
    }

    /** A meter frame: 68, address AA x7, control, data length low/high, data, CRC low byte, 16. */
    private static byte[] frame(int control, String dataHex) {
        byte[] data = UtilBCDDecode.hexStringToBytes(dataHex);
        byte[] f = new byte[data.length + 13];
        f[0] = 0x68;
        for (int i = 1; i <= 7; i++) f[i] = (byte) 0xAA;
        f[8] = (byte) control;
        // The length goes low byte first: 46 data bytes give 2E 00.
        f[9] = (byte) data.length;
        f[10] = (byte) (data.length >> 8);
        System.arraycopy(data, 0, f, 11, data.length);
        // The CRC covers everything before the CRC byte, start byte included.
        byte[] checked = new byte[f.length - 2];
        System.arraycopy(f, 0, checked, 0, checked.length);
        f[f.length - 2] = CRC16_A001.andCheck(checked);
        f[f.length - 1] = 0x16;
        return f;
    }

    private static String zeros(int bytes) {
        return new String(new char[bytes * 2]).replace('\0', '0');
    }

    private static String ascii(String s, int bytes) {
        // s must be no longer than bytes, or zeros gets a negative size and throws.
        return UtilBCDDecode.bytesToHexStringForNoSpace(s.getBytes(StandardCharsets.US_ASCII)) + zeros(bytes - s.length());
    }

    /** A card zone of the given size starting with the hex given, zero-filled, ending in the sum of its bytes. */
    private static String zone(int size, String startHex) {
        byte[] z = new byte[size];
        byte[] start = UtilBCDDecode.hexStringToBytes(startHex);
        System.arraycopy(start, 0, z, 0, start.length);
        int sum = 0;
        // The last byte is the sum of all the others modulo 256, the check that putting FF at the
        // start of a zone breaks.
        for (int i = 0; i < size - 1; i++) sum += z[i] & 0xFF;
        z[size - 1] = (byte) sum;
        return UtilBCDDecode.bytesToHexStringForNoSpace(z);
    }

    private static void refused(String request) {
        // Only IllegalArgumentException passes. A normal return fails the test, and any other
        // exception propagates.
        try {
            VShineGas.GasUserCardBuyGasInfo(request);
            fail("taken: " + request);
        } catch (IllegalArgumentException expected) {
        }
    }
}
