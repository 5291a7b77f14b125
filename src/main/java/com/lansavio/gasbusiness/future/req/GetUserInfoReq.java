/*
 * Request for user info by userCode, signed by BaseSgpReq's rules.
 */
package com.lansavio.gasbusiness.future.req;

public class GetUserInfoReq extends BaseSgpReq {
    private String userCode;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
        add("userCode",userCode);
    }
}
