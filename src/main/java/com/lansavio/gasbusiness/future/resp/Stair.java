/*
 * One ladder stair of a recharge with its volume, unit price and amount. It is Serializable
 * because CalculatePriceVo, passed as an Intent extra, holds a list of these.
 */
package com.lansavio.gasbusiness.future.resp;

import java.io.Serializable;

public class Stair implements Serializable {

    private String stair; // 阶梯
    private String volumn; // 气量
    private String price; // 单价
    private String amount; // 金额

    public String getStair() {
        return stair;
    }

    public String getVolumn() {
        return volumn;
    }

    public String getPrice() {
        return price;
    }

    public String getAmount() {
        return amount;
    }
}
