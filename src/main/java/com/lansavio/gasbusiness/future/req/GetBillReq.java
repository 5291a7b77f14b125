/*
 * Request for a user's bills. It is filtered by begin and end dates and a status, and signed by
 * BaseSgpReq's rules.
 */
package com.lansavio.gasbusiness.future.req;

public class GetBillReq extends BaseSgpReq {
    private String userCode;
    private String beginDate;
    private String endDate;
    private String billStatus;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
        add("userCode",userCode);
    }

    public String getBillStatus() {
        return billStatus;
    }

    /**
     * The status is stored in billStatus but added under the key paymentStatus, so that is the
     * name it is sent with.
     */
    public void setBillStatus(String billStatus) {
        this.billStatus = billStatus;
        add("paymentStatus",billStatus);
    }

    public String getBeginDate() {
        return beginDate;
    }

    /**
     * Dates are strings passed unchanged. Their format and the order of begin and end are not
     * checked here.
     */
    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
        add("beginDate",beginDate);
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
        add("endDate",endDate);
    }
}
