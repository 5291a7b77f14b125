/*
 * Extends BaseBeanReq with a recharge gas value and a recharge code, both kept as Strings exactly
 * as set, with no parsing or checking here.
 */
package com.lansavio.blecore.protocol.req;

public class RechargeRequest extends BaseBeanReq {

    private String rechargeGas;
    private String rechargeCode;

    public String getRechargeGas() {
        return rechargeGas;
    }

    public void setRechargeGas(String rechargeGas) {
        this.rechargeGas = rechargeGas;
    }

    public String getRechargeCode() {
        return rechargeCode;
    }

    public void setRechargeCode(String rechargeCode) {
        this.rechargeCode = rechargeCode;
    }
}
