/*
 * Decodes reply frames from a metering device into response objects, one static method per reply
 * kind. Each method takes the raw frame and pulls its data area out through ZhongRanUtil. It then
 * checks the byte at index 8 for an error code, copies fixed-width fields from known data-area
 * offsets, and converts them with BCDDecodeUtil into strings or numbers on the response. The
 * methods share no state and may be called in any order. They differ in bad-input handling: some
 * return null for a null or empty frame, and field-reading failures are caught, giving null or a
 * partly filled object instead of a throw.
 */
package com.lansavio.blecore.protocol;

import android.text.TextUtils;
import android.util.Log;

import com.lansavio.blecore.protocol.resp.SaveInitResp;
import com.lansavio.blecore.protocol.resp.SaveValidResp;
import com.lansavio.blecore.protocol.resp.SdjhRechargeResp;
import com.lansavio.blecore.protocol.resp.ValveControlResp;
import com.lansavio.blecore.protocol.resp.ZrCbResp;
import com.lansavio.blecore.protocol.resp.ZrUserCodeResp;
import com.lansavio.blecore.util.ZhongRanUtil;

/**
 * Every member is static and keeps no state between calls, so the decoders are used without an
 * instance.
 */
public class HrProtocolDecode {

    /**
     * The sdjh decoders split this text on single spaces and index the pieces as byte positions,
     * so they rely on this space-separated hex form.
     */
    private static String bytesToString(byte[] bytes) {
       return BCDDecodeUtil.bytesToHexString(bytes);
    }

    /**
     * 校验充值表返回
     *
     * @param bytes
     * @return
     */
    public static SaveValidResp getSaveValidResp(byte[] bytes) {
        // A null or empty frame returns null, but a non-empty frame that is too short returns an
        // empty SaveValidResp, because the index errors below are swallowed by the catch.
        if (null == bytes || bytes.length == 0) return null;
        SaveValidResp saveValidResp = new SaveValidResp();
        try {
            //数据域
            byte[] dataArea = ZhongRanUtil.getDataArea(bytes);
            //错误码
            int err = bytes[8];
            // bytes[8] is a signed Java byte, so -63 is the bit pattern 0xC1, the same code the
            // sdjh decoders compare as the text "C1"; when it matches, the balance stays unset.
            if (err != -63) {
                String s = BCDDecodeUtil.bytesToHexString(dataArea);
                Log.d("aaa", s);
                //余额
                byte[] deBalance = new byte[4];
                System.arraycopy(dataArea, 0, deBalance, 0, 4);

                deBalance = BCDDecodeUtil.backwards(deBalance);
                // The first four data-area bytes go through backwards before bytesToInt, and the
                // integer is divided by 100 as a float, so a value of 12345 is stored as "123.45"
                // and 100 as "1.0".
                String balance = String.valueOf((BCDDecodeUtil.bytesToInt(deBalance, 0)) / 100.00f);
                saveValidResp.setBalance(balance);
            }
        } catch (Exception ignored) {
        }
        // Both an error frame and a too-short frame reach this return with the balance unset, so a
        // non-null result alone does not mean a balance was read.
        return saveValidResp;
    }

