/*
 * Password reset request that carries mobile, a new password and an auth code.
 */
package com.lansavio.gasbusiness.future.req;

public class ForgetPswReq extends BaseYgpReq {
    private String mobile;
    private String password;
    private String authCode;

    /**
     * These override the base accessors, so the constructor's setMobile call and the base getSign
     * and toUrlString all use this field. A non-blank mobile selects the signed form that includes
     * mobile.
     */
    @Override
    public String getMobile() {
        return mobile;
    }

    @Override
    public void setMobile(String mobile) {
        this.mobile = mobile;
        add("mobile", mobile);
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
        add("password", password);
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
        add("authCode", authCode);
    }
}
