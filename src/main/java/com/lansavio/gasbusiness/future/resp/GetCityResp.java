/*
 * Fixes BaseResponse's payload type to CityVOWrap and adds nothing else.
 */
package com.lansavio.gasbusiness.future.resp;

import com.lansavio.gasbusiness.data.bean.CityVOWrap;

public class GetCityResp extends BaseResponse<CityVOWrap> {

}
