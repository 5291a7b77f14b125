/*
 * Password change request that carries mobile, a new password and an auth code.
 */
package com.lansavio.gasbusiness.future.req;

import java.util.ArrayList;
import java.util.List;

public class ModifyPswReq extends BaseYgpReq {
    private String mobile;
    private String password;
    private String authCode;

    /**
     * These override the base accessors, so the base constructor's setMobile call and BaseYgpReq's
     * signing read this field. A non-blank mobile puts mobile into the sign and the query.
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
    /**
     * Returns a new list on each call holding the three keys that this class's own setters add:
     * mobile, password and authCode.
     */
    public List<String> getKeys(){
        List<String> list=new ArrayList<>();
        list.add("mobile");
        list.add("password");
        list.add("authCode");
        return list;
    }
}
