/*
 * Base class for one set of signed requests. The constructor fills userId, token and companyCode
 * from the logged-in user in GasApplication, adds mobile only when it is non-blank, and always
 * adds channel, a millisecond timestamp and the app version code. Each setter stores its field and
 * also registers the value through add. toUrlString then builds a query of timestamp, token,
 * userId and version, and closes it with a sign from getSign over those values, toJsonString() and
 * the session key.
 */
package com.lansavio.gasbusiness.future.req;

import com.lansavio.frameworkbase.bean.BaseRequest;
import com.lansavio.frameworkbase.utils.UtilMD5;
import com.lansavio.frameworkbase.utils.UtilString;
import com.lansavio.gasbusiness.application.GasApplication;

public class BaseSgpReq extends BaseRequest {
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
        // The token is kept only in this field and never passed to add. It therefore reaches the
        // server only through toUrlString's query and the sign.
        this.token = token;
    }

    public BaseSgpReq() {
        // With no logged-in user the session fields stay null and are never added as parameters. A
        // blank mobile is also left out.
        if (GasApplication.mUser != null) {
                setUserId(GasApplication.mUser.getUserId());
                setToken(GasApplication.mUser.getToken());
            setCompanyCode(GasApplication.mUser.getCompanyCode());
                if (UtilString.isNotBlank(GasApplication.mUser.getMobile())) {
                    setMobile(GasApplication.mUser.getMobile());
                }
        }
        add("channel", "ANDROID");
        // Epoch milliseconds as a decimal string, fixed when the object is built. A request built
        // now and sent later carries its build time.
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
     * Pairs are joined in alphabetical key order, for example timestampTtokenKuserIdUversion12,
     * then toJsonString() and the session key are appended. The result is the uppercase hex MD5 of
     * that string. GasApplication.mUser must be set when this runs.
     */
    private String getSign() {
        StringBuilder signBuilder = new StringBuilder();
        signBuilder
                .append("timestamp").append(getTimestamp())
                .append("token").append(getToken())
                .append("userId").append(getUserId())
                .append("version").append(getVersion());
        StringBuilder signStrBuilder = new StringBuilder();
        signStrBuilder
                .append(signBuilder)
                .append(toJsonString())
                .append(GasApplication.mUser.getSessionKey());
        return UtilMD5.getStringMD5(signStrBuilder.toString()).toUpperCase();
    }

    /**
     * The sign is computed here from the current values, so set every parameter first. A field
     * that was never set is appended as the text null.
     */
    public String toUrlString() {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder
                .append("?timestamp=").append(getTimestamp())
                .append("&token=").append(getToken())
                .append("&userId=").append(getUserId())
                .append("&version=").append(getVersion())
                .append("&sign=").append(getSign());
        return strBuilder.toString();
    }


}
