/*
 * Request parameters for looking up gas companies. Each setter stores the value and passes it to
 * add under the field's own name.
 */
package com.lansavio.gasbusiness.future.req;

/**
 * 按城市代码或城市名称获取燃气公司列表的请求参数.
 */
public class GetCompanyReq extends BaseYgpReq {
    private String cityCode;
    private String cityName;

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
        add("cityCode", cityCode);
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
        add("cityName", cityName);
    }
}
