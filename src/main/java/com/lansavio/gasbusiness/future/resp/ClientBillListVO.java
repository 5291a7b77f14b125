/*
 * A list of bills; billArr holds every ClientBillDetailVO returned.
 */
package com.lansavio.gasbusiness.future.resp;

import java.util.List;

public class ClientBillListVO extends BaseYgpResp {

    private List<ClientBillDetailVO> billArr;

    public List<ClientBillDetailVO> getBillArr() {
        return billArr;
    }
}
