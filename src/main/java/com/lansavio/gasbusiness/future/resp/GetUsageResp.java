/*
 * Carries usageData, a list of Usage, on top of BaseYgpResp; a list that was never set reads back
 * as null.
 */
package com.lansavio.gasbusiness.future.resp;

import com.lansavio.gasbusiness.data.bean.Usage;

import java.util.List;

public class GetUsageResp extends BaseYgpResp{

	private List<Usage> usageData;

	public List<Usage> getUsageData() {
		return usageData;
	}

	public void setUsageData(List<Usage> usageData) {
		this.usageData = usageData;
	}
	
}
