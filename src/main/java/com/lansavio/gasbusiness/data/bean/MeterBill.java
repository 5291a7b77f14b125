/*
 * Describes one bill built from meter data: ids that link it to the meter data, the meter and the
 * customer bill, the current and previous readings, gas used and remaining, price and fees, and
 * the list of per-step detail lines. All values are strings and nothing is computed here, so
 * whoever fills the object must keep lastRead, thisRead and thisGas consistent.
 */
package com.lansavio.gasbusiness.data.bean;

import java.util.List;

/**
 * Profile: 燃气表数据->账单数据
 */

public class MeterBill {
    private String id;
    private String meterDataId;
    private String meterCode;
    //抄表日期
    private String thisNo;
    private String cycleGas;
    private String custBillId;
    private String status;
    //指数
    private String thisRead;
    private String thisGas;
    private String thisPrice;

    /**
     * payfee and latefee are separate fields, and no total of them is formed here.
     */
    private String payfee;
    private String thisRemainingGas;
    private String lastRead;
    private String latefee;
    /**
     * Each MeterBillDetail in this list has a meterBillId field that can refer back to this bill's
     * id.
     */
    private List<MeterBillDetail> meterBillDetail;



    public String getMeterDataId() {
        return meterDataId;
    }

    public void setMeterDataId(String meterDataId) {
        this.meterDataId = meterDataId;
    }

    public String getThisNo() {
        return thisNo;
    }

    public void setThisNo(String thisNo) {
        this.thisNo = thisNo;
    }

    public String getCycleGas() {
        return cycleGas;
    }

    public void setCycleGas(String cycleGas) {
        this.cycleGas = cycleGas;
    }

    public List<MeterBillDetail> getMeterBillDetail() {
        return meterBillDetail;
    }

    /**
     * The list is stored and returned as the same reference, so changes made to it through the
     * getter also appear in this bill.
     */
    public void setMeterBillDetail(List<MeterBillDetail> meterBillDetail) {
        this.meterBillDetail = meterBillDetail;
    }

    public String getThisRead() {
        return thisRead;
    }

    public void setThisRead(String thisRead) {
        this.thisRead = thisRead;
    }

    public String getLastRead() {
        return lastRead;
    }

    public void setLastRead(String lastRead) {
        this.lastRead = lastRead;
    }

    public String getThisPrice() {
        return thisPrice;
    }

    public void setThisPrice(String thisPrice) {
        this.thisPrice = thisPrice;
    }

    public String getPayfee() {
        return payfee;
    }

    public void setPayfee(String payfee) {
        this.payfee = payfee;
    }

    public String getCustBillId() {
        return custBillId;
    }

    public void setCustBillId(String custBillId) {
        this.custBillId = custBillId;
    }

    public String getThisRemainingGas() {
        return thisRemainingGas;
    }

    public void setThisRemainingGas(String thisRemainingGas) {
        this.thisRemainingGas = thisRemainingGas;
    }

    public String getLatefee() {
        return latefee;
    }

    public void setLatefee(String latefee) {
        this.latefee = latefee;
    }

    public String getMeterCode() {
        return meterCode;
    }

    public void setMeterCode(String meterCode) {
        this.meterCode = meterCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThisGas() {
        return thisGas;
    }

    public void setThisGas(String thisGas) {
        this.thisGas = thisGas;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
