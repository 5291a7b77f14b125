/*
 * Holds the values of a point read as a flat bean extending BaseBeanResp: gas, temperature,
 * pressure and its absolute bounds, two battery voltages, flow readings, alarm fields, a fault
 * field, the valve state and a meter state. Every field is a String, so no unit, scale or numeric
 * check is applied here, and callers get back exactly the text the setters stored. No constructor
 * sets anything, so each field reads null until its setter runs.
 */
package com.lansavio.blecore.protocol.resp;

public class PointReadResp extends BaseBeanResp {

    private String gas;
    private String temperature;
    private String pressure;
    /**
     * Both pressure bounds are Strings like the reading itself, so comparing them needs a numeric
     * parse by the caller; a plain String compare orders them as text, putting "10" before "9".
     */
    private String maxAbsolutePressure;
    private String minAbsolutePressure;
    private String intBatteryVoltage;
    private String metBatteryVoltage;
    private String currentFlow;
    private String maxCycleFlow;
    /**
     * The alarm fields are Strings rather than booleans, so whether an alarm is raised depends on
     * the text the decoder stores, not on anything checked here.
     */
    private String minFlowAlarm;
    private String maxFlowAlarm;
    private String reverseMetAlarm;
    private String tempSensorAlarm;
    private String pressureSensorAlarm;
    private String metFault;
    /**
     * Kept as a String, whereas ValveControlResp types its valve value as VALVE_TYPE.
     */
    private String stateOfValve;

    public String getGas() {
        return gas;
    }

    public void setGas(String gas) {
        this.gas = gas;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getPressure() {
        return pressure;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public String getMaxAbsolutePressure() {
        return maxAbsolutePressure;
    }

    public void setMaxAbsolutePressure(String maxAbsolutePressure) {
        this.maxAbsolutePressure = maxAbsolutePressure;
    }

    public String getMinAbsolutePressure() {
        return minAbsolutePressure;
    }

    public void setMinAbsolutePressure(String minAbsolutePressure) {
        this.minAbsolutePressure = minAbsolutePressure;
    }

    public String getIntBatteryVoltage() {
        return intBatteryVoltage;
    }

    public void setIntBatteryVoltage(String intBatteryVoltage) {
        this.intBatteryVoltage = intBatteryVoltage;
    }

    public String getMetBatteryVoltage() {
        return metBatteryVoltage;
    }

    public void setMetBatteryVoltage(String metBatteryVoltage) {
        this.metBatteryVoltage = metBatteryVoltage;
    }

    public String getCurrentFlow() {
        return currentFlow;
    }

    public void setCurrentFlow(String currentFlow) {
        this.currentFlow = currentFlow;
    }

    public String getMaxCycleFlow() {
        return maxCycleFlow;
    }

    public void setMaxCycleFlow(String maxCycleFlow) {
        this.maxCycleFlow = maxCycleFlow;
    }

    public String getMinFlowAlarm() {
        return minFlowAlarm;
    }

    public void setMinFlowAlarm(String minFlowAlarm) {
        this.minFlowAlarm = minFlowAlarm;
    }

    public String getMaxFlowAlarm() {
        return maxFlowAlarm;
    }

    public void setMaxFlowAlarm(String maxFlowAlarm) {
        this.maxFlowAlarm = maxFlowAlarm;
    }

    public String getReverseMetAlarm() {
        return reverseMetAlarm;
    }

    public void setReverseMetAlarm(String reverseMetAlarm) {
        this.reverseMetAlarm = reverseMetAlarm;
    }

    public String getTempSensorAlarm() {
        return tempSensorAlarm;
    }

    public void setTempSensorAlarm(String tempSensorAlarm) {
        this.tempSensorAlarm = tempSensorAlarm;
    }

    public String getPressureSensorAlarm() {
        return pressureSensorAlarm;
    }

    public void setPressureSensorAlarm(String pressureSensorAlarm) {
        this.pressureSensorAlarm = pressureSensorAlarm;
    }

    public String getMetFault() {
        return metFault;
    }

    public void setMetFault(String metFault) {
        this.metFault = metFault;
    }

    public String getStateOfValve() {
        return stateOfValve;
    }

    public void setStateOfValve(String stateOfValve) {
        this.stateOfValve = stateOfValve;
    }

    public String getMeterState() {
        return meterState;
    }

    public void setMeterState(String meterState) {
        this.meterState = meterState;
    }

    /**
     * Declared after its accessors, which Java allows; like the other fields, it stays null until
     * setMeterState is called.
     */
    private String meterState;

}
