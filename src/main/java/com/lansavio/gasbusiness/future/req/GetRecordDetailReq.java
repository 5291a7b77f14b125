/*
 * Request for the details of one payment record. It is identified by trade number and payment
 * order number, and signed by BaseSgpReq's rules.
 */
package com.lansavio.gasbusiness.future.req;

public class GetRecordDetailReq extends BaseSgpReq {
    private String tradeNo;
    private String paymentOrderNo;

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
        add("tradeNo",tradeNo);
    }

    public String getPaymentOrderNo() {
        return paymentOrderNo;
    }

    /**
     * Both identifiers are independent parameters. Either may be set alone, and an unset one is
     * not added.
     */
    public void setPaymentOrderNo(String paymentOrderNo) {
        this.paymentOrderNo = paymentOrderNo;
        add("paymentOrderNo",paymentOrderNo);
    }

}
