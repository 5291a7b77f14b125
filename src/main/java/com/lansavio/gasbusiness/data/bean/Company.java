/*
 * Describes one gas company in a city, with its codes and the features it offers; every field has
 * only a getter.
 */
package com.lansavio.gasbusiness.data.bean;

public class Company {

    private String cityCode; // 城市代码
    private String cityName; // 城市名称
    private String companyCode; // 公司代码
    private String companyName; // 公司名称
    /**
     * One comma-separated string; nothing here splits it, so callers test for a feature code
     * themselves.
     */
    private String roles; // 开通的功能, 例如 "JIAO_FEI,CHONG_ZHI,BUSINESS_APPOINT"
    private String icAndCompanyCode; // IC卡公司代码

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getRoles() {
        return roles;
    }

    public String getIcAndCompanyCode() {
        return icAndCompanyCode;
    }
}
