/*
 * Carries one gas account, with its balances and meters, from screen to screen. All amounts and
 * volumes are kept as text, so callers parse them before doing arithmetic.
 */
package com.lansavio.gasbusiness.data.bean;

import com.lansavio.gasbusiness.future.resp.MeterInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 燃气账户. Passed between screens as an Intent extra, so it is Serializable.
 */
public class Account implements Serializable {

    private String userCode; // 燃气账户号
    private String userName; // 户名
    private String userAddr; // 用户地址
    private String userLabel; // 用户标签: 00 家长, 10 本人, 20 租户
    private String userStatus;
    private String paymentType; // 付款方式
    private String accountBalance; // 账户余额
    private String accumulatedVolumn; // 累计用气量
    private String unPayMoney; // 欠费金额
    /**
     * Java serialization of an Account succeeds only if this list and every MeterInfo in it are
     * serializable; a null list serializes fine.
     */
    private List<MeterInfo> meterInfoList; // 表具列表

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAddr() {
        return userAddr;
    }

    public void setUserAddr(String userAddr) {
        this.userAddr = userAddr;
    }

    public String getUserLabel() {
        return userLabel;
    }

    public void setUserLabel(String userLabel) {
        this.userLabel = userLabel;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(String accountBalance) {
        this.accountBalance = accountBalance;
    }

    public String getAccumulatedVolumn() {
        return accumulatedVolumn;
    }

    public void setAccumulatedVolumn(String accumulatedVolumn) {
        this.accumulatedVolumn = accumulatedVolumn;
    }

    public String getUnPayMoney() {
        return unPayMoney;
    }

    public void setUnPayMoney(String unPayMoney) {
        this.unPayMoney = unPayMoney;
    }

    /**
     * Returns the held list itself, so changes a caller makes to it show in this Account.
     */
    public List<MeterInfo> getMeterInfoList() {
        return meterInfoList;
    }

    /**
     * Stores the given list without copying it; later changes to that list show here.
     */
    public void setMeterInfoList(List<MeterInfo> meterInfoList) {
        this.meterInfoList = meterInfoList;
    }
}
