/*
 * Wraps faultServiceData, a RepairItem list, on top of BaseYgpResp; the getter hands back the
 * stored reference, so callers share the same list.
 */
package com.lansavio.gasbusiness.future.resp;

import com.lansavio.gasbusiness.data.bean.RepairItem;

import java.util.List;

public class GetRepairResp extends BaseYgpResp {

	private List<RepairItem> faultServiceData;

	public List<RepairItem> getFaultServiceData() {
		return faultServiceData;
	}

	public void setFaultServiceData(List<RepairItem> faultServiceData) {
		this.faultServiceData = faultServiceData;
	}
	
	
}
