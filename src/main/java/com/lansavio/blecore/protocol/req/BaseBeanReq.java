/*
 * Holds the meter code and point shared by the request beans in this package, with one constructor
 * that fills both and one that fills neither.
 */
package com.lansavio.blecore.protocol.req;

public class BaseBeanReq {

    public BaseBeanReq(String meterCode, String point) {
        this.meterCode = meterCode;
        this.point = point;
    }

    /**
     * Leaves both meterCode and point null until the setters are called.
     */
    public BaseBeanReq() {
    }

    /**
     * 终端号
     */
    private String meterCode;

    public String getMeterCode() {
        return meterCode;
    }

    public void setMeterCode(String meterCode) {
        this.meterCode = meterCode;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    /**
     * 测量点号
     */
    private String point;
}
