/*
 * Carries a list of PaymentRecord under addFeeData next to BaseYgpResp's status fields; the getter
 * may return null.
 */
package com.lansavio.gasbusiness.future.resp;

import com.lansavio.gasbusiness.data.bean.PaymentRecord;

import java.util.List;

public class GetPaymentRecordResp extends BaseYgpResp {

	private List<PaymentRecord> addFeeData;

	public List<PaymentRecord> getAddFeeData() {
		return addFeeData;
	}

	public void setAddFeeData(List<PaymentRecord> addFeeData) {
		this.addFeeData = addFeeData;
	}
	
	
}
