/*
 * Returned by HrProtocolDecode.sdjhUserMessageReadDecode and wrapped by CbHandler, this bean holds
 * gas totals, meter time, voltage, valve state and an error text as Strings, and toString gives a
 * labelled summary.
 */
package com.lansavio.blecore.protocol.resp;

public class ZrCbResp extends BaseBeanResp {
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

    private String error;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getCycleAccumulation() {
        return cycleAccumulation;
    }

    /**
     * The valve state is kept twice, as text in valveState and as this int; nothing links the two,
     * and when unset this one reads 0 while valveState reads null.
     */
    public int getValveStateInt() {
        return valveStateInt;
    }

    public void setValveStateInt(int valveStateInt) {
        this.valveStateInt = valveStateInt;
    }

    private int valveStateInt;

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

    /**
     * Puts each label directly before its value with no separator, and starts each later pair on a
     * new line, so a syql of 5 shows as its label then 5. valveStateInt is not printed, and unset
     * fields print as null.
     */
    @Override
    public String toString() {
        return "累计气量"+cycleAccumulation+
                "\n剩余气量"+syql+
                "\n末次充值气量"+lastChargeQl+
                "\n表具时间"+meterTime+
                "\n电池电压"+voltage+
                "\n阀门状态"+valveState+
                "\n表具错误"+error;
    }
}
