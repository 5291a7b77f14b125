/*
 * Login request. It can carry a password, or a uid with nickname, avatar URL, login type and
 * registration channel, over BaseYgpReq's signed session fields. Only the setters that are called
 * add parameters, so fields that are never set are never sent.
 */
package com.lansavio.gasbusiness.future.req;

public class LoginReq extends BaseYgpReq {
    private String password;
    private String uid;
    private String nickName;
    private String avatarUrl;
    private String loginType;
    private String regChannel;

    public String getPassword() {
        return password;
    }

    /**
     * The password is added as given. Nothing in this class hashes or encodes it.
     */
    public void setPassword(String password) {
        this.password = password;
        add("password", password);
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
        add("uid", uid);
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
        add("nickName", nickName);
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        add("avatarUrl", avatarUrl);
    }

    public String getLoginType() {
        return loginType;
    }

    /**
     * Login type and registration channel are free strings. No allowed values are checked here.
     */
    public void setLoginType(String loginType) {
        this.loginType = loginType;
        add("loginType", loginType);
    }

    public String getRegChannel() {
        return regChannel;
    }

    public void setRegChannel(String regChannel) {
        this.regChannel = regChannel;
        add("regChannel", regChannel);
    }
}
