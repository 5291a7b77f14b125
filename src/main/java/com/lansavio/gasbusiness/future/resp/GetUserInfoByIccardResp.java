/*
 * Binds BaseResponse's data to ClientUserInfoVO, several of whose getters supply empty defaults.
 */
package com.lansavio.gasbusiness.future.resp;

public class GetUserInfoByIccardResp extends BaseResponse<ClientUserInfoVO> {

}
