/*
 * Carries the current stair, accumulated volume, stair time window, stair type and a list of Stair
 * entries on top of BaseYgpResp's status fields.
 */
package com.lansavio.gasbusiness.future.resp;

import com.lansavio.frameworkbase.utils.UtilString;

import java.util.List;

public class ClientLadderUsageVO extends BaseYgpResp {

	private String currStair;
	/**
	 * Stored raw; only its getter substitutes a default.
	 */
	private String accumulatedVolumn;//累计气量
	private String stairBeginTime;//阶梯开始时间
	private String stairEndTime;//阶梯结束时间
	private String stairType;
	private List<Stair> stairArr;



	public String getCurrStair() {
		return currStair;
	}
	public void setCurrStair(String currStair) {
		this.currStair = currStair;
	}
	/**
	 * Returns "0" whenever UtilString.isBlank reports the stored value blank, and otherwise
	 * returns it unchanged: an empty string gives "0", while "12.5" comes back as "12.5".
	 */
	public String getAccumulatedVolumn() {
		if(UtilString.isBlank(accumulatedVolumn)){
			return "0";
		}else{
			return accumulatedVolumn;
		}
	}
	/**
	 * Stores the value as given, so a blank set here still reads back as "0" through the getter.
	 */
	public void setAccumulatedVolumn(String accumulatedVolumn) {
		this.accumulatedVolumn = accumulatedVolumn;
	}
	public String getStairType() {
		return stairType;
	}
	public void setStairType(String stairType) {
		this.stairType = stairType;
	}
	public String getStairBeginTime() {
		return stairBeginTime;
	}
	public void setStairBeginTime(String stairBeginTime) {
		this.stairBeginTime = stairBeginTime;
	}
	public String getStairEndTime() {
		return stairEndTime;
	}
	public void setStairEndTime(String stairEndTime) {
		this.stairEndTime = stairEndTime;
	}
	public List<Stair> getStairArr() {
		return stairArr;
	}
	public void setStairArr(List<Stair> stairArr) {
		this.stairArr = stairArr;
	}

}
