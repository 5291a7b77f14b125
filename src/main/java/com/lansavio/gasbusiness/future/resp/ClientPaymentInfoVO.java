/*
 * One client's code and name together with the list of that client's payment records.
 */
package com.lansavio.gasbusiness.future.resp;

import java.util.List;

public class ClientPaymentInfoVO {

    private String userCode;
    private String userName;
    private List<PaymentInfo> paymentList;

    public String getUserCode() {
        return userCode;
    }

    public String getUserName() {
        return userName;
    }

    public List<PaymentInfo> getPaymentList() {
        return paymentList;
    }
}
