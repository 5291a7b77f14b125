/*
 * Binds BaseResponse's data to a single Company, with no members of its own.
 */
package com.lansavio.gasbusiness.future.resp;

import com.lansavio.gasbusiness.data.bean.Company;

public class GetCompanyDetailResp extends BaseResponse<Company> {

}