    /**
     * 充值表初始化返回
     *
     * @param bytes
     * @return
     */
    public static SaveInitResp getSaveInitResp(byte[] bytes) {
        if (null == bytes || bytes.length == 0) return null;
        SaveInitResp saveInitResp = new SaveInitResp();
        try {
            //数据域
            byte[] dataArea = ZhongRanUtil.getDataArea(bytes);

            //错误码
            int err = bytes[8];
            // Same 0xC1 check as the balance decoder; when it matches, none of the fields below
            // are filled and an empty SaveInitResp is returned.
            if (err != -63) {
                String s = BCDDecodeUtil.bytesToHexString(dataArea);
                Log.d("aaa", s);
                //余额
                byte[] deBalance = new byte[4];
                System.arraycopy(dataArea, 0, deBalance, 0, 4);
                // Unlike getSaveValidResp, the balance bytes are not passed through backwards
                // here: their hex text goes straight to hex2ten and the result is divided by
                // 100.00 as a double.
                saveInitResp.setBalance(BCDDecodeUtil.hex2ten(BCDDecodeUtil.bytesToHexStringForNoSpace(deBalance)) / 100.00);
                //序列号
                byte[] infoNumber = new byte[2];
                // The data area is read as a fixed layout: balance 0-3, serial 4-5, key version 6,
                // algorithm 7, random 8-11, MAC1 12-15, ESAM 16-23, terminal 24-29, user 30-37 and
                // random 38-43. It must therefore hold at least 44 bytes for every field to be
                // set; apart from the balance, all fields are kept as hex text without spaces.
                System.arraycopy(dataArea, 4, infoNumber, 0, 2);
                saveInitResp.setSerialNumber(BCDDecodeUtil.bytesToHexStringForNoSpace(infoNumber));
                //密钥版本
                byte[] secretVersion = new byte[1];
                System.arraycopy(dataArea, 6, secretVersion, 0, 1);
                saveInitResp.setSecretVersion(BCDDecodeUtil.bytesToHexStringForNoSpace(secretVersion));
                //算法标识
                byte[] algorithm = new byte[1];
                System.arraycopy(dataArea, 7, algorithm, 0, 1);
                saveInitResp.setAlgorithmIdentifier(BCDDecodeUtil.bytesToHexStringForNoSpace(algorithm));
                //伪随机数
                byte[] random = new byte[4];
                System.arraycopy(dataArea, 8, random, 0, 4);
                saveInitResp.setPseudorandomNumber(BCDDecodeUtil.bytesToHexStringForNoSpace(random));
                //MAC1
                byte[] mac = new byte[4];
                System.arraycopy(dataArea, 12, mac, 0, 4);
                saveInitResp.setMac1(BCDDecodeUtil.bytesToHexStringForNoSpace(mac));
                //esam序列号
                byte[] esam = new byte[8];
                System.arraycopy(dataArea, 16, esam, 0, 8);
                saveInitResp.setEsam(BCDDecodeUtil.bytesToHexStringForNoSpace(esam));
                //终端编号
                byte[] zdbh = new byte[6];
                System.arraycopy(dataArea, 24, zdbh, 0, 6);
                saveInitResp.setTerminalNo(BCDDecodeUtil.bytesToHexStringForNoSpace(zdbh));
                //用户号
                byte[] yhhm = new byte[8];
                System.arraycopy(dataArea, 30, yhhm, 0, 8);
                saveInitResp.setUserNo(BCDDecodeUtil.bytesToHexStringForNoSpace(yhhm));
                //随机数 6字节
                byte[] sjs = new byte[6];
                System.arraycopy(dataArea, 38, sjs, 0, 6);
                // If the data area ends earlier, the first copy that overruns throws and the catch
                // swallows it, so fields already set stay on the returned object and later ones
                // stay null.
                saveInitResp.setRandomNo(BCDDecodeUtil.bytesToHexStringForNoSpace(sjs));
            }
        } catch (Exception ignored) {
        }
        return saveInitResp;
    }

    /**
     * 阀门控制返回
     *
     * @param bytes
     * @return
     */
    public static ValveControlResp getValveStateResp(byte[] bytes) {
        if (null == bytes || bytes.length == 0) return null;
        ValveControlResp valveStateBean = new ValveControlResp();
        try {
            //数据域
            byte[] dataArea = ZhongRanUtil.getDataArea(bytes);
            //错误码
            int err = bytes[8];
            // This decoder compares against -60, the signed form of 0xC4; with that code neither
            // the type nor retType is set.
            if (err != -60) {
                String stateType;
                String value = BCDDecodeUtil.bytesToHexStringForNoSpace(dataArea);
                // The whole data area's hex text is matched, so only a one-byte area reading "05",
                // "06" or "07" picks a specific type; any other text, including a longer area,
                // falls to the default and becomes VALVE_EXIT.
                switch (value) {
                    case "05":
                        stateType = "异常";
                        valveStateBean.setType(VALVE_TYPE.VALVE_ERROR);
                        break;
                    case "07":
                        stateType = "阀门强关";
                        valveStateBean.setType(VALVE_TYPE.VALVE_CLOSE_QZ);
                        break;
                    case "06":
                        stateType = "阀门强开";
                        valveStateBean.setType(VALVE_TYPE.VALVE_OPEN_QZ);
                        break;
                    default:
                        stateType = "退出强制成功";
                        valveStateBean.setType(VALVE_TYPE.VALVE_EXIT);
                        break;
                }

                // retType carries the label after a fixed prefix, so a data area of 06 gives
                // "阀门状态：阀门强开".
                valveStateBean.setRetType("阀门状态：" + stateType);
            }
        } catch (Exception ignored) {
        }
        return valveStateBean;
    }

