/*
 * Binds BaseResponse's data to ClientPaymentInfoVO and adds no members.
 */
package com.lansavio.gasbusiness.future.resp;

public class GetPaymentRecordsResp extends BaseResponse<ClientPaymentInfoVO>{

}
