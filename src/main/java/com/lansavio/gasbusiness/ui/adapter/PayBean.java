/*
 * A plain holder for one payment option row: the method code the adapter reports, a drawable id, a
 * title, a subtitle and a selected flag.
 */
package com.lansavio.gasbusiness.ui.adapter;

public class PayBean {
    private String payString;
    private int logoID;
    private String name;
    private String name2;
    private boolean select;

    /**
     * Leaves every field at its Java default: null strings, a zero logo id and false.
     */
    public PayBean(){

    }

    public PayBean(String payString,int logoID, String name, String name2, boolean isSelect) {
        this.payString=payString;
        this.logoID = logoID;
        this.name = name;
        this.name2 = name2;
        this.select = isSelect;
    }

    /**
     * Same as the five-argument form, except that select keeps its default of false.
     */
    public PayBean(String payString,int logoID, String name, String name2){
        this.payString=payString;
        this.logoID = logoID;
        this.name = name;
        this.name2 = name2;
    }

    public String getPayString() {
        return payString;
    }

    public void setPayString(String payString) {
        this.payString = payString;
    }

    public int getLogoID() {
        return logoID;
    }

    public void setLogoID(int logoID) {
        this.logoID = logoID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName2() {
        return name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
