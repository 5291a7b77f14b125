/*
 * Reports a transfer status for a card and payment order using four string fields. Each setter
 * stores its value and calls add from BaseYgpReq under the field's name, so fields that are never
 * set are never passed to add.
 */
package com.lansavio.gasbusiness.future.req;

public class UpdateWriteStatusReq extends BaseYgpReq {

    /**
     * Any string is accepted, because the allowed status values are not defined in this class.
     */
    private String transferStatus;
    private String userCode;
    private String iccardNo;
    /**
     * This is kept under the key paymentOrderNo, the same key ValidWriteReq uses.
     */
    private String paymentOrderNo;

    public String getTransferStatus() {
        return transferStatus;
    }

    public void setTransferStatus(String transferStatus) {
        this.transferStatus = transferStatus;
        this.add("transferStatus", this.transferStatus);
    }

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

    public String getPaymentOrderNo() {
        return paymentOrderNo;
    }

    public void setPaymentOrderNo(String paymentOrderNo) {
        this.paymentOrderNo = paymentOrderNo;
        this.add("paymentOrderNo", this.paymentOrderNo);
    }
}
