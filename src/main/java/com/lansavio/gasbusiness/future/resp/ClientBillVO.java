/*
 * One client's name, code and address with a single bill. billArr holds one ClientBillDetailVO
 * here, unlike the list in ClientBillListVO.
 */
package com.lansavio.gasbusiness.future.resp;

public class ClientBillVO extends BaseYgpResp {

    private String userCode;
    private String userName;
    private String userAddr;
    private ClientBillDetailVO billArr; // 单个账单

    public String getUserCode() {
        return userCode;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAddr() {
        return userAddr;
    }

    public ClientBillDetailVO getBillArr() {
        return billArr;
    }
}
