/*
 * Describes one tariff step of a bill: the step number, its price, the gas used in that step and
 * the resulting fee, with meterBillId pointing to the parent bill.
 */
package com.lansavio.gasbusiness.data.bean;

/**
 * Profile:账单详情
 */

public class MeterBillDetail {
    private String id ;
    private String meterBillId;
    private String price ;
    /**
     * stepNum is text, so sorting details by it without parsing puts "10" before "2".
     */
    private String stepNum ;
    private String usageGas ;
    private String payfee ;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMeterBillId() {
        return meterBillId;
    }

    public void setMeterBillId(String meterBillId) {
        this.meterBillId = meterBillId;
    }

    public String getPayfee() {
        return payfee;
    }

    public void setPayfee(String payfee) {
        this.payfee = payfee;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStepNum() {
        return stepNum;
    }

    public void setStepNum(String stepNum) {
        this.stepNum = stepNum;
    }

    public String getUsageGas() {
        return usageGas;
    }

    public void setUsageGas(String usageGas) {
        this.usageGas = usageGas;
    }
}