    /**
     * 获取中燃用户信息
     *
     * @param bytes
     * @return
     */
    public static ZrUserCodeResp getZrUserCodeResp(byte[] bytes) {
        if (null == bytes || bytes.length == 0) return null;
        ZrUserCodeResp userCodeResp = new ZrUserCodeResp();
        try {
            //数据域
            byte[] dataArea = ZhongRanUtil.getNewDataArea(bytes);

            //错误码
            int err = bytes[8];
            // Uses getNewDataArea rather than getDataArea; an error byte of 0xC1 leaves the random
            // number unset.
            if (err != -63) {
                //ESAM
                byte[] esam = new byte[8];
                System.arraycopy(dataArea, 0, esam, 0, 8);
                //随机数
                byte[] sjs = new byte[6];
                // Only the six bytes at data-area offsets 8 to 13 are stored, as hex text in
                // randomNo; the eight ESAM bytes before them are copied but not set on the
                // response.
                System.arraycopy(dataArea, 8, sjs, 0, 6);
                userCodeResp.setRandomNo(BCDDecodeUtil.bytesToHexStringForNoSpace(sjs));
            }
        } catch (Exception ignored) {
        }
        return userCodeResp;
    }

    /**
     * 中燃抄表返回
     *
     * @param bytes
     * @return
     */
    public static ZrCbResp getZrCbResp(byte[] bytes) {
        if (null == bytes || bytes.length == 0) return null;
        ZrCbResp zrCbResp = new ZrCbResp();
        try {
            //数据域
            byte[] dataArea = ZhongRanUtil.getNewDataArea(bytes);

            //错误码
            int err = bytes[8];
            if (err != -60) {
                // offset becomes whatever myArraycopyToBuildModle returns, and that value feeds
                // the next copy, so the three 4-byte quantities and the valve byte are read in
                // sequence from the start of the data area.
                int offset = 0;

                //当前累计量
                byte[] dqljl = new byte[4];
                offset = BCDDecodeUtil.myArraycopyToBuildModle(dataArea, dqljl, offset, dqljl.length);
                dqljl = BCDDecodeUtil.backwards(dqljl);
                int value = BCDDecodeUtil.bytesToInt(dqljl, 0);
                // Each quantity is scaled like the balance in getSaveValidResp, so a raw 250
                // becomes "2.5"; the other two fields below repeat the same steps.
                zrCbResp.setCycleAccumulation(String.valueOf((value) / 100.00f));
                //剩余气量
                byte[] syql = new byte[4];
                offset = BCDDecodeUtil.myArraycopyToBuildModle(dataArea, syql, offset, syql.length);
                syql = BCDDecodeUtil.backwards(syql);
                value = BCDDecodeUtil.bytesToInt(syql, 0);
                zrCbResp.setSyql(String.valueOf((value) / 100.00f));
                //最近一次充值量
                byte[] zjyccz = new byte[4];
                offset = BCDDecodeUtil.myArraycopyToBuildModle(dataArea, zjyccz, offset, zjyccz.length);
                zjyccz = BCDDecodeUtil.backwards(zjyccz);
                value = BCDDecodeUtil.bytesToInt(zjyccz, 0);
                zrCbResp.setLastChargeQl(String.valueOf((value) / 100.00f));
                //阀门状态
                String fmzt;
                byte[] avss = new byte[1];
                offset = BCDDecodeUtil.myArraycopyToBuildModle(dataArea, avss, offset, avss.length);
                String value2 = BCDDecodeUtil.bytesToHexStringForNoSpace(avss);
                // Unlike getValveStateResp, this switch reads a single byte and names eight codes;
                // any other byte is stored as its own hex text instead of a label.
                switch (value2) {
                    case "00":
                        fmzt = "无";
                        break;
                    case "01":
                        fmzt = "开阀";
                        break;
                    case "02":
                        fmzt = "开阀中";
                        break;
                    case "03":
                        fmzt = "关阀";
                        break;
                    case "04":
                        fmzt = "关阀中";
                        break;
                    case "07":
                        fmzt = "阀门强关";
                        break;
                    case "06":
                        fmzt = "阀门强开";
                        break;
                    case "05":
                        fmzt = "异常";
                        break;
                    default:
                        //未知状态时保留原始十六进制值
                        fmzt = value2;
                        break;
                }
                zrCbResp.setValveState(fmzt);
            }
        } catch (Exception ignored) {
        }
        return zrCbResp;
    }

