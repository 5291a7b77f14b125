/*
 * Generic response envelope: an int status, an error message and a data cut-off time sit beside
 * one payload of type T, which each subclass fixes by choosing T.
 */
package com.lansavio.gasbusiness.future.resp;

public class BaseResponse<T> {
	private int success;//是否成功
	private String errMsg;//错误信息
	private String endTime;//返回数据截止时间
	/**
	 * Payload stays null until setData is called; getData returns it as stored.
	 */
	private T data;
	
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public T getData() {
		return data;
	}
	public void setData(T data) {
		this.data = data;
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
