/*
 * Holds a gas repair request. Each setter copies its value into the field and passes it to add
 * from BaseSgpReq. The keys match the field names except for the business type, which is recorded
 * as faultTypeId, while SubmitReservationReq records the same field as businessTypeId.
 */
package com.lansavio.gasbusiness.future.req;

public class SubmitGasRepairReq extends BaseSgpReq {

    private String reqNo;
    private String userNo;
    private String userName;
    private String businessTypeId;
    /**
     * The time is kept as text with no format check, so the caller decides the layout.
     */
    private String reqTime;
    private String contactPerson;
    /**
     * No check is made on the number's length or digits before add.
     */
    private String contactMobile;
    private String addr;
    private String reqContent;

    public String getReqNo() {
        return reqNo;
    }

    public void setReqNo(String reqNo) {
        this.reqNo = reqNo;
        this.add("reqNo", this.reqNo);
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
        this.add("userNo", this.userNo);
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
        this.add("userName", this.userName);
    }

    public String getBusinessTypeId() {
        return businessTypeId;
    }

    public void setBusinessTypeId(String businessTypeId) {
        this.businessTypeId = businessTypeId;
        // The field is businessTypeId, but the key is faultTypeId, so anything reading these
        // parameters must look for faultTypeId. Editing this literal changes the key the value is
        // recorded under.
        this.add("faultTypeId", this.businessTypeId);
    }

    public String getReqTime() {
        return reqTime;
    }

    public void setReqTime(String reqTime) {
        this.reqTime = reqTime;
        this.add("reqTime", this.reqTime);
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
        this.add("contactPerson", this.contactPerson);
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
        this.add("contactMobile", this.contactMobile);
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
        this.add("addr", this.addr);
    }

    public String getReqContent() {
        return reqContent;
    }

    public void setReqContent(String reqContent) {
        this.reqContent = reqContent;
        this.add("reqContent", this.reqContent);
    }
}
