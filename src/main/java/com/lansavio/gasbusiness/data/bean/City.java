/*
 * Read-only holder of one city; firstLetter is the key that groups cities under the letter index.
 */
package com.lansavio.gasbusiness.data.bean;

public class City {

    private String cityCode; // 城市代码
    private String cityName; // 城市名称
    private String firstLetter; // 城市名拼音首字母 (大写), 字母索引用

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getFirstLetter() {
        return firstLetter;
    }
}
