/*
 * Binds BaseResponse's payload to CalculatePriceVo and adds no members of its own.
 */
package com.lansavio.gasbusiness.future.resp;

public class CalculatePriceResp extends BaseResponse<CalculatePriceVo> {

}
