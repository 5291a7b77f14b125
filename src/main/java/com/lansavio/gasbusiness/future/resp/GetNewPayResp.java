/*
 * Holds one RecordDetail named addFeeDetail, the same field GetRecordDetailResp declares, on top
 * of BaseYgpResp.
 */
package com.lansavio.gasbusiness.future.resp;

import com.lansavio.gasbusiness.data.bean.RecordDetail;

public class GetNewPayResp extends BaseYgpResp {

	private RecordDetail addFeeDetail;

	public RecordDetail getAddFeeDetail() {
		return addFeeDetail;
	}

	public void setAddFeeDetail(RecordDetail addFeeDetail) {
		this.addFeeDetail = addFeeDetail;
	}
	
	
	
}
