/*
 * WeChat pay parameters, read from JSON by Gson and exposed through getters only. Each field name
 * is the JSON key except packageX, which is renamed by its annotation.
 */
package com.lansavio.gasbusiness.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付参数 (package is a Java keyword, so its field is packageX)
 */
public class WxPayInfo {

    private String appid;
    private String partnerid;
    /**
     * The underscore is kept because Gson matches JSON keys to field names by default.
     */
    private String prepay_id;
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
