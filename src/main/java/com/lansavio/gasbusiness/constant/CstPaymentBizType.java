/*
 * Payment business-type codes. Each value equals its constant name, which keeps the codes distinct
 * and readable when compared as strings.
 */
package com.lansavio.gasbusiness.constant;

/**
 * 支付业务类型
 */
public class CstPaymentBizType {
    public static final String GAS_BILL_PAYMENT = "GAS_BILL_PAYMENT"; // 燃气账单缴费交易
    public static final String COMM_ICCARD_BUY_GAS = "COMM_ICCARD_BUY_GAS";// IC卡充值
    public static final String COMM_ICCARD_BUY_MONEY = "COMM_ICCARD_BUY_MONEY"; // IC卡补气费
    public static final String BACKEND_PREPAYMENT = "BACKEND_PREPAYMENT"; // 后付费账单缴纳
    public static final String METER_PREPAYMENT = "METER_PREPAYMENT";// 蓝牙远程预缴气费
    public static final String BLT_METER_BUY_GAS = "BLT_METER_BUY_GAS";// 远程开阀交费
    public static final String BLT_ICCARD_BUY_GAS = "BLT_ICCARD_BUY_GAS";// 远程补气费

}
