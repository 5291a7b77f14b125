/*
 * Holds the same status, error-message and cut-off-time fields as BaseResponse but has no generic
 * payload; subclasses add their own named fields instead.
 */
package com.lansavio.gasbusiness.future.resp;

public class BaseYgpResp {
	/**
	 * An int that defaults to 0 until setSuccess runs; this class gives no meaning to any
	 * particular value.
	 */
	private int success;//是否成功
	private String errMsg;//错误信息
	private String endTime;//返回数据截止时间
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public void setSuccess(int success) {
		this.success = success;
	}
	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}
	public int getSuccess() {
		return success;
	}
	public String getErrMsg() {
		return errMsg;
	}
	
	
	
	
}
