/*
 * Caches what is read from a card while a meter is read: card data, device number, gas volume as
 * text and as a number, write counters and three password fields, plus a card type, price code,
 * times and up to five tariff steps of price and volume. The constructor fills the eight card
 * strings and derives the numeric volume from its text. Everything else starts at its default and
 * is filled in later through setters. equals and hashCode look only at those eight constructor
 * strings, so objects are compared, and can be used as hash keys, by card contents alone.
 */
package com.lansavio.gasbusiness.data.bean;

/**
 * Profile:读表时缓存的数据对象
 */

public class DeviceInfo {
    /**
     * 充值数据
     */
    private String rechargeData;
    /**
     * 卡中终端材料编号
     */
    private String deviceNo;
    /**
     * 卡中气量
     */
    private String volumeStr;
    /**
     * 写卡随机数
     */
    private String writeRandNo;
    /**
     * 写卡次数
     */
    private String writeTimes;

    /**
     * 卡中气量 double 一般是用这个字段
     */
    private double volume ;
    /**
     * 用户表加密密码
     */
    private String userReadPwd;
    /**
     * 读按键数据卡密码
     */
    private String rechargeReadPwd;
    /**
     * 写按键数据卡密码
     */
    private String rechargeWritePwd;
    /**
     * 卡类型
     */
    private int cardType;
    /**
     * 价格代码
     */
    private String priceNo;
    /**
     * 执行时间
     */
    private String executeTime;
    /**
     * 价格起始时间
     */
    private String startTime;
    /****
     * 阶梯价格1
     */
    private String price1;
    /**
     * 阶梯气量1
     */
    private String volume1;
    /**
     * 阶梯价格2
     */
    private String price2;
    /**
     * 阶梯气量2
     */
    private String volume2;
    /**
     * 阶梯价格3
     */
    private String price3;
    /**
     * 阶梯气量3
     */
    private String volume3;
    /**
     * 阶梯价格4
     */
    private String price4;
    /**
     * 阶梯气量4
     */
    private String volume4;
    /**
     * 阶梯价格5
     */
    private String price5;
    /**
     * 阶梯气量5
     */
    private String volume5;

    /**
     * The constructor is the only place that derives volume from volumeStr, e.g. "12.50" gives
     * 12.5. A null or non-numeric volumeStr makes Double.parseDouble throw, so no object is
     * created. Price, time and step fields stay null and cardType stays 0.
     */
    public DeviceInfo(String rechargeData, String deviceNo, String volumeStr, String writeRandNo, String writeTimes, String userReadPwd, String rechargeReadPwd, String rechargeWritePwd) {
        this.rechargeData = rechargeData;
        this.deviceNo = deviceNo;
        this.volumeStr = volumeStr;
        this.volume = Double.parseDouble(volumeStr);
        this.writeRandNo = writeRandNo;
        this.writeTimes = writeTimes;
        this.userReadPwd = userReadPwd;
        this.rechargeReadPwd = rechargeReadPwd;
        this.rechargeWritePwd = rechargeWritePwd;
    }

    public double getVolume() {
        return volume;
    }

    /**
     * Changes only the number. volumeStr keeps its old text, so after this call the two forms can
     * disagree.
     */
    public void setVolume(double volume) {
        this.volume = volume;
    }

    public String getUserReadPwd() {
        return userReadPwd;
    }

    public String getRechargeReadPwd() {
        return rechargeReadPwd;
    }

    public String getRechargeWritePwd() {
        return rechargeWritePwd;
    }

