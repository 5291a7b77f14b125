/*
 * Binds BaseResponse's data to a List of String, so getData returns null until a list is set.
 */
package com.lansavio.gasbusiness.future.resp;

import java.util.List;

public class GetPayMethodResp extends BaseResponse<List<String>>{

}
