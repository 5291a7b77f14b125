/*
 * Wraps the company list; getCompanies gives null when unset.
 */
package com.lansavio.gasbusiness.data.bean;

import java.util.List;

public class CompanyWrap {

    private List<Company> companies;

    public List<Company> getCompanies() {
        return companies;
    }
}
