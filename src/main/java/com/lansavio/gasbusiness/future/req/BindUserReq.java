/*
 * Request that binds a user record. It carries userCode, name, address, label, payment type,
 * connected meter number, balance and accumulated volume as string parameters on top of
 * BaseYgpReq's session fields, and is signed by its rules.
 */
package com.lansavio.gasbusiness.future.req;

public class BindUserReq extends BaseYgpReq {
    private String userCode;
    private String userName;
    private String userAddr;
    private String userLabel;
    private String paymentType;
    private String connectedMeterNo;
    private String accountBalance;
    private String accumulatedVolumn;


    public String getUserCode() {
        return userCode;
    }

    /**
     * Each setter stores the value and adds it under a key equal to the field name. The getter
     * reads only the field, so a value added any other way would not be reflected here.
     */
    public void setUserCode(String userCode) {
        this.userCode = userCode;
        add("userCode",userCode);
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
        add("userName",userName);
    }

    public String getUserAddr() {
        return userAddr;
    }

    public void setUserAddr(String userAddr) {
        this.userAddr = userAddr;
        add("userAddr",userAddr);
    }

    public String getUserLabel() {
        return userLabel;
    }

    public void setUserLabel(String userLabel) {
        this.userLabel = userLabel;
        add("userLabel",userLabel);
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
        add("paymentType",paymentType);
    }

    public String getConnectedMeterNo() {
        return connectedMeterNo;
    }

    public void setConnectedMeterNo(String connectedMeterNo) {
        this.connectedMeterNo = connectedMeterNo;
        add("connectedMeterNo",connectedMeterNo);
    }

    public String getAccountBalance() {
        return accountBalance;
    }

    /**
     * Balance and volume are taken as strings and added unchanged. No number format or range check
     * is made here.
     */
    public void setAccountBalance(String accountBalance) {
        this.accountBalance = accountBalance;
        add("accountBalance",accountBalance);
    }

    public String getAccumulatedVolumn() {
        return accumulatedVolumn;
    }

    /**
     * The key is spelled accumulatedVolumn, matching the field, and must stay in that exact form
     * to be read under the same name.
     */
    public void setAccumulatedVolumn(String accumulatedVolumn) {
        this.accumulatedVolumn = accumulatedVolumn;
        add("accumulatedVolumn",accumulatedVolumn);
    }
}
