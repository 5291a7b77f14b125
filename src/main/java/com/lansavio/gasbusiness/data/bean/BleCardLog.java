/*
 * Holds one log entry about a card or Bluetooth operation, mapped by ORMLite's @DatabaseField
 * annotations onto columns whose names are spelled out, so renaming a Java field does not rename
 * its column. Every field is a String, the operation time included, and beyond what BaseTable
 * contributes the class has only plain getters, setters and two constructors.
 */
package com.lansavio.gasbusiness.data.bean;

import com.j256.ormlite.field.DatabaseField;

/**
 * 说明：blecard数据表对应的bean
 */
public class BleCardLog extends BaseTable{
    /**
     * company_code 公司编码
     mobile 手机号
     oper_time 操作时间
     user_code 用户号
     user_name 用户名
     os_type 操作系统
     ic_card 操作卡号
     ble_name 操作蓝牙号
     oper_type 操作类型
     oper_desc字段说明：操作描述，如果是异常，描述异常信息和异常发生的地方

     */
    @DatabaseField(columnName = "company_code")
    private String companyCode;

    @DatabaseField(columnName = "mobile")
    private String mobile;

    @DatabaseField(columnName = "oper_time")
    private String operTime;

    @DatabaseField(columnName = "user_code")
    private String userCode;

    @DatabaseField(columnName = "user_name")
    private String userName;

    @DatabaseField(columnName = "os_type")
    private String osType;

    @DatabaseField(columnName = "ic_card")
    private String icCard;

    @DatabaseField(columnName = "ble_name")
    private String bleName;

    @DatabaseField(columnName = "oper_type")
    private String operType;

    @DatabaseField(columnName = "oper_desc")
    private String operDesc;

    /**
     * oper_content is mapped like the other columns but is missing from the list in the block
     * comment above; only the full constructor and setOperContent set it.
     */
    @DatabaseField(columnName = "oper_content")
    private String operContent;

    public String getOperContent() {
        return operContent;
    }

    public void setOperContent(String operContent) {
        this.operContent = operContent;
    }

    //蓝牙类型
    @DatabaseField(columnName = "BLETYPE")
    private String bleType;
    //产品名称
    private String productName;
    //app版本号
    private String appVersion;

    /**
     * ORMLite needs a no-argument constructor to create an instance for each row it reads and then
     * fills the fields itself, so this one must stay even though it sets nothing.
     */
    public BleCardLog() {
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOperTime() {
        return operTime;
    }

    public void setOperTime(String operTime) {
        this.operTime = operTime;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getIcCard() {
        return icCard;
    }

    public void setIcCard(String icCard) {
        this.icCard = icCard;
    }

    public String getBleName() {
        return bleName;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public String getOperType() {
        return operType;
    }

    public void setOperType(String operType) {
        this.operType = operType;
    }

    public String getOperDesc() {
        return operDesc;
    }

    public void setOperDesc(String operDesc) {
        this.operDesc = operDesc;
    }

    /**
     * Sets the twelve mapped columns declared in this class, in the order company code, mobile,
     * time, user code, user name, OS, card, Bluetooth name, type, description, content, Bluetooth
     * type. productName and appVersion stay null. Every parameter is a String, so two swapped
     * arguments still compile.
     */
    public BleCardLog(String companyCode, String mobile, String operTime, String userCode, String userName, String osType, String icCard, String bleName, String operType, String operDesc, String operContent, String bleType) {
        this.companyCode = companyCode;
        this.mobile = mobile;
        this.operTime = operTime;
        this.userCode = userCode;
        this.userName = userName;
        this.osType = osType;
        this.icCard = icCard;
        this.bleName = bleName;
        this.operType = operType;
        this.operDesc = operDesc;
        this.operContent = operContent;
        this.bleType = bleType;
    }

    /**
     * bleType backs the column named BLETYPE, whose upper-case spelling differs from the
     * snake_case names of the other columns here.
     */
    public String getBleType() {
        return bleType;
    }

    public void setBleType(String bleType) {
        this.bleType = bleType;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
