/*
 * Carries one payment record as thirty-six string fields: ids of the record, customer, bill and
 * address; customer details; card, meter and passport data; how and how often gas was bought; gas
 * readings and amounts; several fee and account values; card-write and pay states; and who added
 * the record and when. Nothing is parsed, checked or derived, so every field is only as reliable
 * as the code that sets it.
 */
package com.lansavio.gasbusiness.data.bean;

public class PaymentRecord {
    /**
     * Only the default constructor exists, so every field starts null and the record is filled
     * through setters alone.
     */
    private String id ;
    private String custId ;
    private String buyWay ;
    /**
     * sequence and buyfeeTimes are strings, so comparing them as text orders "10" before "9".
     */
    private String sequence ;
    /**
     * accountPayfee, payfee, totalfee, otherfee, latefee and coliectfee have no unit or scale
     * fixed here. Summing them needs parsing, and no total is checked against its parts.
     */
    private String accountPayfee ;
    private String icCode ;
    private String payfee ;
    private String bisType ;
    private String meterCode ;
    private String custOutCode ;
    private String custName ;
    /**
     * lastAccountfee and thisAccountfee are set independently; nothing here derives one from the
     * other and accountPayfee.
     */
    private String lastAccountfee ;
    private String preferentialgas ;
    private String gas ;
    private String preferentialfee ;
    private String custStatus ;
    private String custType ;
    private String linkway ;
    private String custBillCode ;
    private String rCustAddrId ;
    /**
     * thisReadGas and lastReadGas are kept as given, and their difference is not compared with gas
     * here.
     */
    private String thisReadGas ;
    private String thisAccountfee ;
    private String lastReadGas ;
    private String custBillId ;
    private String passportCode ;
    private String passportType ;
    /**
     * writeCardState and payState are separate, so a record can hold any combination of the two.
     */
    private String writeCardState ;
    private String payState ;
    private String totalfee ;
    private String buyfeeTimes ;
    private String otherfee ;
    private String latefee ;
    private String coliectfee ;
    private String address ;
    private String addTime ;
    private String addUserId ;

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getBuyWay() {
        return buyWay;
    }

    public void setBuyWay(String buyWay) {
        this.buyWay = buyWay;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getAccountPayfee() {
        return accountPayfee;
    }

    public void setAccountPayfee(String accountPayfee) {
        this.accountPayfee = accountPayfee;
    }

    public String getIcCode() {
        return icCode;
    }

    public void setIcCode(String icCode) {
        this.icCode = icCode;
    }

    public String getPayfee() {
        return payfee;
    }

    public void setPayfee(String payfee) {
        this.payfee = payfee;
    }

    public String getBisType() {
        return bisType;
    }

    public void setBisType(String bisType) {
        this.bisType = bisType;
    }

    public String getMeterCode() {
        return meterCode;
    }

    public void setMeterCode(String meterCode) {
        this.meterCode = meterCode;
    }

    public String getCustOutCode() {
        return custOutCode;
    }

    public void setCustOutCode(String custOutCode) {
        this.custOutCode = custOutCode;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getLastAccountfee() {
        return lastAccountfee;
    }

    public void setLastAccountfee(String lastAccountfee) {
        this.lastAccountfee = lastAccountfee;
    }

    public String getPreferentialgas() {
        return preferentialgas;
    }

    public void setPreferentialgas(String preferentialgas) {
        this.preferentialgas = preferentialgas;
    }

    public String getGas() {
        return gas;
    }

    public void setGas(String gas) {
        this.gas = gas;
    }

    public String getPreferentialfee() {
        return preferentialfee;
    }

    public void setPreferentialfee(String preferentialfee) {
        this.preferentialfee = preferentialfee;
    }

    public String getCustStatus() {
        return custStatus;
    }

    public void setCustStatus(String custStatus) {
        this.custStatus = custStatus;
    }

    public String getCustType() {
        return custType;
    }

    public void setCustType(String custType) {
        this.custType = custType;
    }

    public String getLinkway() {
        return linkway;
    }

    public void setLinkway(String linkway) {
        this.linkway = linkway;
    }

    public String getCustBillCode() {
        return custBillCode;
    }

    public void setCustBillCode(String custBillCode) {
        this.custBillCode = custBillCode;
    }

    /**
     * Because the field starts with a lower-case r followed by an upper-case C, the accessors are
     * getrCustAddrId and setrCustAddrId. JavaBeans introspection maps these back to the property
     * name rCustAddrId.
     */
    public String getrCustAddrId() {
        return rCustAddrId;
    }

    public void setrCustAddrId(String rCustAddrId) {
        this.rCustAddrId = rCustAddrId;
    }

    public String getThisReadGas() {
        return thisReadGas;
    }

    public void setThisReadGas(String thisReadGas) {
        this.thisReadGas = thisReadGas;
    }

    public String getThisAccountfee() {
        return thisAccountfee;
    }

    public void setThisAccountfee(String thisAccountfee) {
        this.thisAccountfee = thisAccountfee;
    }

    public String getLastReadGas() {
        return lastReadGas;
    }

    public void setLastReadGas(String lastReadGas) {
        this.lastReadGas = lastReadGas;
    }

    public String getCustBillId() {
        return custBillId;
    }

    public void setCustBillId(String custBillId) {
        this.custBillId = custBillId;
    }

    public String getPassportCode() {
        return passportCode;
    }

    public void setPassportCode(String passportCode) {
        this.passportCode = passportCode;
    }

    public String getPassportType() {
        return passportType;
    }

    public void setPassportType(String passportType) {
        this.passportType = passportType;
    }

    public String getWriteCardState() {
        return writeCardState;
    }

    public void setWriteCardState(String writeCardState) {
        this.writeCardState = writeCardState;
    }

    public String getPayState() {
        return payState;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    public String getTotalfee() {
        return totalfee;
    }

    public void setTotalfee(String totalfee) {
        this.totalfee = totalfee;
    }

    public String getBuyfeeTimes() {
        return buyfeeTimes;
    }

    public void setBuyfeeTimes(String buyfeeTimes) {
        this.buyfeeTimes = buyfeeTimes;
    }

    public String getOtherfee() {
        return otherfee;
    }

    public void setOtherfee(String otherfee) {
        this.otherfee = otherfee;
    }

    public String getLatefee() {
        return latefee;
    }

    public void setLatefee(String latefee) {
        this.latefee = latefee;
    }

    public String getColiectfee() {
        return coliectfee;
    }

    public void setColiectfee(String coliectfee) {
        this.coliectfee = coliectfee;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getAddUserId() {
        return addUserId;
    }

    public void setAddUserId(String addUserId) {
        this.addUserId = addUserId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
