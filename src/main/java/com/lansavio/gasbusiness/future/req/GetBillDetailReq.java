/*
 * Request for the details of one bill, identified by billCode and userCode, over BaseSgpReq's
 * signed session fields.
 */
package com.lansavio.gasbusiness.future.req;

public class GetBillDetailReq extends BaseSgpReq {
    private String billCode;
    private String userCode;

    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
        add("billCode",billCode);
    }

    public String getUserCode() {
        return userCode;
    }

    /**
     * Both codes are added under their field names. Neither is checked for blank or null here.
     */
    public void setUserCode(String userCode) {
        this.userCode = userCode;
        add("userCode",userCode);
    }
}
