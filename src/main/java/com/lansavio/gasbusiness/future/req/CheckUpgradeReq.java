/*
 * Parameters for the upgrade check. Each setter stores the value in its field and also passes it
 * to add under a key spelled exactly like the field.
 */
package com.lansavio.gasbusiness.future.req;

/**
 * 检测app更新的请求参数.
 */
public class CheckUpgradeReq extends BaseYgpReq {
    private String clientVersion;
    private String osType;
    private String channel;

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
        // The key must match the server's parameter name, so renaming the field does not change
        // what is sent.
        add("clientVersion", clientVersion);
    }

    public void setOsType(String osType) {
        this.osType = osType;
        add("osType", osType);
    }

    public void setChannel(String channel) {
        this.channel = channel;
        add("channel", channel);
    }
}
