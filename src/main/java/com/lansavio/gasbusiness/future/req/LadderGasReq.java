/*
 * Request for a user's ladder gas data by userCode, signed by BaseSgpReq's rules.
 */
package com.lansavio.gasbusiness.future.req;

public class LadderGasReq extends BaseSgpReq {
    private String userCode;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
        add("userCode", userCode);
    }
}
