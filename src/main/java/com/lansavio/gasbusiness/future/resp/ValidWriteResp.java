/*
 * Fixes BaseResponse's type parameter to ClientPayDetailVO as a concrete response class.
 */
package com.lansavio.gasbusiness.future.resp;

public class ValidWriteResp extends BaseResponse<ClientPayDetailVO> {
}
