/*
 * Base class for requests signed with an optional mobile. Construction is the same as in
 * BaseSgpReq: session fields come from GasApplication.mUser, and channel, timestamp and version
 * are always added. getSign and toUrlString each branch on getMobile(). A blank mobile gives the
 * plain timestamp, token, userId and version form, and a non-blank one puts mobile first in both
 * the sign input and the query. Subclasses that override getMobile therefore decide which form is
 * used.
 */
package com.lansavio.gasbusiness.future.req;

import com.lansavio.frameworkbase.bean.BaseRequest;
import com.lansavio.frameworkbase.utils.UtilMD5;
import com.lansavio.frameworkbase.utils.UtilString;
import com.lansavio.gasbusiness.application.GasApplication;

public class BaseYgpReq extends BaseRequest {
    private String userId;
    private String token;
    private String timestamp;
    private String mobile;
    private String version;
    private String companyCode;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
        add("mobile", mobile);
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
        add("companyCode", companyCode);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        // Not passed to add. The token travels only in the query string and inside the signed
        // string.
        this.token = token;
    }

    public BaseYgpReq() {
        // Without a user, userId, token and companyCode stay null. Mobile is set only when the
        // user's value is non-blank, which keeps the unsigned form for users without one.
        if (GasApplication.mUser != null) {
            setUserId(GasApplication.mUser.getUserId());
            setToken(GasApplication.mUser.getToken());
            setCompanyCode(GasApplication.mUser.getCompanyCode());
            if (UtilString.isNotBlank(GasApplication.mUser.getMobile())) {
                setMobile(GasApplication.mUser.getMobile());
            }
        }
        add("channel", "ANDROID");
        // Set after the user fields, so timestamp and version are always present, even with no
        // user.
        setTimestamp(String.valueOf(System.currentTimeMillis()));
        setVersion(String.valueOf(GasApplication.mAppInfo.getVersionCode()));
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
        add("userId", userId);
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
        add("timestamp", timestamp);
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
        add("version", version);
    }

    /**
     * Keys stay in alphabetical order, and mobile sorts first. For mobile M, timestamp T, token K,
     * userId U and version 12, the prefix is mobileMtimestampTtokenKuserIdUversion12, followed by
     * toJsonString() and the session key. The MD5 is returned in uppercase hex. A null or blank
     * mobile selects the branch without mobile. GasApplication.mUser must be non-null here.
     */
    private String getSign() {
        StringBuilder signBuilder = new StringBuilder();
        if (UtilString.isBlank(getMobile())) {
            signBuilder
                    .append("timestamp").append(getTimestamp())
                    .append("token").append(getToken())
                    .append("userId").append(getUserId())
                    .append("version").append(getVersion());
        } else {
            signBuilder
                    .append("mobile").append(getMobile())
                    .append("timestamp").append(getTimestamp())
                    .append("token").append(getToken())
                    .append("userId").append(getUserId())
                    .append("version").append(getVersion());
        }
        StringBuilder signStrBuilder = new StringBuilder();
        signStrBuilder
                .append(signBuilder)
                .append(toJsonString())
                .append(GasApplication.mUser.getSessionKey());
        return UtilMD5.getStringMD5(signStrBuilder.toString()).toUpperCase();
    }

    /**
     * This uses the same isBlank test as getSign, so the query and the sign always agree on
     * whether mobile is included. The sign is appended last and is computed at this call.
     */
    public String toUrlString() {
        StringBuilder strBuilder = new StringBuilder();
        if(UtilString.isBlank(getMobile())){
            strBuilder
                    .append("?timestamp=").append(getTimestamp())
                    .append("&token=").append(getToken())
                    .append("&userId=").append(getUserId())
                    .append("&version=").append(getVersion())
                    .append("&sign=").append(getSign());
        }else{
            strBuilder
                    .append("?mobile=").append(getMobile())
                    .append("&timestamp=").append(getTimestamp())
                    .append("&token=").append(getToken())
                    .append("&userId=").append(getUserId())
                    .append("&version=").append(getVersion())
                    .append("&sign=").append(getSign());
        }

        return strBuilder.toString();
    }


}
