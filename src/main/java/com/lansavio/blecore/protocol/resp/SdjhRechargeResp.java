/*
 * Adds the recharge outcome text to the shared error field of BaseBeanResp.
 */
package com.lansavio.blecore.protocol.resp;

/**
 * 表具充值返回：gas 为 "成功"/"失败"，失败原因在 errCode。
 */
public class SdjhRechargeResp extends BaseBeanResp {

    private String gas;

    public void setGas(String gas) {
        this.gas = gas;
    }
}
