/*
 * User account snapshot: balance, codes, name and address, payment type, status, unpaid money,
 * accumulated volume, company code, label, IC card number and a MeterInfo list. Some getters turn
 * a null field into an empty value, while others return the field as stored. Which getter a caller
 * uses therefore decides whether it can see null.
 */
package com.lansavio.gasbusiness.future.resp;

import java.util.ArrayList;
import java.util.List;

public class ClientUserInfoVO extends BaseYgpResp{

	private String accountBalance;
	private String userCode;
	private String userName;
	private String userAddr;
	private String paymentType;//缴费方式
	private String paymentTypeStr;
	private String userStatus;
	private String unPayMoney;
	private String accumulatedVolumn;//累计气量
	private String companyCode;
	private String userLabel;//用户标签
	private List<MeterInfo> meterList;
	private String icCode;//IC卡卡号

	public String getUserLabel() {
		return userLabel;
	}

	public void setUserLabel(String userLabel) {
		this.userLabel = userLabel;
	}

	public String getIcCode() {
		return icCode;
	}

	public void setIcCode(String icCode) {
		this.icCode = icCode;
	}

	/**
	 * Unlike ClientLadderUsageVO's getter for the same field, there is no "0" default here: null
	 * or blank comes back unchanged.
	 */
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

	public String getUserStatus() {
		return userStatus;
	}

	public void setUserStatus(String userStatus) {
		this.userStatus = userStatus;
	}

	public String getPaymentTypeStr() {
		return paymentTypeStr;
	}

	public void setPaymentTypeStr(String paymentTypeStr) {
		this.paymentTypeStr = paymentTypeStr;
	}

	public String getCompanyCode() {
		// The getters for companyCode, accountBalance, userCode, userName, userAddr and
		// paymentType map null to "" but return a set empty or blank value as is. The getters for
		// paymentTypeStr, userStatus, unPayMoney, accumulatedVolumn, userLabel and icCode can
		// return null.
		return companyCode == null ? "" : companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public String getAccountBalance() {
		return accountBalance == null ? "" : accountBalance;
	}
	public void setAccountBalance(String accountBalance) {
		this.accountBalance = accountBalance;
	}
	public String getUserCode() {
		return userCode == null ? "" : userCode;
	}
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
	public String getUserName() {
		return userName == null ? "" : userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserAddr() {
		return userAddr == null ? "" : userAddr;
	}
	public void setUserAddr(String userAddr) {
		this.userAddr = userAddr;
	}
	public String getPaymentType() {
		return paymentType == null ? "" : paymentType;
	}
	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}
	public List<MeterInfo> getMeterList() {
		// A null field yields a new empty ArrayList on each call, and that list is not stored, so
		// elements added to it are lost; only setMeterList attaches a list that persists.
		return meterList == null ? new ArrayList<MeterInfo>() :  meterList;
	}
	public void setMeterList(List<MeterInfo> meterList) {
		this.meterList = meterList;
	}



}
