/*
 * Paged request for a user's payment records. It filters by date range and payment status and is
 * signed by BaseSgpReq's rules. Each setter stores its value and adds it under the field's own
 * name.
 */
package com.lansavio.gasbusiness.future.req;

public class GetPaymentRecordsReq extends BaseSgpReq {
    private String userCode;
    private String beginDate;
    private String endDate;
    private String paymentStatus;
    private String pageNo;
    private String pageSize;

    public String getPageNo() {
        return pageNo;
    }

    /**
     * Paging values are strings added unchanged. No number, zero or range check is made here, and
     * an unset page parameter is simply never added.
     */
    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
        add("pageNo", pageNo);
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
        add("pageSize", pageSize);
    }

    public String getUserCode() {
        return userCode;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    /**
     * Unlike GetBillReq, the field and its key share the name paymentStatus.
     */
    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
        add("paymentStatus", paymentStatus);
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
        add("userCode", userCode);
    }

    public String getBeginDate() {
        return beginDate;
    }

    /**
     * Dates are added exactly as given. Their format and whether begin comes before end are not
     * checked here.
     */
    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
        add("beginDate", beginDate);
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
        add("endDate", endDate);
    }
}
