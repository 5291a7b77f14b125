/*
 * Builds the query string for an SMS code request and signs it. toUrlString lists the common
 * parameters plus authCodeType and inserts a sign from getSign. That sign hashes the same
 * parameters, the object's JSON form and the current user's session key, and it is recomputed each
 * time the URL is built.
 */
package com.lansavio.gasbusiness.future.req;

import android.util.Log;

import com.lansavio.frameworkbase.utils.UtilMD5;
import com.lansavio.frameworkbase.utils.UtilString;
import com.lansavio.gasbusiness.application.GasApplication;

public class SmsCodeReq extends BaseYgpReq {
    private String authCodeType;

    public String getAuthCodeType() {
        return authCodeType;
    }

    public void setAuthCodeType(String authCodeType) {
        this.authCodeType = authCodeType;
        this.add("authCodeType", this.authCodeType);
    }

    /**
     * Keys and values are joined in alphabetical key order with no separators. For example,
     * authCodeType "1", timestamp "T", token "K", userId "U" and version "V" give
     * authCodeType1timestampTtokenKuserIdUversionV. The mobile pair goes between authCodeType and
     * timestamp only when the mobile is not blank.
     */
    private String getSign() {
        String signStr;
        if (UtilString.isBlank(this.getMobile())) {
            signStr = "authCodeType" + this.getAuthCodeType() + "timestamp" + this.getTimestamp()
                    + "token" + this.getToken() + "userId" + this.getUserId() + "version" + this.getVersion();
        } else {
            signStr = "authCodeType" + this.getAuthCodeType() + "mobile" + this.getMobile() + "timestamp" + this.getTimestamp()
                    + "token" + this.getToken() + "userId" + this.getUserId() + "version" + this.getVersion();
        }
        String json = this.toJsonString();
        // GasApplication.mUser must be set before signing, or this dereference throws a
        // NullPointerException.
        String sessionKey = GasApplication.mUser.getSessionKey();
        // the session key is part of the signed text but is kept out of the log
        Log.d("sign", "signStr:" + signStr + json);
        // Any change in key order, separators, the JSON part or the session key yields a different
        // digest.
        return UtilMD5.getStringMD5(signStr + json + sessionKey).toUpperCase();
    }

    @Override
    public String toUrlString() {
        // A blank mobile drops both the mobile query parameter and the mobile pair in the signed
        // text. The URL puts sign before authCodeType, so query order differs from signing order.
        if (UtilString.isBlank(this.getMobile())) {
            return "?"
                    + "timestamp=" + this.getTimestamp()
                    + "&" + "token=" + this.getToken()
                    + "&" + "userId=" + this.getUserId()
                    + "&" + "version=" + this.getVersion()
                    + "&" + "sign=" + this.getSign()
                    + "&" + "authCodeType=" + this.getAuthCodeType();
        } else {
            return "?"
                    + "mobile=" + this.getMobile()
                    + "&" + "timestamp=" + this.getTimestamp()
                    + "&" + "token=" + this.getToken()
                    + "&" + "userId=" + this.getUserId()
                    + "&" + "version=" + this.getVersion()
                    + "&" + "sign=" + this.getSign()
                    + "&" + "authCodeType=" + this.getAuthCodeType();
        }
    }
}
