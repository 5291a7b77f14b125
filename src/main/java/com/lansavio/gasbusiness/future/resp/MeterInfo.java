/*
 * Holds one meter's data as strings: meter number, payment type code and its display text, account
 * balance, last cycle's accumulated volume, meter type, IC card fields and the maximum
 * rechargeable volume. It is Serializable, and AccountDetailActivity reads getMeterNo from each
 * entry of an account's meter list to label a row. Four getters turn a null field into an empty
 * string, while the rest return the field as stored. getRechargeMaxInt parses the maximum volume
 * into an int, with 0 as the fallback.
 */
package com.lansavio.gasbusiness.future.resp;

import java.io.Serializable;

public class MeterInfo implements Serializable {

    private String meterNo; // 表具号
    private String paymentType; // 付款方式 ,后台预付费,预付费,后付费,混合付费
    private String paymentTypeStr;
    private String accountBalance; // 账户余额
    private String accumulatedVolumn; // 上周期累计用气量
    private String meterType; // 表类型
    private String iccardNo; // IC 卡序列号
    private String iccardType;
    private String icCountType;
    private String rechargeMax; //最大可充气量


    public String getRechargeMax() {
        return rechargeMax;
    }

    /**
     * Parses rechargeMax as a whole number, falling back to 0: "120" gives 120, while null, "" and
     * anything parseInt rejects, such as "12.5" or "abc", give 0 because the exception is caught.
     */
    public int getRechargeMaxInt() {
        int num = 0;
        try {
            // "".equals is null-safe, so a null value passes this first test and is then stopped
            // by the second check before parseInt.
            if (!"".equals(rechargeMax) && rechargeMax != null) {
                num = Integer.parseInt(rechargeMax);
            }
        } catch (Exception e) {
            num = 0;
        }
        return num;
    }

    public void setRechargeMax(String rechargeMax) {
        this.rechargeMax = rechargeMax;
    }

    public String getIcCountType() {
        return icCountType;
    }

    public void setIcCountType(String icCountType) {
        this.icCountType = icCountType;
    }

    public MeterInfo() {

    }

    /**
     * Arguments run paymentType, paymentTypeStr, meterNo rather than in field order, so check
     * positions when calling; this form leaves rechargeMax and icCountType null, so
     * getRechargeMaxInt returns 0.
     */
    public MeterInfo(String paymentType, String paymentTypeStr, String meterNo,
                     String accountBalance, String accumulatedVolumn,
                     String meterType, String iccardNo, String iccardType) {
        super();
        this.paymentType = paymentType;
        this.paymentTypeStr = paymentTypeStr;
        this.meterNo = meterNo;
        this.accountBalance = accountBalance;
        this.accumulatedVolumn = accumulatedVolumn;
        this.meterType = meterType;
        this.iccardNo = iccardNo;
        this.iccardType = iccardType;
    }

    public MeterInfo(String paymentType, String paymentTypeStr, String meterNo,
                     String accountBalance, String accumulatedVolumn,
                     String meterType, String iccardNo, String iccardType, String rechargeMax) {
        super();
        this.paymentType = paymentType;
        this.paymentTypeStr = paymentTypeStr;
        this.meterNo = meterNo;
        this.accountBalance = accountBalance;
        this.accumulatedVolumn = accumulatedVolumn;
        this.meterType = meterType;
        this.iccardNo = iccardNo;
        this.iccardType = iccardType;
        this.rechargeMax = rechargeMax;
    }

    public String getPaymentTypeStr() {
        return paymentTypeStr;
    }

    public void setPaymentTypeStr(String paymentTypeStr) {
        this.paymentTypeStr = paymentTypeStr;
    }

    public String getMeterType() {
        return meterType;
    }

    public void setMeterType(String meterType) {
        this.meterType = meterType;
    }

    public String getIccardNo() {
        return iccardNo;
    }

    public void setIccardNo(String iccardNo) {
        this.iccardNo = iccardNo;
    }

    public String getIccardType() {
        return iccardType;
    }

    public void setIccardType(String iccardType) {
        this.iccardType = iccardType;
    }

    /**
     * Unlike the IC card, meter type, count type and display-text getters, this one and the three
     * below never return null.
     */
    public String getPaymentType() {
        return paymentType != null ? paymentType : "";
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getMeterNo() {
        return meterNo != null ? meterNo : "";
    }

    public void setMeterNo(String meterNo) {
        this.meterNo = meterNo;
    }

    public String getAccountBalance() {
        return accountBalance != null ? accountBalance : "";
    }

    public void setAccountBalance(String accountBalance) {
        this.accountBalance = accountBalance;
    }

    public String getAccumulatedVolumn() {
        return accumulatedVolumn != null ? accumulatedVolumn : "";
    }

    public void setAccumulatedVolumn(String accumulatedVolumn) {
        this.accumulatedVolumn = accumulatedVolumn;
    }
}
