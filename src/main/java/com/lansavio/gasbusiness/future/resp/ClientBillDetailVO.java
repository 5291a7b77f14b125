/*
 * One monthly gas bill for a client: its number, year and month, gas used, fee, late fee, payment
 * deadline, payment status and meter readings. All amounts and dates arrive as strings, so they
 * must be parsed before any arithmetic or comparison.
 */
package com.lansavio.gasbusiness.future.resp;

import com.lansavio.gasbusiness.data.bean.MeterDetail;

import java.util.List;

public class ClientBillDetailVO {

    private String billCode; // 账单号
    /**
     * The year and month come as two separate strings, not as one date.
     */
    private String billYear;
    private String billMonth;
    private String consumptionAmount; // 用气量
    private String totalFee; // 燃气费
    private String overdueFee; // 滞纳金
    private String paymentDeadline; // 缴费截止日期
    /**
     * Only the value PAID is named here, so treat any other value as not yet paid rather than
     * relying on a fixed set.
     */
    private String paymentStatus; // PAID 已缴纳
    private List<MeterDetail> meterInfos;

    public String getBillCode() {
        return billCode;
    }

    public String getBillYear() {
        return billYear;
    }

    public String getBillMonth() {
        return billMonth;
    }

    public String getConsumptionAmount() {
        return consumptionAmount;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public String getOverdueFee() {
        return overdueFee;
    }

    public String getPaymentDeadline() {
        return paymentDeadline;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public List<MeterDetail> getMeterInfos() {
        return meterInfos;
    }
}
