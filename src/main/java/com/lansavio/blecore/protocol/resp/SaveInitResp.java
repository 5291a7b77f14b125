/*
 * Carries one double balance and nine String fields with plain accessors, and toString renders all
 * ten as labelled lines. No constructor sets anything, so the Strings start null and balance
 * starts at 0.0.
 */
package com.lansavio.blecore.protocol.resp;

public class SaveInitResp extends BaseBeanResp {
    /**
     * This is the only numeric field, so an unset balance reads 0.0 rather than null and cannot be
     * told apart from a real zero balance.
     */
    private double balance;
    private String serialNumber;
    private String secretVersion;
    private String algorithmIdentifier;
    /**
     * Distinct from randomNo below; each has its own accessors and its own line in toString.
     */
    private String pseudorandomNumber;
    private String mac1;

    public String getEsam() {
        return esam;
    }

    public void setEsam(String esam) {
        this.esam = esam;
    }

    private String esam;

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getSecretVersion() {
        return secretVersion;
    }

    public void setSecretVersion(String secretVersion) {
        this.secretVersion = secretVersion;
    }

    public String getAlgorithmIdentifier() {
        return algorithmIdentifier;
    }

    public void setAlgorithmIdentifier(String algorithmIdentifier) {
        this.algorithmIdentifier = algorithmIdentifier;
    }

    public String getPseudorandomNumber() {
        return pseudorandomNumber;
    }

    public void setPseudorandomNumber(String pseudorandomNumber) {
        this.pseudorandomNumber = pseudorandomNumber;
    }

    public String getMac1() {
        return mac1;
    }

    public void setMac1(String mac1) {
        this.mac1 = mac1;
    }


    public String getTerminalNo() {
        return terminalNo;
    }

    public void setTerminalNo(String terminalNo) {
        this.terminalNo = terminalNo;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getRandomNo() {
        return randomNo;
    }

    public void setRandomNo(String randomNo) {
        this.randomNo = randomNo;
    }

    private String terminalNo;
    private String userNo;
    private String randomNo;

    /**
     * Builds one line per field, each a label followed by the value and a newline, in the order
     * balance, serial number, secret version, algorithm identifier, pseudorandom number, mac1,
     * esam, terminal number, user number and random number. The double goes through Java's default
     * conversion, so 12.5 prints as 12.5 and 100 prints as 100.0, and any unset String prints as
     * null.
     */
    @Override
    public String toString() {
        String balanceString= "剩余金额:" + balance + "\n";
        String serialNumberString= "交易序号:" + serialNumber + "\n";
        String secretVersionString= "密钥版本:" + secretVersion + "\n";
        String algorithmIdentifierString= "算法标识:" + algorithmIdentifier + "\n";
        String pseudorandomNumberString= "伪随机数:" + pseudorandomNumber + "\n";
        String mac1String="mac1:" + mac1 + "\n";
        String esamString="esam分散因子:" + esam + "\n";
        String terminalNoString="终端号:" + terminalNo + "\n";
        String userNoString="用户号:" + userNo + "\n";
        String randomNoString="随机数:" + randomNo + "\n";
        return balanceString + serialNumberString + secretVersionString + algorithmIdentifierString + pseudorandomNumberString + mac1String + esamString + terminalNoString + userNoString + randomNoString;
    }
}
