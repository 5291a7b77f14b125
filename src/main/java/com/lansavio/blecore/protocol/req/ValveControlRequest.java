/*
 * Extends BaseBeanReq with the VALVE_TYPE to send; the field stays null until setValve_type is
 * called.
 */
package com.lansavio.blecore.protocol.req;

import com.lansavio.blecore.protocol.VALVE_TYPE;

public class ValveControlRequest extends BaseBeanReq {

    private VALVE_TYPE valve_type;

    public VALVE_TYPE getValve_type() {
        return valve_type;
    }

    public void setValve_type(VALVE_TYPE valve_type) {
        this.valve_type = valve_type;
    }
}
