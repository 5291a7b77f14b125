/*
 * Response type that adds a list of Account entries to what BaseYgpResp carries.
 */
package com.lansavio.gasbusiness.data.bean;

import com.lansavio.gasbusiness.future.resp.BaseYgpResp;

import java.util.List;

public class BindedAccountResp extends BaseYgpResp {
    /**
     * Null until set; the getter returns the stored list itself.
     */
    private List<Account> userArr;

    public List<Account> getUserArr() {
        return userArr;
    }

    public void setUserArr(List<Account> userArr) {
        this.userArr = userArr;
    }
}
