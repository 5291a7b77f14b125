/*
 * Request that records a bill payment. It carries userCode, paid method, billCode and payment
 * channel over BaseYgpReq's signed session fields, with mobile added when the user has one. Each
 * setter stores its value and adds it under the field's own name.
 */
package com.lansavio.gasbusiness.future.req;

public class SaveBillPaymentReq extends BaseYgpReq {
    private String userCode;
    private String paidMethod;
    private String billCode;
    private String paymentChannel;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
        add("userCode", userCode);
    }

    public String getPaidMethod() {
        return paidMethod;
    }

    /**
     * Method and channel are separate free strings. Neither is checked against a list of values
     * here.
     */
    public void setPaidMethod(String paidMethod) {
        this.paidMethod = paidMethod;
        add("paidMethod", paidMethod);
    }

    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
        add("billCode", billCode);
    }

    public String getPaymentChannel() {
        return paymentChannel;
    }

    public void setPaymentChannel(String paymentChannel) {
        this.paymentChannel = paymentChannel;
        add("paymentChannel", paymentChannel);
    }


}
