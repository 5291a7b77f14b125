/*
 * Collects device and app details in one object whose main output is toString. Most fields have
 * only setters, so their values can be read back only through that text.
 */
package com.lansavio.gasbusiness.data.bean;

/**
 * 设备和应用信息 (UtilGas.getAppInfo)
 */
public class AppInfo {

    private String manufacturer;
    private String model;
    private short sdk;
    private String imei;
    private String imsi;
    private String version;
    private String osVersion;
    /**
     * versionCode and sdk default to 0 when never set, while unset string fields print as "null"
     * in toString.
     */
    private int versionCode;
    private String versionName;
    private String appChannel;
    private String mac;
    private String local;

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSdk(short sdk) {
        this.sdk = sdk;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    @Override
    public String toString() {
        // Joins every field, identifiers included, in declaration order; no value is escaped, so a
        // field that itself holds ", " or "}" can't be told apart from the separators.
        return "AppInfo{manufacturer=" + manufacturer + ", model=" + model + ", sdk=" + sdk + ", imei=" + imei
                + ", imsi=" + imsi + ", version=" + version + ", osVersion=" + osVersion + ", versionCode=" + versionCode
                + ", versionName=" + versionName + ", appChannel=" + appChannel + ", mac=" + mac + ", local=" + local + "}";
    }
}