    public String getRechargeData() {
        return rechargeData;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public String getVolumeStr() {
        return volumeStr;
    }

    public String getWriteRandNo() {
        return writeRandNo;
    }

    public String getWriteTimes() {
        return writeTimes;
    }

    public void setRechargeData(String rechargeData) {
        this.rechargeData = rechargeData;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    /**
     * Replaces only the text. volume keeps the value parsed in the constructor unless setVolume is
     * also called.
     */
    public void setVolumeStr(String volumeStr) {
        this.volumeStr = volumeStr;
    }

    public void setWriteRandNo(String writeRandNo) {
        this.writeRandNo = writeRandNo;
    }

    public void setWriteTimes(String writeTimes) {
        this.writeTimes = writeTimes;
    }

    public void setUserReadPwd(String userReadPwd) {
        this.userReadPwd = userReadPwd;
    }

    public void setRechargeReadPwd(String rechargeReadPwd) {
        this.rechargeReadPwd = rechargeReadPwd;
    }

    public void setRechargeWritePwd(String rechargeWritePwd) {
        this.rechargeWritePwd = rechargeWritePwd;
    }

    /**
     * The constructor never sets cardType, so it reads 0 until setCardType runs.
     */
    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getPriceNo() {
        return priceNo;
    }

    public void setPriceNo(String priceNo) {
        this.priceNo = priceNo;
    }

    public String getExecuteTime() {
        return executeTime;
    }

    public void setExecuteTime(String executeTime) {
        this.executeTime = executeTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * The five price and volume pairs are kept exactly as given. Nothing here parses them or
     * checks that step volumes rise from 1 to 5.
     */
    public String getPrice1() {
        return price1;
    }

    public void setPrice1(String price1) {
        this.price1 = price1;
    }

    public String getVolume1() {
        return volume1;
    }

    public void setVolume1(String volume1) {
        this.volume1 = volume1;
    }

    public String getPrice2() {
        return price2;
    }

    public void setPrice2(String price2) {
        this.price2 = price2;
    }

    public String getVolume2() {
        return volume2;
    }

    public void setVolume2(String volume2) {
        this.volume2 = volume2;
    }

    public String getPrice3() {
        return price3;
    }

    public void setPrice3(String price3) {
        this.price3 = price3;
    }

    public String getVolume3() {
        return volume3;
    }

    public void setVolume3(String volume3) {
        this.volume3 = volume3;
    }

    public String getPrice4() {
        return price4;
    }

    public void setPrice4(String price4) {
        this.price4 = price4;
    }

    public String getVolume4() {
        return volume4;
    }

    public void setVolume4(String volume4) {
        this.volume4 = volume4;
    }

    public String getPrice5() {
        return price5;
    }

    public void setPrice5(String price5) {
        this.price5 = price5;
    }

    public String getVolume5() {
        return volume5;
    }

    public void setVolume5(String volume5) {
        this.volume5 = volume5;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DeviceInfo that = (DeviceInfo) o;

        if (!rechargeData.equals(that.rechargeData)) return false;
        if (!deviceNo.equals(that.deviceNo)) return false;
        if (!volumeStr.equals(that.volumeStr)) return false;
        if (!writeRandNo.equals(that.writeRandNo)) return false;
        if (!writeTimes.equals(that.writeTimes)) return false;
        if (!userReadPwd.equals(that.userReadPwd)) return false;
        if (!rechargeReadPwd.equals(that.rechargeReadPwd)) return false;
        return rechargeWritePwd.equals(that.rechargeWritePwd);
    }

    /**
     * Hashes the same eight fields as equals with the usual multiplier 31, using 0 for a null
     * field, so equal objects get equal hashes. Example: with rechargeData "A" (hash 65) and the
     * other seven null, the result is 65 multiplied by 31 seven times, wrapping on int overflow.
     */
    @Override
    public int hashCode() {
        int result = rechargeData != null ? rechargeData.hashCode() : 0;
        result = 31 * result + (deviceNo != null ? deviceNo.hashCode() : 0);
        result = 31 * result + (volumeStr != null ? volumeStr.hashCode() : 0);
        result = 31 * result + (writeRandNo != null ? writeRandNo.hashCode() : 0);
        result = 31 * result + (writeTimes != null ? writeTimes.hashCode() : 0);
        result = 31 * result + (userReadPwd != null ? userReadPwd.hashCode() : 0);
        result = 31 * result + (rechargeReadPwd != null ? rechargeReadPwd.hashCode() : 0);
        result = 31 * result + (rechargeWritePwd != null ? rechargeWritePwd.hashCode() : 0);
        return result;
    }

    /**
     * Prints the constructor fields plus the parsed volume. Card type, price code, times and
     * tariff steps are left out.
     */
    @Override
    public String toString() {
        return "DeviceInfo{" +
                "rechargeData='" + rechargeData + '\'' +
                ", deviceNo='" + deviceNo + '\'' +
                ", volumeStr='" + volumeStr + '\'' +
                ", writeRandNo='" + writeRandNo + '\'' +
                ", writeTimes='" + writeTimes + '\'' +
                ", volume=" + volume +
                ", userReadPwd='" + userReadPwd + '\'' +
                ", rechargeReadPwd='" + rechargeReadPwd + '\'' +
                ", rechargeWritePwd='" + rechargeWritePwd + '\'' +
                '}';
    }
}
