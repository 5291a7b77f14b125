/*
 * Registration request. It carries mobile, password, auth code and registration channel over
 * BaseYgpReq's signed session fields.
 */
package com.lansavio.gasbusiness.future.req;

public class RegisterReq extends BaseYgpReq {
    private String mobile;
    private String password;
    private String authCode;
    private String regChannel;

    /**
     * This overrides the base pair, so both the base constructor's setMobile call and the base
     * signing use this field. Once set non-blank, the sign and the query include mobile.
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

    public String getRegChannel() {
        return regChannel;
    }

    /**
     * The channel string is added unchanged, apart from the channel parameter the base constructor
     * always adds.
     */
    public void setRegChannel(String regChannel) {
        this.regChannel = regChannel;
        add("regChannel", regChannel);
    }
}
