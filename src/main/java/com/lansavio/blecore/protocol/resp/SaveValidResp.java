/*
 * Adds the meter balance, kept as text, to the shared error field.
 */
package com.lansavio.blecore.protocol.resp;

/**
 * 校验充值表返回：表内余额（元）。
 */
public class SaveValidResp extends BaseBeanResp {

    private String balance;

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
