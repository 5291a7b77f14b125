/*
 * Holds the logged-in user's identity, session credentials and chosen city and gas company as one
 * persisted row. ORMLite maps each @DatabaseField field to a column, and callers fill and read it
 * only through the getters and setters. Most fields mirror UserVO from the login reply, but UserVO
 * names two of them id and sessionExpireTime, so copying between the two classes has to map those
 * names by hand.
 */
package com.lansavio.gasbusiness.data.bean;

import com.j256.ormlite.field.DatabaseField;

/**
 * 登录用户, kept in the user table (DataHelper, UserDao).
 */
public class User extends BaseTable {

    /**
     * Matches UserVO's id field; the two classes use different names for it.
     */
    @DatabaseField
    private String userId; // 用户ID
    @DatabaseField
    private String mobile;
    @DatabaseField
    private String nickName;
    @DatabaseField
    private String avatarUrl;
    @DatabaseField
    private String token;
    @DatabaseField
    private String sessionKey;
    /**
     * Stored as text like every other column here, so it has to be parsed to a number before it
     * can be compared with the current time in milliseconds. UserVO carries the same value as
     * sessionExpireTime.
     */
    @DatabaseField
    private String sessionKeyExpireTime; // 毫秒时间戳
    @DatabaseField
    private String regChannel;
    @DatabaseField
    private String cityCode;
    @DatabaseField
    private String cityName;
    @DatabaseField
    private String companyCode;
    @DatabaseField
    private String companyName;
    /**
     * One text column, so the whole set of enabled functions is kept as a single string rather
     * than as separate rows.
     */
    @DatabaseField
    private String roles; // 所选公司开通的功能
    /**
     * Stored apart from companyCode, so the card company code and the selected company code can
     * differ.
     */
    @DatabaseField
    private String icCompanyCode; // IC卡公司代码

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getSessionKeyExpireTime() {
        return sessionKeyExpireTime;
    }

    public void setSessionKeyExpireTime(String sessionKeyExpireTime) {
        this.sessionKeyExpireTime = sessionKeyExpireTime;
    }

    public String getRegChannel() {
        return regChannel;
    }

    public void setRegChannel(String regChannel) {
        this.regChannel = regChannel;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getRoles() {
        return roles;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    public String getIcCompanyCode() {
        return icCompanyCode;
    }

    public void setIcCompanyCode(String icCompanyCode) {
        this.icCompanyCode = icCompanyCode;
    }
}
