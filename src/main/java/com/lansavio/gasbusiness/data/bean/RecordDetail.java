/*
 * Holds the details of one record as a flat set of String values. These cover customer identity
 * and contact, address, meter and IC card identifiers, two meter readings, two account balances,
 * fees and gas amounts, and transaction, write-card and payment state. Every value is kept as
 * text, including amounts, readings and counts, and none is parsed or checked. Each field starts
 * as null and changes only through its setter, so readers must null-check values and convert
 * numbers themselves.
 */
package com.lansavio.gasbusiness.data.bean;

/**
 * 记录详情数据
 */
public class RecordDetail {
    /**
     * Record-level identifier, kept apart from custId, custBillId and custBillCode; no accessor
     * links or checks one against another.
     */
    private String id;
    private String custId;//客户ID
    private String custName;//客户名称
    private String address;//地址
    private String custOutCode;//客户外部编号
    private String linkway;//联系方式电话
    private String rCustAddrId;//用户地址ID
    private String meterCode;//卡表号
    private String icCode;//IC卡号
    private String addTime;//添加/操作时间
    private String custStatus;//客户状态
    private String custType;//客户类型
    private String passportType;//证件类型
    private String passportCode;//证件号码
    private String userLabel;//用户标签
    /**
     * The previous and current readings are stored independently, and the class computes no
     * difference between them. Any usage figure, such as 120 and 150 giving 30, has to be worked
     * out by the caller after parsing both strings.
     */
    private String lastReadGas;//上次底表用气量
    private String thisReadGas;//本次底表用气量
    /**
     * Both balances are stored as given; nothing here derives the current balance from the
     * previous one plus payments.
     */
    private String lastAccountfee;//上期账户余额
    private String thisAccountfee;//本期账户余额
    private String accountPayfee;//本期交气费
    /**
     * The amounts from here to preferentialfee are independent strings. totalfee is not computed
     * from payfee, coliectfee, otherfee or latefee, so the class never enforces that the parts add
     * up to the total.
     */
    private String payfee;//缴纳金额
    private String gas;//购气量
    private String coliectfee;//代收费
    private String otherfee;//其他费用
    private String latefee;//滞纳金
    private String totalfee;//总购气费
    private String preferentialgas;//优惠气量
    private String preferentialfee;//优惠金额
    private String bisType;//业务类型
    private String buyWay;//交易方式
    /**
     * writeCardState and sequence are set separately, and nothing requires a sequence to be
     * present for any particular write-card state.
     */
    private String writeCardState;//写卡状态
    private String sequence;//生成的写卡序列号
    private String custBillCode;//交易单号
    private String custBillId;//客户单据ID
    private String buyfeeTimes;//购气次数
    private String payState;//缴费状态
    private String addUserId;//操作人


    /**
     * Each accessor pair below stores and returns the field unchanged. A setter accepts null or an
     * empty string, and the getter gives back exactly the last value set.
     */
    public String getUserLabel() {
        return userLabel;
    }

    public void setUserLabel(String userLabel) {
        this.userLabel = userLabel;
    }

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

    public String getBuyfeeTimes() {
        return buyfeeTimes;
    }

    public void setBuyfeeTimes(String buyfeeTimes) {
        this.buyfeeTimes = buyfeeTimes;
    }

    public String getPayState() {
        return payState;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    public String getPreferentialgas() {
        return preferentialgas;
    }

    public void setPreferentialgas(String preferentialgas) {
        this.preferentialgas = preferentialgas;
    }

    public String getWriteCardState() {
        return writeCardState;
    }

    public void setWriteCardState(String writeCardState) {
        this.writeCardState = writeCardState;
    }

    public String getCustBillCode() {
        return custBillCode;
    }

    public void setCustBillCode(String custBillCode) {
        this.custBillCode = custBillCode;
    }

    public String getTotalfee() {
        return totalfee;
    }

    public void setTotalfee(String totalfee) {
        this.totalfee = totalfee;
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

    public String getColiectfee() {
        return coliectfee;
    }

    public void setColiectfee(String coliectfee) {
        this.coliectfee = coliectfee;
    }

    /**
     * The accessor keeps the field's lowercase first letter, so the methods are named
     * getrCustAddrId and setrCustAddrId, not getRCustAddrId; callers and reflective tools must use
     * these exact names.
     */
    public String getrCustAddrId() {
        return rCustAddrId;
    }

    public void setrCustAddrId(String rCustAddrId) {
        this.rCustAddrId = rCustAddrId;
    }

    public String getLastReadGas() {
        return lastReadGas;
    }

    public void setLastReadGas(String lastReadGas) {
        this.lastReadGas = lastReadGas;
    }

    public String getPassportCode() {
        return passportCode;
    }

    public void setPassportCode(String passportCode) {
        this.passportCode = passportCode;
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

    public String getAddUserId() {
        return addUserId;
    }

    public void setAddUserId(String addUserId) {
        this.addUserId = addUserId;
    }

    public String getIcCode() {
        return icCode;
    }

    public void setIcCode(String icCode) {
        this.icCode = icCode;
    }

    public String getThisReadGas() {
        return thisReadGas;
    }

    public void setThisReadGas(String thisReadGas) {
        this.thisReadGas = thisReadGas;
    }

    public String getPassportType() {
        return passportType;
    }

    public void setPassportType(String passportType) {
        this.passportType = passportType;
    }

    public String getBisType() {
        return bisType;
    }

    public void setBisType(String bisType) {
        this.bisType = bisType;
    }

    public String getBuyWay() {
        return buyWay;
    }

    public void setBuyWay(String buyWay) {
        this.buyWay = buyWay;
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

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getCustBillId() {
        return custBillId;
    }

    public void setCustBillId(String custBillId) {
        this.custBillId = custBillId;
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

    public String getLastAccountfee() {
        return lastAccountfee;
    }

    public void setLastAccountfee(String lastAccountfee) {
        this.lastAccountfee = lastAccountfee;
    }

    public String getCustStatus() {
        return custStatus;
    }

    public void setCustStatus(String custStatus) {
        this.custStatus = custStatus;
    }
}
