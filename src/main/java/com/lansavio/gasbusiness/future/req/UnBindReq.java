/*
 * Carries only a user code, passed through add under the key userCode when the setter runs.
 */
package com.lansavio.gasbusiness.future.req;

public class UnBindReq extends BaseYgpReq {

    private String userCode;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
        this.add("userCode", this.userCode);
    }
}
