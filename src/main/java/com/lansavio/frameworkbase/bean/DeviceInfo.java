/*
 * Collects this client's maker, model, system level, app version, identifiers, screen and network
 * details through setters; with no getters, toString is the only shown way to read them back.
 */
package com.lansavio.frameworkbase.bean;

/**
 * Device and app description of this client (maker, model, system, screen, network, ids).
 */
public class DeviceInfo {

    private String manufacturer;
    private String model;
    /**
     * Kept as a short, so setSdk needs an explicit cast when given an int value.
     */
    private short sdk;
    private String client;
    private String device;
    /**
     * Stays 0 until setVersionCode is called, and prints as 0 rather than null.
     */
    private int versionCode;
    private String versionName;
    private String appChannel;
    /**
     * Identifier fields such as this are printed in full by toString, so anything that prints this
     * object shows them too.
     */
    private String imei;
    private String osId;
    private String mac;
    private String size;
    private String netType;
    private String apnType;
    private String ipAddress;

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSdk(short sdk) {
        this.sdk = sdk;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setDevice(String device) {
        this.device = device;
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

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setOsId(String osId) {
        this.osId = osId;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setApnType(String apnType) {
        this.apnType = apnType;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    @Override
    public String toString() {
        // Quotes every string field and prints numbers bare, so an unset string shows as 'null'
        // and an unset number as 0; for example, a model never set gives model='null'.
        return "DeviceInfo{manufacturer='" + manufacturer + "', model='" + model + "', sdk=" + sdk
                + ", client='" + client + "', device='" + device + "', versionCode=" + versionCode
                + ", versionName='" + versionName + "', appChannel='" + appChannel + "', imei='" + imei
                + "', osId='" + osId + "', mac='" + mac + "', size='" + size + "', netType='" + netType
                + "', apnType='" + apnType + "', ipAddress='" + ipAddress + "'}";
    }
}