    /**
     * 阀门状态解析
     *
     * @param bytes
     * @return
     */
    public static ValveControlResp valveStateDecode(byte[] bytes) {
        // There is no early null or empty check here; any exception during decoding is printed and
        // turns into a null result instead of an object.
        ValveControlResp valveControlResp = new ValveControlResp();
        try {
            // As in getValveStateResp, the whole data area is matched, so a longer area never
            // reaches a named case and its full hex text becomes retType.
            String value = BCDDecodeUtil.bytesToHexStringForNoSpace(ZhongRanUtil.getDataArea(bytes));
            String fmzt;
            switch (value) {
                case "00":
                    fmzt = "无";
                    break;
                case "01":
                    fmzt = "开阀";
                    break;
                case "02":
                    fmzt = "开阀中";
                    break;
                case "03":
                    fmzt = "关阀";
                    break;
                case "04":
                    fmzt = "关阀中";
                    break;
                case "05":
                    fmzt = "异常";
                    break;
                case "06":
                    fmzt = "阀门强开";
                    break;
                case "07":
                    fmzt = "阀门强关";
                    break;
                default:
                    //未知状态时保留原始十六进制值
                    fmzt = value;
                    break;
            }
            // retType holds only the label, without the 阀门状态 prefix that getValveStateResp adds.
            valveControlResp.setRetType(fmzt);
            return valveControlResp;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 审定交互:阀门控制解析
     *
     * @param bytes
     */
    public static ValveControlResp sdjhValveControlDecode(byte[] bytes) {
        ValveControlResp sdjhValveControlResp = new ValveControlResp();
        // The hex text is built and split before the try, so an exception thrown here reaches the
        // caller instead of becoming null.
        String strRx = bytesToString(bytes);
        String[] ars = strRx.split(" ");
        try {
            byte[] dataArea = ZhongRanUtil.getDataArea(bytes);
            // ars[8] is the ninth space-separated hex token, which is the same byte as bytes[8].
            if ("C1".equalsIgnoreCase(ars[8]) || "C4".equalsIgnoreCase(ars[8])) {
                // On C1 or C4, the first data-area byte is looked up through
                // ZhongRanUtil.getErrCode, and the map's "errCode" entry is cast to String; the
                // data-area content is used only on this path.
                sdjhValveControlResp.setErrCode((String) ZhongRanUtil.getErrCode(dataArea[0]).get("errCode"));
                sdjhValveControlResp.setRetType("失败");
            } else {
                // Any other value in token 8 counts as success, and no further byte of the reply
                // is checked.
                sdjhValveControlResp.setRetType("成功");
            }
            return sdjhValveControlResp;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 审定交互:用户充值解析
     *
     * @param bytes
     */
    public static SdjhRechargeResp sdjhRechargeDecode(byte[] bytes) {
        SdjhRechargeResp sdjhRechargeResp = new SdjhRechargeResp();
        String strRx = bytesToString(bytes);
        String[] ars = strRx.split(" ");
        try {
            byte[] dataArea = ZhongRanUtil.getDataArea(bytes);
            String value;
            // Tokens 22 and 21 are joined in that order, so a frame whose byte 21 reads 00 and
            // byte 22 reads 90 gives "9000". This runs before the error check, so even a C1 or C4
            // frame needs at least 23 tokens, or the method returns null.
            value = ars[22] + ars[21];
            if ("C1".equalsIgnoreCase(ars[8]) || "C4".equalsIgnoreCase(ars[8])) {
                sdjhRechargeResp.setErrCode((String) ZhongRanUtil.getErrCode(dataArea[0]).get("errCode"));
                sdjhRechargeResp.setGas("失败");
            } else {
                // "9000" is the only value that counts as success.
                if (value.equalsIgnoreCase("9000")) {
                    sdjhRechargeResp.setGas("成功");
                } else {
                    // A frame without an error code but without 9000 is still a failure, and
                    // errCode gets fixed text instead of a getErrCode lookup.
                    sdjhRechargeResp.setErrCode("充值失败");
                    sdjhRechargeResp.setGas("失败");
                }
            }
            return sdjhRechargeResp;
        } catch (Exception e) {
        }
        return null;
    }


    /**
     * 审定交互:用户信息读取返回
     *
     * @param bytes
     * @return
     */
    public static ZrCbResp sdjhUserMessageReadDecode(byte[] bytes) {
        ZrCbResp sdjhUserMessageReadResp = new ZrCbResp();
        String strRx = bytesToString(bytes);
        String[] ars = strRx.split(" ");
        try {
            byte[] dataArea = ZhongRanUtil.getDataArea(bytes);
            if ("C1".equalsIgnoreCase(ars[8]) || "C4".equalsIgnoreCase(ars[8])) {
                // Error frames fill only errCode; every other field of the response stays unset.
                sdjhUserMessageReadResp.setErrCode((String) ZhongRanUtil.getErrCode(dataArea[0]).get("errCode"));
            } else {
                //当前累计量
                byte[] dqljl = new byte[4];
                // Fields sit at fixed data-area offsets: three 4-byte quantities at 0, 4 and 8,
                // meter time at 12-17, voltage at 18-19, valve state at 20 and alarm at 21. That
                // makes 22 bytes needed; a shorter area throws and the method returns null,
                // discarding the fields already set.
                System.arraycopy(dataArea, 0, dqljl, 0, 4);
                dqljl = BCDDecodeUtil.backwards(dqljl);
                int value = BCDDecodeUtil.bytesToInt(dqljl, 0);
                sdjhUserMessageReadResp.setCycleAccumulation(String.valueOf((value) / 100.00f));
                //剩余气量
                byte[] syql = new byte[4];
                System.arraycopy(dataArea, 4, syql, 0, 4);
                syql = BCDDecodeUtil.backwards(syql);
                value = BCDDecodeUtil.bytesToInt(syql, 0);
                sdjhUserMessageReadResp.setSyql(String.valueOf((value) / 100.00f));
                //最近一次充值量
                byte[] zjyccz = new byte[4];
                System.arraycopy(dataArea, 8, zjyccz, 0, 4);
                zjyccz = BCDDecodeUtil.backwards(zjyccz);
                value = BCDDecodeUtil.bytesToInt(zjyccz, 0);
                sdjhUserMessageReadResp.setLastChargeQl(String.valueOf((value) / 100.00f));
                //表时间
                byte[] metre = new byte[6];
                System.arraycopy(dataArea, 12, metre, 0, 6);
                // ars is reused: the six time bytes are turned into hex tokens, and each token is
                // inserted as is, with "20" before the year, so a byte 0x11 appears as "11" before
                // 月.
                ars = BCDDecodeUtil.bytesToHexString(metre).split(" ");
                sdjhUserMessageReadResp.setMeterTime("20" + ars[0] + "年" + ars[1] + "月" + ars[2] + "日"
                        + ars[3] + "时" + ars[4] + "分" + ars[5] + "秒");

                //电压
                byte[] avdd = new byte[2];
                System.arraycopy(dataArea, 18, avdd, 0, 2);
                // The two voltage bytes go through backwards, then hex2ten, then division by 100,
                // so a result of 360 is shown as "3.6".
                value = BCDDecodeUtil.hex2ten(BCDDecodeUtil.bytesToHexStringForNoSpace(BCDDecodeUtil.backwards(avdd)));
                sdjhUserMessageReadResp.setVoltage(String.valueOf(value / 100.00f));
                //阀门状态
                String fmzt;
                byte[] avss = new byte[1];
                System.arraycopy(dataArea, 20, avss, 0, 1);
                String valveValue = BCDDecodeUtil.bytesToHexStringForNoSpace(avss);
                // The hex text is parsed as base 16, so "0A" gives 10.
                sdjhUserMessageReadResp.setValveStateInt(Integer.valueOf(valveValue, 16));
                // The same eight-code table as getZrCbResp; an unknown byte keeps its hex text in
                // valveState, while valveStateInt still receives its numeric value.
                switch (valveValue) {
                    case "00":
                        fmzt = "无";
                        break;
                    case "01":
                        fmzt = "开阀";
                        break;
                    case "02":
                        fmzt = "开阀中";
                        break;
                    case "03":
                        fmzt = "关阀";
                        break;
                    case "04":
                        fmzt = "关阀中";
                        break;
                    case "07":
                        fmzt = "阀门强关";
                        break;
                    case "06":
                        fmzt = "阀门强开";
                        break;
                    case "05":
                        fmzt = "异常";
                        break;
                    default:
                        //未知状态时保留原始十六进制值
                        fmzt = valveValue;
                        break;
                }
                sdjhUserMessageReadResp.setValveState(fmzt);
                //阀门报警
                avss = new byte[1];
                System.arraycopy(dataArea, 21, avss, 0, 1);
                // The alarm byte is matched as a whole value, so only 1 to 4 set a message and any
                // other value leaves error unset; sdjhUserCodeDecode instead reads its alarm byte
                // bit by bit.
                switch (avss[0]) {
                    case 0x01:
                        sdjhUserMessageReadResp.setError("阀门故障");
                        break;
                    case 0x02:
                        sdjhUserMessageReadResp.setError("漏气");
                        break;
                    case 0x03:
                        sdjhUserMessageReadResp.setError("磁干扰");
                        break;
                    case 0x04:
                        sdjhUserMessageReadResp.setError("存储故障");
                        break;
                    default:
                        break;
                }
            }
            return sdjhUserMessageReadResp;
        } catch (Exception ignored) {
        }
        return null;
    }


    /**
     * 审定交互:获取审鼎表ID
     *
     * @param bytes
     * @return
     */
    public static ZrUserCodeResp sdjhUserCodeDecode(byte[] bytes) {
        ZrUserCodeResp sdjhUserCodeResp = new ZrUserCodeResp();
        String strRx = bytesToString(bytes);
        String[] ars = strRx.split(" ");
        try {
            byte[] dataArea = ZhongRanUtil.getDataArea(bytes);

            // offset holds the read position: the helper sets it for the first three fields, and
            // the later fields add their own widths by hand, continuing from the value the helper
            // last returned.
            int offset = 0;
            if ("C1".equalsIgnoreCase(ars[8]) || "C4".equalsIgnoreCase(ars[8])) {
                sdjhUserCodeResp.setErrCode((String) ZhongRanUtil.getErrCode(dataArea[0]).get("errCode"));
            } else {
                // The first 16 bytes become hex text in desStr, followed by 4 bytes as cardId and
                // 4 as serialNumber.
                byte[] bytesDes = new byte[16];
                offset = BCDDecodeUtil.myArraycopyToBuildModle(dataArea, bytesDes, offset, bytesDes.length);
                sdjhUserCodeResp.setDesStr(BCDDecodeUtil.bytesToHexStringForNoSpace(bytesDes));

                byte[] bytesMeterId = new byte[4];
                offset = BCDDecodeUtil.myArraycopyToBuildModle(dataArea, bytesMeterId, offset, bytesMeterId.length);
                sdjhUserCodeResp.setCardId(BCDDecodeUtil.bytesToHexStringForNoSpace(bytesMeterId));

                byte[] bytesSnynn = new byte[4];
                offset = BCDDecodeUtil.myArraycopyToBuildModle(dataArea, bytesSnynn, offset, bytesSnynn.length);
                sdjhUserCodeResp.setSerialNumber(BCDDecodeUtil.bytesToHexStringForNoSpace(bytesSnynn));

                //当前累计量
                byte[] dqljl = new byte[4];
                // From here the field order is the one in sdjhUserMessageReadDecode (three
                // quantities, six time bytes, two voltage bytes, valve byte and alarm byte),
                // shifted by the bytes read before.
                System.arraycopy(dataArea, offset, dqljl, 0, 4);
                offset += 4;
                dqljl = BCDDecodeUtil.backwards(dqljl);
                int value = BCDDecodeUtil.bytesToInt(dqljl, 0);
                sdjhUserCodeResp.setCycleAccumulation(String.valueOf((value) / 100.00f));
                //剩余气量
                byte[] syql = new byte[4];
                System.arraycopy(dataArea, offset, syql, 0, 4);
                offset += 4;
                syql = BCDDecodeUtil.backwards(syql);
                value = BCDDecodeUtil.bytesToInt(syql, 0);
                sdjhUserCodeResp.setSyql(String.valueOf((value) / 100.00f));
                //最近一次充值量
                byte[] zjyccz = new byte[4];
                System.arraycopy(dataArea, offset, zjyccz, 0, 4);
                offset += 4;
                zjyccz = BCDDecodeUtil.backwards(zjyccz);
                value = BCDDecodeUtil.bytesToInt(zjyccz, 0);
                sdjhUserCodeResp.setLastChargeQl(String.valueOf((value) / 100.00f));
                //表时间
                byte[] metre = new byte[6];
                System.arraycopy(dataArea, offset, metre, 0, 6);
                offset += 6;
                ars = BCDDecodeUtil.bytesToHexString(metre).split(" ");
                sdjhUserCodeResp.setMeterTime("20" + ars[0] + "年" + ars[1] + "月" + ars[2] + "日"
                        + ars[3] + "时" + ars[4] + "分" + ars[5] + "秒");

                //电压
                byte[] avdd = new byte[2];
                System.arraycopy(dataArea, offset, avdd, 0, 2);
                offset += 2;
                value = BCDDecodeUtil.hex2ten(BCDDecodeUtil.bytesToHexStringForNoSpace(BCDDecodeUtil.backwards(avdd)));
                sdjhUserCodeResp.setVoltage(String.valueOf(value / 100.00f));
                //阀门状态
                String fmzt;
                byte[] avss = new byte[1];
                System.arraycopy(dataArea, offset, avss, 0, 1);
                offset += 1;
                String valveValue = BCDDecodeUtil.bytesToHexStringForNoSpace(avss);
                // The hex text is parsed as base 16, so A–F digits are accepted.
                sdjhUserCodeResp.setValveStateInt(Integer.valueOf(valveValue, 16));
                switch (valveValue) {
                    case "00":
                        fmzt = "无";
                        break;
                    case "01":
                        fmzt = "开阀";
                        break;
                    case "02":
                        fmzt = "开阀中";
                        break;
                    case "03":
                        fmzt = "关阀";
                        break;
                    case "04":
                        fmzt = "关阀中";
                        break;
                    case "07":
                        fmzt = "阀门强关";
                        break;
                    case "06":
                        fmzt = "阀门强开";
                        break;
                    case "05":
                        fmzt = "异常";
                        break;
                    default:
                        //未知状态时保留原始十六进制值
                        fmzt = valveValue;
                        break;
                }
                sdjhUserCodeResp.setValveState(fmzt);
                //阀门报警
                avss = new byte[1];
                System.arraycopy(dataArea, offset, avss, 0, 1);
                //二进制
                String binary = BCDDecodeUtil.toFullBinaryString(avss[0]);
                String error = "";
                //第8位 阀门故障  0正常 1故障
                if (Integer.valueOf(binary.substring(7)) == 1) {
                    error = error + " 阀门故障";
                }
                //第7位 漏气   0正常 1故障
                if (Integer.valueOf(binary.substring(6, 7)) == 1) {
                    error = error + " 漏气";
                }
                //第6位 磁干扰  0正常 1故障
                if (Integer.valueOf(binary.substring(5, 6)) == 1) {
                    error = error + " 磁干扰";
                }
                //第5位 存储故障   0正常 1故障
                if (Integer.valueOf(binary.substring(4, 5)) == 1) {
                    error = error + " 存储故障";
                }
                // error starts empty and each hit appends a space-led label, so it is set only
                // when at least one of the four tested positions is 1.
                if (!TextUtils.isEmpty(error)){
                    sdjhUserCodeResp.setError(error);
                }
            }
            return sdjhUserCodeResp;
        } catch (Exception ignored) {
        }
        // A short data area makes a copy or a substring throw, and the method then returns null
        // instead of a partial object.
        return null;
    }


    /**
     * 根据返回的代码获取错误信息
     *
     * @param value
     * @return
     */
    public static String getErrorMsgByCode(byte value) {
        String errMsg;
        // Codes 1 to 8 map to fixed Chinese messages; every other byte, including 0 and negative
        // values, gives 未知错误.
        switch (value) {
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
        return errMsg;
    }

}
