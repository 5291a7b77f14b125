/*
 * Holds a user code, card number and write random number for a charge check. Each setter keeps its
 * value and passes it to add from BaseYgpReq under the same name.
 */
package com.lansavio.gasbusiness.future.req;

public class ValidChargeReq extends BaseYgpReq {
    private String userCode;
    private String iccardNo;
    /**
     * This is kept under the key writeRandNo, unlike the randomNo key used in ValidWriteReq.
     */
    private String writeRandNo;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
        this.add("userCode", this.userCode);
    }

    public String getIccardNo() {
        return iccardNo;
    }

    public void setIccardNo(String iccardNo) {
        this.iccardNo = iccardNo;
        this.add("iccardNo", this.iccardNo);
    }

    public String getWriteRandNo() {
        return writeRandNo;
    }

    public void setWriteRandNo(String writeRandNo) {
        this.writeRandNo = writeRandNo;
        this.add("writeRandNo", this.writeRandNo);
    }
}
