/*
 * Flat record of one payment's details: meter recharge status and commands, IC card, user, payment
 * order, channel transfer data, gas volume and outer order number, all held as Strings with plain
 * accessors and no defaults. It extends BaseYgpResp for the status fields and implements
 * Serializable. BaseYgpResp itself is not Serializable, so Java serialization skips success,
 * errMsg and endTime. A deserialized copy gets those fields from BaseYgpResp's no-arg constructor,
 * which leaves success at 0 and both strings null.
 */
package com.lansavio.gasbusiness.future.resp;

import java.io.Serializable;

public class ClientPayDetailVO extends BaseYgpResp implements Serializable{
	
	private String meterChargeStatus;//国标充值状态
	/**
	 * Text counterpart of meterChargeStatus; the class never derives one from the other, so each
	 * must be set on its own.
	 */
	private String meterChargeStatusStr;
	private String meterChargeDesc;//国标充值状态描述
	/**
	 * updateCmd and saveCmd are opaque here: they are stored and returned as given and are never
	 * parsed or checked.
	 */
	private String updateCmd;//表端充值更新指令
	private String saveCmd;//后台充值更新指令
	/**
	 * Held as a String, so the value comes back exactly as it was set, leading zeros included.
	 */
	private String randomNo;//随机数
	private String iccardNo;//IC卡号
	private String userCode;// 用户代码
	private String userName;// 用户名称
	private String userAddr;// 用户地址
	private String payer;//缴费人姓名
	/**
	 * Amounts are Strings, so no numeric format or scale is enforced; code that parses paidAmount
	 * must cope with empty or malformed text.
	 */
	private String paidAmount;//缴费金额
	private String paymentMethod;//缴费方式
	/**
	 * Set independently of paymentMethod; no lookup from code to text exists in this class.
	 */
	private String paymentMethodStr;//缴费方式 字符串
	private String paidTime;//缴费时间
	private String paymentOrderNo;//缴费订单号
	private String tradeNo;//支付流水号 
	private String paymentBizType;//支付业务类型
	/**
	 * Like the other Str fields, it is filled separately from its code field, paymentBizType.
	 */
	private String paymentBizTypeStr;//支付业务类型名称
	private String paymentBizCode;//支付业务编号
	private String paymentRemark;//缴费说明
	private String userLabel; //用户标签
	private String meterCode;//表编号
	/**
	 * Gas volume as text, with the same parsing caveat as paidAmount.
	 */
	private String gas;//气量
	private String transferStatus;// 支付渠道转账状态
	/**
	 * Paired with transferStatus only by name; setting one leaves the other untouched.
	 */
	private String transferStatusStr;// 支付渠道转账状态描述
	private String transferTime;// 转账时间
	private String icCountType;//IC卡充值类型
	/**
	 * Kept apart from paymentOrderNo and tradeNo; the class neither links nor compares the three
	 * identifiers.
	 */
	private String outerOrderNo;//外部订单号
	
	/**
	 * Every accessor below stores and returns its field as is, with no null defaults, unlike
	 * several getters of ClientUserInfoVO.
	 */
	public String getMeterChargeStatus() {
		return meterChargeStatus;
	}
	public void setMeterChargeStatus(String meterChargeStatus) {
		this.meterChargeStatus = meterChargeStatus;
	}
	public String getMeterChargeStatusStr() {
		return meterChargeStatusStr;
	}
	public void setMeterChargeStatusStr(String meterChargeStatusStr) {
		this.meterChargeStatusStr = meterChargeStatusStr;
	}
	public String getMeterChargeDesc() {
		return meterChargeDesc;
	}
	public void setMeterChargeDesc(String meterChargeDesc) {
		this.meterChargeDesc = meterChargeDesc;
	}
	public String getUpdateCmd() {
		return updateCmd;
	}
	public void setUpdateCmd(String updateCmd) {
		this.updateCmd = updateCmd;
	}
	public String getSaveCmd() {
		return saveCmd;
	}
	public void setSaveCmd(String saveCmd) {
		this.saveCmd = saveCmd;
	}
	public String getRandomNo() {
		return randomNo;
	}
	public void setRandomNo(String randomNo) {
		this.randomNo = randomNo;
	}
	public String getIccardNo() {
		return iccardNo;
	}
	public void setIccardNo(String iccardNo) {
		this.iccardNo = iccardNo;
	}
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
	public String getPayer() {
		return payer;
	}
	public void setPayer(String payer) {
		this.payer = payer;
	}
	public String getPaidAmount() {
		return paidAmount;
	}
	public void setPaidAmount(String paidAmount) {
		this.paidAmount = paidAmount;
	}
	public String getPaymentMethod() {
		return paymentMethod;
	}
	public void setPaymentMethod(String paymentMethod) {
		this.paymentMethod = paymentMethod;
	}
	public String getPaymentMethodStr() {
		return paymentMethodStr;
	}
	public void setPaymentMethodStr(String paymentMethodStr) {
		this.paymentMethodStr = paymentMethodStr;
	}
	public String getPaidTime() {
		return paidTime;
	}
	public void setPaidTime(String paidTime) {
		this.paidTime = paidTime;
	}
	public String getPaymentOrderNo() {
		return paymentOrderNo;
	}
	public void setPaymentOrderNo(String paymentOrderNo) {
		this.paymentOrderNo = paymentOrderNo;
	}
	public String getTradeNo() {
		return tradeNo;
	}
	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}
	public String getPaymentBizType() {
		return paymentBizType;
	}
	public void setPaymentBizType(String paymentBizType) {
		this.paymentBizType = paymentBizType;
	}
	public String getPaymentBizTypeStr() {
		return paymentBizTypeStr;
	}
	public void setPaymentBizTypeStr(String paymentBizTypeStr) {
		this.paymentBizTypeStr = paymentBizTypeStr;
	}
	public String getPaymentBizCode() {
		return paymentBizCode;
	}
	public void setPaymentBizCode(String paymentBizCode) {
		this.paymentBizCode = paymentBizCode;
	}
	public String getPaymentRemark() {
		return paymentRemark;
	}
	public void setPaymentRemark(String paymentRemark) {
		this.paymentRemark = paymentRemark;
	}
	public String getUserLabel() {
		return userLabel;
	}
	public void setUserLabel(String userLabel) {
		this.userLabel = userLabel;
	}
	public String getMeterCode() {
		return meterCode;
	}
	public void setMeterCode(String meterCode) {
		this.meterCode = meterCode;
	}
	public String getGas() {
		return gas;
	}
	public void setGas(String gas) {
		this.gas = gas;
	}
	public String getTransferStatus() {
		return transferStatus;
	}
	public void setTransferStatus(String transferStatus) {
		this.transferStatus = transferStatus;
	}
	public String getTransferStatusStr() {
		return transferStatusStr;
	}
	public void setTransferStatusStr(String transferStatusStr) {
		this.transferStatusStr = transferStatusStr;
	}
	public String getTransferTime() {
		return transferTime;
	}
	public void setTransferTime(String transferTime) {
		this.transferTime = transferTime;
	}

	/**
	 * Shares its name and String type with the field on GetCCBInfoResp and GetWechatPayResp;
	 * nothing here copies values between them.
	 */
	public String getIcCountType() {
		return icCountType;
	}

	public void setIcCountType(String icCountType) {
		this.icCountType = icCountType;
	}

	public String getOuterOrderNo() {
		return outerOrderNo;
	}

	public void setOuterOrderNo(String outerOrderNo) {
		this.outerOrderNo = outerOrderNo;
	}
}
