/*
 * Bill data with attached MeterBill items. It has the same String fields as Bill except the two
 * latest-recharge fields, plus a List of MeterBill. Everything is stored and returned as given
 * through plain getters and setters. Nothing is parsed, validated or copied on the way in or out.
 */
package com.lansavio.gasbusiness.data.bean;

import java.util.List;

/**
 * Neither this class nor Bill extends the other, so values move between them only by copying field
 * by field.
 */
public class BillDetail {

    /**
     * Field names match Bill's, including the spelling coliectfee, and the money fields are text
     * that callers must parse.
     */
    private String accountPayfee;
    private String address;
    private String cycleGas;
    private String custId;
    private String custOutCode;
    private String gas;
    private String id;
    private String linkway;
    private String otherfee;
    private String payfee;
    private String status;
    private String thisAccountfee;
    private String thisGas;
    private String thisPrice;
    private String thisRemainingGas;
    private String totalfee;
    /**
     * A date-time kept as text, with no parsing here.
     */
    private String addTime;
    private String addUserId;
    private String coliectfee;
    private String custBillCode;
    private String custName;
    private String custStatus;
    private String custType;
    private String custbillMonth;
    private String latefee;
    private String passportCode;
    private String passportType;
    private String preferentialfee;
    /**
     * Read count held as text, like Bill's thisNo.
     */
    private String thisNo;
    /**
     * Null until set. It holds the caller's list object itself, so a change made through
     * getMeterBill or through the original list shows up in both.
     */
    private List<MeterBill> meterBill;

    /**
     * Returns the stored text unchanged, or null if never set.
     */
    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getOtherfee() {
        return otherfee;
    }

    public void setOtherfee(String otherfee) {
        this.otherfee = otherfee;
    }

    public String getCustbillMonth() {
        return custbillMonth;
    }

    public void setCustbillMonth(String custbillMonth) {
        this.custbillMonth = custbillMonth;
    }

    public String getThisPrice() {
        return thisPrice;
    }

    public void setThisPrice(String thisPrice) {
        this.thisPrice = thisPrice;
    }

    public String getCustBillCode() {
        return custBillCode;
    }

    public void setCustBillCode(String custBillCode) {
        this.custBillCode = custBillCode;
    }

    /**
     * The total is returned as set; it is not recomputed from the items in meterBill.
     */
    public String getTotalfee() {
        return totalfee;
    }

    public void setTotalfee(String totalfee) {
        this.totalfee = totalfee;
    }

    public String getThisRemainingGas() {
        return thisRemainingGas;
    }

    public void setThisRemainingGas(String thisRemainingGas) {
        this.thisRemainingGas = thisRemainingGas;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getGas() {
        return gas;
    }

    public void setGas(String gas) {
        this.gas = gas;
    }

    public String getLatefee() {
        return latefee;
    }

    public void setLatefee(String latefee) {
        this.latefee = latefee;
    }

    /**
     * The id is text, so compare it with equals.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getColiectfee() {
        return coliectfee;
    }

    public void setColiectfee(String coliectfee) {
        this.coliectfee = coliectfee;
    }

    public String getThisGas() {
        return thisGas;
    }

    public void setThisGas(String thisGas) {
        this.thisGas = thisGas;
    }

    public String getPassportCode() {
        return passportCode;
    }

    public void setPassportCode(String passportCode) {
        this.passportCode = passportCode;
    }

    public String getThisNo() {
        return thisNo;
    }

    public void setThisNo(String thisNo) {
        this.thisNo = thisNo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAccountPayfee() {
        return accountPayfee;
    }

    public void setAccountPayfee(String accountPayfee) {
        this.accountPayfee = accountPayfee;
    }

    public String getCycleGas() {
        return cycleGas;
    }

    public void setCycleGas(String cycleGas) {
        this.cycleGas = cycleGas;
    }

    public String getAddUserId() {
        return addUserId;
    }

    public void setAddUserId(String addUserId) {
        this.addUserId = addUserId;
    }

    public String getPassportType() {
        return passportType;
    }

    public void setPassportType(String passportType) {
        this.passportType = passportType;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getPayfee() {
        return payfee;
    }

    public void setPayfee(String payfee) {
        this.payfee = payfee;
    }

    public String getThisAccountfee() {
        return thisAccountfee;
    }

    public void setThisAccountfee(String thisAccountfee) {
        this.thisAccountfee = thisAccountfee;
    }

    public String getCustOutCode() {
        return custOutCode;
    }

    public void setCustOutCode(String custOutCode) {
        this.custOutCode = custOutCode;
    }

    public String getCustType() {
        return custType;
    }

    public void setCustType(String custType) {
        this.custType = custType;
    }

    public String getPreferentialfee() {
        return preferentialfee;
    }

    public void setPreferentialfee(String preferentialfee) {
        this.preferentialfee = preferentialfee;
    }

    public String getLinkway() {
        return linkway;
    }

    public void setLinkway(String linkway) {
        this.linkway = linkway;
    }

    /**
     * Returns the same reference stored by setMeterBill, possibly null, so check for null before
     * iterating; an empty list and null both mean no items.
     */
    public List<MeterBill> getMeterBill() {
        return meterBill;
    }

    /**
     * Stores the given list without copying or null-checking it.
     */
    public void setMeterBill(List<MeterBill> meterBill) {
        this.meterBill = meterBill;
    }

    public String getCustStatus() {
        return custStatus;
    }

    public void setCustStatus(String custStatus) {
        this.custStatus = custStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
