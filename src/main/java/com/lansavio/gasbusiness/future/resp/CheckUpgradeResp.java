/*
 * Server answer to the upgrade check: the update notes, the install package URL and its MD5
 * checksum, and whether the update is forced.
 */
package com.lansavio.gasbusiness.future.resp;

public class CheckUpgradeResp extends BaseYgpResp {

    private String msg; // 更新说明 (html)
    private String url; // 安装包地址
    private String md5; // 安装包MD5
    private boolean forceUpdate; // 强制更新

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
