/*
 * Pairs a VALVE_TYPE with a String retType on top of BaseBeanResp; the two are set independently,
 * so either can be null while the other is filled.
 */
package com.lansavio.blecore.protocol.resp;

import com.lansavio.blecore.protocol.VALVE_TYPE;

public class ValveControlResp extends BaseBeanResp {

    private String retType;

    public String getRetType() {
        return retType;
    }

    public void setRetType(String retType) {
        this.retType = retType;
    }

    public VALVE_TYPE getType() {
        return type;
    }

    public void setType(VALVE_TYPE type) {
        this.type = type;
    }

    private VALVE_TYPE type;
}
