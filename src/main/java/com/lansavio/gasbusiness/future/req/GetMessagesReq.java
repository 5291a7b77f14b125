/*
 * Request for messages of one notify type, signed by BaseYgpReq's rules.
 */
package com.lansavio.gasbusiness.future.req;

public class GetMessagesReq extends BaseYgpReq {
    private String notifyType;

    public String getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(String notifyType) {
        this.notifyType = notifyType;
        add("notifyType",notifyType);
    }
}
