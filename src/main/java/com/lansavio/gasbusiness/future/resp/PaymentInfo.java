/*
 * A single payment record: the order number, the payment trade number, the business type name, the
 * amount and the time. Every value is a string exactly as the server sent it.
 */
package com.lansavio.gasbusiness.future.resp;

public class PaymentInfo {

    private String paymentOrderNo; // 缴费订单号
    private String tradeNo; // 支付流水号
    private String paymentBizTypeStr; // 支付业务类型名称
    private String paidAmount; // 缴费金额
    private String paidTime; // 缴费时间

    public String getPaymentOrderNo() {
        return paymentOrderNo;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getPaymentBizTypeStr() {
        return paymentBizTypeStr;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public String getPaidTime() {
        return paidTime;
    }
}
