/*
 * Binds BaseResponse's data to a UserVO and adds no members.
 */
package com.lansavio.gasbusiness.future.resp;

import com.lansavio.gasbusiness.data.bean.UserVO;

public class LoginResp extends BaseResponse<UserVO> {

}
