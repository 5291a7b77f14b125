/*
 * Carries the user data returned by login. It has only getters and no constructor arguments, so it
 * is filled by reflection-based parsing such as Gson. The field names differ from User's columns
 * for id and sessionExpireTime.
 */
package com.lansavio.gasbusiness.data.bean;

/**
 * 登录返回的用户信息
 */
public class UserVO {

    private String id; // 用户ID
    private String mobile;
    private String nickName;
    private String avatarUrl;
    private String token;
    private String sessionKey;
    private String sessionExpireTime; // 毫秒时间戳
    private String regChannel;

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getToken() {
        return token;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getSessionExpireTime() {
        return sessionExpireTime;
    }

    public String getRegChannel() {
        return regChannel;
    }
}
