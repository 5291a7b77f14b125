package com.lansavio.gasbusiness.data.bean;

/**
 * 业务申请 (预约). RepairItem, the repair request, has the same fields.
 */
public class BusinessApplyItem {

    private String reqNo; // 申请单号
    private String reqTime; // 预约时间
    private String submitTime; // 提交时间
    private String contact; // 联系人
    private String contactMobile; // 联系电话
    private String addr; // 地址
    private String reqContent; // 申请内容
    private String businessOrFailureTypeName; // 业务或故障类型名称
    private String status; // 0 已提交, 1 已受理, 2 已完成, 3 已取消

    public String getReqNo() {
        return reqNo;
    }

    public String getReqTime() {
        return reqTime;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public String getContact() {
        return contact;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public String getAddr() {
        return addr;
    }

    public String getReqContent() {
        return reqContent;
    }

    public String getBusinessOrFailureTypeName() {
        return businessOrFailureTypeName;
    }

    public String getStatus() {
        return status;
    }
}
