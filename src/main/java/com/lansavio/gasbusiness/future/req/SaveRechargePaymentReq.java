/*
 * Carries the fields of a recharge payment request as strings. Each setter stores its value in the
 * field and then passes it to the add method inherited from BaseYgpReq, under a key equal to the
 * field name, so the request's parameters build up as setters are called. Getters return only the
 * field. Amounts and volumes stay as text, so nothing is parsed or range-checked here, and a field
 * whose setter is never called is never passed to add.
 */
package com.lansavio.gasbusiness.future.req;

public class SaveRechargePaymentReq extends BaseYgpReq {

    private String iccardNo;
    private String gasDetails;
    /**
     * The key passed to add uses the same spelling, rechargeVolumn. Renaming the field must leave
     * that key text unchanged if the parameter name is to stay the same.
     */
    private String rechargeVolumn;
    private String billCode;
    private String paymentBizType;
    private String userCode;
    /**
     * The amount is held exactly as given. Any decimal places or units must already be in the
     * string, because this class does no conversion.
     */
    private String paymentAmount;
    private String paymentMethod;
    private String paymentChannel;
    private String userName;
    private String userAddr;
    private String meterCode;
    private String icCountType;

    public String getIccardNo() {
        return iccardNo;
    }

    public void setIccardNo(String iccardNo) {
        this.iccardNo = iccardNo;
        // The key is a literal string and is not derived from the field. Renaming the field keeps
        // the old key unless this literal is edited too.
        this.add("iccardNo", this.iccardNo);
    }

    public String getGasDetails() {
        return gasDetails;
    }

    public void setGasDetails(String gasDetails) {
        this.gasDetails = gasDetails;
        this.add("gasDetails", this.gasDetails);
    }

    public String getRechargeVolumn() {
        return rechargeVolumn;
    }

    public void setRechargeVolumn(String rechargeVolumn) {
        this.rechargeVolumn = rechargeVolumn;
        this.add("rechargeVolumn", this.rechargeVolumn);
    }

    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
        this.add("billCode", this.billCode);
    }

    public String getPaymentBizType() {
        return paymentBizType;
    }

    public void setPaymentBizType(String paymentBizType) {
        this.paymentBizType = paymentBizType;
        this.add("paymentBizType", this.paymentBizType);
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
        this.add("userCode", this.userCode);
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
        this.add("paymentAmount", this.paymentAmount);
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
        this.add("paymentMethod", this.paymentMethod);
    }

    public String getPaymentChannel() {
        return paymentChannel;
    }

    public void setPaymentChannel(String paymentChannel) {
        this.paymentChannel = paymentChannel;
        this.add("paymentChannel", this.paymentChannel);
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
        this.add("userName", this.userName);
    }

    public String getUserAddr() {
        return userAddr;
    }

    public void setUserAddr(String userAddr) {
        this.userAddr = userAddr;
        this.add("userAddr", this.userAddr);
    }

    public String getMeterCode() {
        return meterCode;
    }

    public void setMeterCode(String meterCode) {
        this.meterCode = meterCode;
        this.add("meterCode", this.meterCode);
    }

    public String getIcCountType() {
        return icCountType;
    }

    /**
     * As with every setter here, calling it again overwrites the field and calls add again with
     * the same key. How a repeated key is handled is left to BaseYgpReq.
     */
    public void setIcCountType(String icCountType) {
        this.icCountType = icCountType;
        this.add("icCountType", this.icCountType);
    }
}
