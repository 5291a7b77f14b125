/*
 * Request that fetches the details of one application by applyNo, signed by BaseSgpReq's rules.
 */
package com.lansavio.gasbusiness.future.req;

public class GetApplyDetailReq extends BaseSgpReq {
    private String applyNo;

    public String getApplyNo() {
        return applyNo;
    }

    public void setApplyNo(String applyNo) {
        this.applyNo = applyNo;
        add("applyNo",applyNo);
    }

}
