/*
 * Request for the details of one repair application by applyNo, signed by BaseSgpReq's rules.
 */
package com.lansavio.gasbusiness.future.req;

public class GetRepairDetailReq extends BaseSgpReq {
    private String applyNo;

    public String getApplyNo() {
        return applyNo;
    }

    public void setApplyNo(String applyNo) {
        this.applyNo = applyNo;
        add("applyNo",applyNo);
    }
}
