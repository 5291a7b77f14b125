/*
 * Carries a meter code together with a price code and a pay type, each an unchecked string behind
 * a plain getter and setter.
 */
package com.lansavio.gasbusiness.data.bean;

public class Meter {
    private String meterCode;
    private String priceCode;
    private String payType;

    public String getMeterCode() {
        return meterCode;
    }

    public void setMeterCode(String meterCode) {
        this.meterCode = meterCode;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPriceCode() {
        return priceCode;
    }

    public void setPriceCode(String priceCode) {
        this.priceCode = priceCode;
    }
}
