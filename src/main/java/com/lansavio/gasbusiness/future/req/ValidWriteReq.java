/*
 * Holds a write check made of content, a random number, a user code, a card number and a payment
 * order number. Each is stored as a string and passed by its setter to add from BaseYgpReq under
 * the field name. Nothing is validated or combined here, and callers must set every field they
 * need, since unset fields are never passed to add.
 */
package com.lansavio.gasbusiness.future.req;

public class ValidWriteReq extends BaseYgpReq {

    /**
     * The content is kept as given with no encoding or length check.
     */
    private String content;
    private String randomNo;
    private String userCode;
    private String iccardNo;
    private String paymentOrderNo;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
        this.add("content", this.content);
    }

    public String getRandomNo() {
        return randomNo;
    }

    /**
     * The key here is randomNo, not writeRandNo as in ValidChargeReq.
     */
    public void setRandomNo(String randomNo) {
        this.randomNo = randomNo;
        this.add("randomNo", this.randomNo);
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
