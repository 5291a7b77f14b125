/*
 * Records one meter's previous and current volume readings and the consumption between them, all
 * as strings.
 */
package com.lansavio.gasbusiness.data.bean;

/**
 * Profile:燃气表数据详情
 */

public class MeterDetail {
    private String meterNo ;
    private String lastVolumn;
    private String currVolumn;
    private String consumptionAmount;

    /**
     * The consumption is stored as passed in and is not computed as currVolumn minus lastVolumn,
     * so the caller must keep the values consistent; e.g. 120.5 and 135.0 should come with 14.5.
     * There is no no-argument constructor, so every instance needs all four values up front.
     */
    public MeterDetail(String meterNo, String lastVolumn, String currVolumn, String consumptionAmount) {
        this.meterNo = meterNo;
        this.lastVolumn = lastVolumn;
        this.currVolumn = currVolumn;
        this.consumptionAmount = consumptionAmount;
    }

    public String getMeterNo() {
        return meterNo;
    }

    public void setMeterNo(String meterNo) {
        this.meterNo = meterNo;
    }

    public String getLastVolumn() {
        return lastVolumn;
    }

    public void setLastVolumn(String lastVolumn) {
        this.lastVolumn = lastVolumn;
    }

    public String getCurrVolumn() {
        return currVolumn;
    }

    public void setCurrVolumn(String currVolumn) {
        this.currVolumn = currVolumn;
    }

    public String getConsumptionAmount() {
        return consumptionAmount;
    }

    public void setConsumptionAmount(String consumptionAmount) {
        this.consumptionAmount = consumptionAmount;
    }
}
