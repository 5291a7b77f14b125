/*
 * Mirrors RechargeRequest field for field, holding a recharge gas and a recharge code as plain
 * Strings on top of BaseBeanReq, but as a separate type.
 */
package com.lansavio.blecore.protocol.req;

public class RechargeSdjhRequest extends BaseBeanReq {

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
