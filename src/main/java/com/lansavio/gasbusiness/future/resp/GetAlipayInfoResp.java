/*
 * Adds payInfo, billCode, paymentOrderNo and userCode as Strings to BaseYgpResp's status fields;
 * unlike GetWechatPayResp, payInfo here is a plain String rather than a WxPayInfo.
 */
package com.lansavio.gasbusiness.future.resp;

public class GetAlipayInfoResp extends BaseYgpResp {

	private String payInfo;
	private String billCode;
	private String paymentOrderNo;
	private String userCode;
	
	public String getUserCode() {
		return userCode;
	}
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
	public String getPaymentOrderNo() {
		return paymentOrderNo;
	}
	public void setPaymentOrderNo(String paymentOrderNo) {
		this.paymentOrderNo = paymentOrderNo;
	}
	public String getPayInfo() {
		return payInfo;
	}
	public void setPayInfo(String payInfo) {
		this.payInfo = payInfo;
	}
	public String getBillCode() {
		return billCode;
	}
	public void setBillCode(String billCode) {
		this.billCode = billCode;
	}

	
}
