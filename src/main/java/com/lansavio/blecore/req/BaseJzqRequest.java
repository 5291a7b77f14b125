/*
 * Marks a request for concentrator routing by setting deviceType to 1 on construction.
 */
package com.lansavio.blecore.req;

/**
 * <p>描述：经集中器转发的请求，带集中器编号</p>
 */
public abstract class BaseJzqRequest extends BaseRequest {

    protected String jzqCode;//集中器编号

    public BaseJzqRequest() {
        deviceType = 1;
    }

    public String getJzqCode() {
        return jzqCode;
    }
}
