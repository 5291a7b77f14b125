/*
 * Adds one BillDetail object to BaseYgpResp's status fields; the getter returns it as stored, with
 * no null default.
 */
package com.lansavio.gasbusiness.future.resp;

import com.lansavio.gasbusiness.data.bean.BillDetail;

public class GetBillDetailResp extends BaseYgpResp {

	private BillDetail billDetail;

	public BillDetail getBillDetail() {
		return billDetail;
	}

	public void setBillDetail(BillDetail billDetail) {
		this.billDetail = billDetail;
	}
	
	
	
}
