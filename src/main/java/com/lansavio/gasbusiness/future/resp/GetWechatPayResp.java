/*
 * Holds the user code, payment business type, order number, bill code and icCountType as Strings,
 * plus a structured WxPayInfo, on top of BaseYgpResp. All of them have plain accessors and no
 * defaults.
 */
package com.lansavio.gasbusiness.future.resp;

import com.lansavio.gasbusiness.data.bean.WxPayInfo;

public class GetWechatPayResp extends BaseYgpResp {

	private String userCode;
	private String paymentBizType;
	private String paymentOrderNo;
	/**
	 * Typed as WxPayInfo, while GetAlipayInfoResp and GetCCBInfoResp keep payInfo as a String, so
	 * code that reads pay info must handle each class separately.
	 */
	private WxPayInfo payInfo;
	private String billCode;
	private String icCountType;//IC卡充值类型

	public String getIcCountType() {
		return icCountType;
	}

	public void setIcCountType(String icCountType) {
		this.icCountType = icCountType;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getPaymentBizType() {
		return paymentBizType;
	}

	public void setPaymentBizType(String paymentBizType) {
		this.paymentBizType = paymentBizType;
	}

	public String getPaymentOrderNo() {
		return paymentOrderNo;
	}

	public void setPaymentOrderNo(String paymentOrderNo) {
		this.paymentOrderNo = paymentOrderNo;
	}

	public WxPayInfo getPayInfo() {
		return payInfo;
	}

	public void setPayInfo(WxPayInfo payInfo) {
		this.payInfo = payInfo;
	}

	public String getBillCode() {
		return billCode;
	}

	public void setBillCode(String billCode) {
		this.billCode = billCode;
	}
	
	
}
