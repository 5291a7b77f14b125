/*
 * Scans received bytes for a complete, checked protocol frame and returns a copy of it, or null
 * when none is found.
 */
package com.lansavio.blecore.protocol;

import com.lansavio.blecore.util.CRC16_A001;

/**
 * 功能：校验接收的数据，是否完整，按协议可拆包
 */
public class HrDataCheck {

    /**
     * Returns null unless deviceType is 0. Otherwise it returns the last frame that starts with
     * 0x68, has the declared length, ends with 0x16 and passes the CRC check.
     */
    public static byte[] getRightAcceptByte(byte[] receiveData, String jzqCode, int deviceType) {
        String hexStringByte = BCDDecodeUtil.bytesToHexString(receiveData);
        byte[] returnByte = null;
        if (deviceType == 0) {
            try {
                String dataStr = BCDDecodeUtil.bytesToHexString(receiveData);
                String[] byteStr = dataStr.split(" ");
                // Token index and byte index are used interchangeably, which relies on one
                // space-separated hex token per byte; the scan continues after a match, so a later
                // valid frame replaces an earlier one.
                for (int cout = 0; cout < byteStr.length; cout++) {
                    if ("68".equalsIgnoreCase(byteStr[cout]) && cout + 23 < byteStr.length) {
                        //长度位
                        byte[] byteSy = new byte[2];
                        // The two length bytes are read swapped, so the byte at cout + 10 is the
                        // high part: 0x05 at cout + 9 and 0x00 at cout + 10 give "0005", that is
                        // 5, and adding 13 makes an 18-byte frame.
                        byteSy[0] = receiveData[cout + 10];
                        byteSy[1] = receiveData[cout + 9];
                        String tempSy = BCDDecodeUtil.bytesToHexString(byteSy);
                        tempSy = tempSy.replace(" ", "");
                        int newLen = Integer.parseInt(tempSy, 16);
                        newLen = newLen + 13;
                        //接收完整包数据
                        byte[] data = new byte[newLen];
                        //判断总长度是否够
                        if (cout + newLen <= byteStr.length) {
                            // Only reached when the whole frame fits in the received data; a frame
                            // that runs past the end is skipped.
                            BCDDecodeUtil.myArraycopyToBuildModle(receiveData, data, cout, newLen);  //得到完整包
                            byte[] endByte = new byte[1];
                            endByte[0] = data[newLen - 1];
                            String endFlag = BCDDecodeUtil.bytesToHexString(endByte);
                            if ("16".equals(endFlag.trim())) {
                                byte[] newData = new byte[data.length - 2];
                                System.arraycopy(data, 0, newData, 0, newData.length);
                                //start flag
                                byte[] startFlag = new byte[2];
                                startFlag[0] = receiveData[cout + 18 + 1];
                                startFlag[1] = receiveData[cout + 18];
                                BCDDecodeUtil.bytesToHexStringForNoSpace(startFlag);
                                // The CRC is taken over the frame without its last two bytes and
                                // is compared only with the second-to-last byte.
                                if ((CRC16_A001.andCheck(newData)) == data[data.length - 2]) {
                                    System.out.println("接受信息完整了，关闭信道。");
                                    returnByte = data;
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                // Any exception, such as a non-hex length or an index past the array, ends the
                // scan, and the last frame found so far is returned.
                ex.printStackTrace();
            }
        }
        return returnByte;
    }
}
