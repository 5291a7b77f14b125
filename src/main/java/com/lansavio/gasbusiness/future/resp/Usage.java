/*
 * Gas used in one billing month. Year, month and usage are all strings, so parse them before
 * sorting or summing.
 */
package com.lansavio.gasbusiness.future.resp;

public class Usage {

    private String billYear;
    private String billMonth;
    private String usage; // 用气量

    public String getBillYear() {
        return billYear;
    }

    public String getBillMonth() {
        return billMonth;
    }

    public String getUsage() {
        return usage;
    }
}
