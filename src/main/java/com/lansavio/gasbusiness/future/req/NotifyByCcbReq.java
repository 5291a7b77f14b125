/*
 * Request that sends one payment order number as notification, signed by BaseYgpReq's rules.
 */
package com.lansavio.gasbusiness.future.req;

public class NotifyByCcbReq extends BaseYgpReq {
    private String paymentOrderNo;

    public String getPaymentOrderNo() {
        return paymentOrderNo;
    }

    public void setPaymentOrderNo(String paymentOrderNo) {
        this.paymentOrderNo = paymentOrderNo;
        add("paymentOrderNo",paymentOrderNo);
    }
}
