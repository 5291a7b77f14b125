/*
 * Request that marks messages as read by their notify ids, signed by BaseYgpReq's rules.
 */
package com.lansavio.gasbusiness.future.req;

import java.util.List;

public class ReadMessageReq extends BaseYgpReq {
    private List<Integer> notifyIds;

    public List<Integer> getNotifyIds() {
        return notifyIds;
    }

    public void setNotifyIds(List<Integer> notifyIds) {
        this.notifyIds = notifyIds;
        // Gson makes a JSON array string of the ids, so ids 1 and 2 become [1,2]. A null list
        // becomes null.
        add("notifyIds", mGson.toJson(notifyIds));
    }
}
