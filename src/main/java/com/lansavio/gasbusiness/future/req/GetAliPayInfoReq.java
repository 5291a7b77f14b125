/*
 * Request for Alipay payment info. It sends userCode, billCode, amount, payment method and
 * companyCode over BaseYgpReq's signed session fields.
 */
package com.lansavio.gasbusiness.future.req;

public class GetAliPayInfoReq extends BaseYgpReq {
    private String userCode;
    private String billCode;
    private String paymentAmount;
    private String paymentMethod;
    private String companyCode;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
        add("userCode",userCode);
    }
    /**
     * These override the base pair. The base constructor's setCompanyCode call lands here and
     * fills this field with the user's company code, and a later call replaces it under the same
     * key.
     */
    @Override
    public String getCompanyCode() {
        return companyCode;
    }

    @Override
    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
        add("companyCode", companyCode);
    }
    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
        add("billCode",billCode);
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    /**
     * The amount is a string added as given. No number format is checked here.
     */
    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
        add("paymentAmount",paymentAmount);
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
        add("paymentMethod",paymentMethod);
    }
}
