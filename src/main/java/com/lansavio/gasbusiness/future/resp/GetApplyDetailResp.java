/*
 * Declares the same single businessApplyData list as GetAppliesResp, with the same name and type,
 * and adds nothing beyond it.
 */
package com.lansavio.gasbusiness.future.resp;

import com.lansavio.gasbusiness.data.bean.BusinessApplyItem;

import java.util.List;

public class GetApplyDetailResp extends BaseYgpResp{

	private List<BusinessApplyItem> businessApplyData;

	public List<BusinessApplyItem> getBusinessApplyData() {
		return businessApplyData;
	}

	public void setBusinessApplyData(List<BusinessApplyItem> businessApplyData) {
		this.businessApplyData = businessApplyData;
	}
	
	
}
