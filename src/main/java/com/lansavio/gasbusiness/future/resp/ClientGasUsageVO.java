/*
 * Holds two lists of Usage entries on top of BaseYgpResp's status fields, with plain getters and
 * setters and no defaults, so either list reads back as null when it was never set.
 */
package com.lansavio.gasbusiness.future.resp;

import java.util.List;

public class ClientGasUsageVO extends BaseYgpResp {

	private List<Usage> concurrentUsageArr;
	private List<Usage> currUsageArr;

	public List<Usage> getConcurrentUsageArr() {
		return concurrentUsageArr;
	}
	public void setConcurrentUsageArr(List<Usage> concurrentUsageArr) {
		this.concurrentUsageArr = concurrentUsageArr;
	}
	public List<Usage> getCurrUsageArr() {
		return currUsageArr;
	}
	public void setCurrUsageArr(List<Usage> currUsageArr) {
		this.currUsageArr = currUsageArr;
	}

	
}
