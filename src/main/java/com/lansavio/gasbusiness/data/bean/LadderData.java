/*
 * Groups the strings thisNo and cycleGas with the LadderPrice that goes with them, using plain
 * getters and setters that check nothing.
 */
package com.lansavio.gasbusiness.data.bean;

public class LadderData {
    private String thisNo;
    private String cycleGas;
    private LadderPrice price;

    public String getThisNo() {
        return thisNo;
    }

    public void setThisNo(String thisNo) {
        this.thisNo = thisNo;
    }

    public String getCycleGas() {
        return cycleGas;
    }

    public void setCycleGas(String cycleGas) {
        this.cycleGas = cycleGas;
    }

    public LadderPrice getPrice() {
        return price;
    }

    public void setPrice(LadderPrice price) {
        this.price = price;
    }
}
