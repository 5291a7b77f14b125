/*
 * Result bean that BjUserCodeHandler receives from HrProtocolDecode.sdjhUserCodeDecode, extending
 * BaseBeanResp. It repeats the gas, meter time, voltage, valve state and error fields of ZrCbResp
 * and adds serialNumber, cardId, randomNo, id and desStr, all Strings except the int
 * valveStateInt. Fields are set only through setters, so each starts null, or 0 for valveStateInt,
 * and unlike ZrCbResp it declares no toString.
 */
package com.lansavio.blecore.protocol.resp;

public class ZrUserCodeResp extends BaseBeanResp {

    private String serialNumber;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    private String cardId;

    public String getRandomNo() {
        return randomNo;
    }

    public void setRandomNo(String randomNo) {
        this.randomNo = randomNo;
    }

    private String randomNo;

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    //累计气量
    private String cycleAccumulation;
    //剩余气量
    private String syql;
    //末次充值气量
    private String lastChargeQl;
    //表内时间
    private String meterTime;
    //电池电压
    private String voltage;
    //阀门状态
    private String valveState;

    /**
     * error is a String, so an error condition is whatever text is stored, with no code or enum
     * behind it.
     */
    private String error;

    public String getCycleAccumulation() {
        return cycleAccumulation;
    }

    public void setCycleAccumulation(String cycleAccumulation) {
        this.cycleAccumulation = cycleAccumulation;
    }

    public String getSyql() {
        return syql;
    }

    public void setSyql(String syql) {
        this.syql = syql;
    }

    public String getLastChargeQl() {
        return lastChargeQl;
    }

    public void setLastChargeQl(String lastChargeQl) {
        this.lastChargeQl = lastChargeQl;
    }

    public String getMeterTime() {
        return meterTime;
    }

    public void setMeterTime(String meterTime) {
        this.meterTime = meterTime;
    }

    public String getVoltage() {
        return voltage;
    }

    public void setVoltage(String voltage) {
        this.voltage = voltage;
    }

    public String getValveState() {
        return valveState;
    }

    public void setValveState(String valveState) {
        this.valveState = valveState;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * An int copy of the valve state kept apart from valveState; nothing here links the two, so
     * setting one leaves the other unchanged.
     */
    private int valveStateInt;


    public int getValveStateInt() {
        return valveStateInt;
    }

    public void setValveStateInt(int valveStateInt) {
        this.valveStateInt = valveStateInt;
    }

    /**
     * id and desStr have no counterpart in ZrCbResp; like every String field here, they keep
     * whatever text the setter receives, unchecked.
     */
    private String id;
    private String desStr;

    public String getDesStr() {
        return desStr;
    }

    public void setDesStr(String desStr) {
        this.desStr = desStr;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


}
