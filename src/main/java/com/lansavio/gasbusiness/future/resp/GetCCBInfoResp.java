/*
 * Holds paymentOrderNo, userCode, payInfo and icCountType as Strings on top of BaseYgpResp's
 * status fields, with plain accessors and no defaults. Its payInfo is a String, as in
 * GetAlipayInfoResp, not a WxPayInfo as in GetWechatPayResp.
 */
package com.lansavio.gasbusiness.future.resp;

public class GetCCBInfoResp extends BaseYgpResp {

	private String paymentOrderNo;
	private String userCode;
	private String payInfo;
	private String icCountType; //IC卡充值类型

	public String getIcCountType() {
		return icCountType;
	}

	public void setIcCountType(String icCountType) {
		this.icCountType = icCountType;
	}

	public String getPayInfo() {
		return payInfo;
	}

	public void setPayInfo(String payInfo) {
		this.payInfo = payInfo;
	}

	public String getPaymentOrderNo() {
		return paymentOrderNo;
	}

	public void setPaymentOrderNo(String paymentOrderNo) {
		this.paymentOrderNo = paymentOrderNo;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
}
