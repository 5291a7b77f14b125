/*
 * Declares the same addFeeDetail RecordDetail field as GetNewPayResp, on top of BaseYgpResp, with
 * no default when it is unset.
 */
package com.lansavio.gasbusiness.future.resp;

import com.lansavio.gasbusiness.data.bean.RecordDetail;

public class GetRecordDetailResp extends BaseYgpResp {

	private RecordDetail addFeeDetail;

	public RecordDetail getAddFeeDetail() {
		return addFeeDetail;
	}

	public void setAddFeeDetail(RecordDetail addFeeDetail) {
		this.addFeeDetail = addFeeDetail;
	}
	
	
	
}
