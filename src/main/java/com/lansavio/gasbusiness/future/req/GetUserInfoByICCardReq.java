/*
 * Request that looks up user info by IC card number, signed by BaseSgpReq's rules.
 */
package com.lansavio.gasbusiness.future.req;

public class GetUserInfoByICCardReq extends BaseSgpReq {
    private String iccardNo;

    public String getIccardNo() {
        return iccardNo;
    }

    public void setIccardNo(String iccardNo) {
        this.iccardNo = iccardNo;
        add("iccardNo",iccardNo);
    }
}
