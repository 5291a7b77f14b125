/*
 * Queries gas use by bill number and user code. Both setters store the value and call add from
 * BaseSgpReq under the field name.
 */
package com.lansavio.gasbusiness.future.req;

public class UseGasReq extends BaseSgpReq {

    private String billNum;
    private String userCode;

    public String getBillNum() {
        return billNum;
    }

    public void setBillNum(String billNum) {
        this.billNum = billNum;
        this.add("billNum", this.billNum);
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
        this.add("userCode", this.userCode);
    }
}
