/*
 * Binds BaseResponse's data to CompanyWrap rather than to a single Company.
 */
package com.lansavio.gasbusiness.future.resp;

import com.lansavio.gasbusiness.data.bean.CompanyWrap;

public class GetCompanyResp extends BaseResponse<CompanyWrap> {

}
