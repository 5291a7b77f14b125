/*
 * Binds BaseResponse's data to ClientPayDetailVO, which carries its own success, errMsg and
 * endTime as well.
 */
package com.lansavio.gasbusiness.future.resp;

public class GetRecordDetailResponse extends BaseResponse<ClientPayDetailVO> {

}
