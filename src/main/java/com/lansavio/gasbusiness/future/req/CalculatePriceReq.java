/*
 * Request for a price calculation. It sends the IC card number, customer name, recharge volume and
 * pay fee as string parameters on top of BaseYgpReq's signed session fields.
 */
package com.lansavio.gasbusiness.future.req;

public class CalculatePriceReq extends BaseYgpReq{
    private String iccardNo;
    private String custName;
    private String rechargeVolumn;
    private String payfee;

    public String getIccardNo() {
        return iccardNo;
    }

    public void setIccardNo(String iccardNo) {
        this.iccardNo = iccardNo;
        add("iccardNo",iccardNo);
    }

    public String getRechargeVolumn() {
        return rechargeVolumn;
    }

    /**
     * Volume and fee are added as given, with no parsing or check of which one is filled.
     */
    public void setRechargeVolumn(String rechargeVolumn) {
        this.rechargeVolumn = rechargeVolumn;
        add("rechargeVolumn",rechargeVolumn);
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
        add("custName",custName);
    }

    public String getPayfee() {
        return payfee;
    }

    public void setPayfee(String payfee) {
        this.payfee = payfee;
        add("payfee",payfee);
    }
}
