/*
 * Plain data holder for one bill: String fields with getters and setters and no other behaviour.
 * Every value is kept as a String, including amounts, gas volumes, counts and times. Any
 * arithmetic or date handling therefore happens in the caller after parsing. Fields start null,
 * only their setters change them, and nothing is validated or converted.
 */
package com.lansavio.gasbusiness.data.bean;

/**
 * Accessors are not in field order, but each of the 31 fields has exactly one getter/setter pair
 * with a matching name.
 */
public class Bill {

    /**
     * Amount fields hold the text of a number. For example, Double.parseDouble on "12.50" gives
     * 12.5, while a null value makes that call throw NullPointerException and an empty one throws
     * NumberFormatException.
     */
    private String accountPayfee;   //	本期有效期内账户交费金额
    /**
     * Though described as a date-time, the value stays text; formatting and parsing belong to the
     * caller.
     */
    private String addTime;   //	新增时间	日期时间型
    private String addUserId;   //	添加用户ID
    private String address;   //	地址
    /**
     * Spelled coliectfee, and used with that exact spelling in both accessors.
     */
    private String coliectfee;   //	代收费用合计
    private String custBillCode;   //	账单编码
    private String custId;   //	用户编号
    private String custName;   //	户名
    private String custOutCode;   //	用户外部编号
    private String custStatus;   //	用户状态
    private String custType;   //	用户类型
    private String custbillMonth;   //	账单月份
    private String cycleGas;   //	周期气量数
    private String gas;   //	气量数
    /**
     * Held as text, not a number, so compare ids with equals rather than ==.
     */
    private String id;   //	主键ID
    /**
     * This field and lastRechargefeeTime exist only here; BillDetail has no counterpart for
     * either.
     */
    private String lastRechargefee;   //	最新的交费记录
    private String lastRechargefeeTime;   //	交费记录时间
    private String latefee;   //	滞纳金合计
    private String linkway;   //	客户电话
    private String otherfee;   //	其他费用合计
    private String passportCode;   //	证件编号
    private String passportType;   //	证件类型
    private String payfee;   //	燃气费小计
    private String preferentialfee;   //	优惠金额合计
    private String status;    //	状态
    /**
     * Kept exactly as set; the class never sums the other fee fields to produce or check this
     * total.
     */
    private String thisAccountfee;   //	账户费用合计（根据明细累计）
    private String thisGas;   //	本期使用量
    /**
     * A count stored as text; Integer.parseInt("3") gives 3, and a non-numeric value throws.
     */
    private String thisNo;   //	抄表次数
    private String thisPrice;   //	气价
    private String thisRemainingGas;   //	剩余气量数
    private String totalfee;    //	表总费用


    /**
     * Returns whatever was last set, or null if the setter was never called.
     */
    public String getLastRechargefee() {
        return lastRechargefee;
    }

    /**
     * Stores the argument as given, including null or an empty string, with no trimming or checks.
     */
    public void setLastRechargefee(String lastRechargefee) {
        this.lastRechargefee = lastRechargefee;
    }

    public String getLastRechargefeeTime() {
        return lastRechargefeeTime;
    }

    public void setLastRechargefeeTime(String lastRechargefeeTime) {
        this.lastRechargefeeTime = lastRechargefeeTime;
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
     * Returns the stored text unchanged; it is not derived from the individual fee fields.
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
     * The id comes back as the same String reference that setId stored.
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

    /**
     * Returns the stored text; callers needing a number must parse it and handle null themselves.
     */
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
