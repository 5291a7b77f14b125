/*
 * Holds up to five tariff steps, each a price string paired with the gas string of the same
 * number. Nothing is parsed or validated, and any step not set stays null.
 */
package com.lansavio.gasbusiness.data.bean;

public class LadderPrice {
    /**
     * The fields are declared price first in each step, but the accessors below list gas first.
     * The pairing goes only by number, so price2 belongs with gas2.
     */
    private String price1;
    private String gas1;
    private String price2;
    private String gas2;
    private String price3;
    private String gas3;
    private String price4;
    private String gas4;
    private String price5;
    private String gas5;

    public String getGas1() {
        return gas1;
    }

    public void setGas1(String gas1) {
        this.gas1 = gas1;
    }

    public String getPrice1() {
        return price1;
    }

    public void setPrice1(String price1) {
        this.price1 = price1;
    }

    public String getGas2() {
        return gas2;
    }

    public void setGas2(String gas2) {
        this.gas2 = gas2;
    }

    public String getPrice2() {
        return price2;
    }

    public void setPrice2(String price2) {
        this.price2 = price2;
    }

    public String getGas3() {
        return gas3;
    }

    public void setGas3(String gas3) {
        this.gas3 = gas3;
    }

    public String getPrice3() {
        return price3;
    }

    public void setPrice3(String price3) {
        this.price3 = price3;
    }

    public String getGas4() {
        return gas4;
    }

    public void setGas4(String gas4) {
        this.gas4 = gas4;
    }

    public String getPrice4() {
        return price4;
    }

    public void setPrice4(String price4) {
        this.price4 = price4;
    }

    public String getGas5() {
        return gas5;
    }

    public void setGas5(String gas5) {
        this.gas5 = gas5;
    }

    public String getPrice5() {
        return price5;
    }

    public void setPrice5(String price5) {
        this.price5 = price5;
    }
}
