/*
 * One notification as shown in the message list; every field has only a getter.
 */
package com.lansavio.gasbusiness.data.bean;

public class Message {

    private int notifyId;
    private String notifyType; // SYSTEM 系统公告, BALANCE 余额不足, BILL 账单
    private String notifyTitle;
    private String notifyContent;
    /**
     * The pattern is fixed-width with the largest unit first, so comparing these strings orders
     * messages by time.
     */
    private String createTime; // yyyy-MM-dd HH:mm:ss
    private String isRead; // READ 已读
    private String url; // 系统公告的网页地址

    public int getNotifyId() {
        return notifyId;
    }

    public String getNotifyType() {
        return notifyType;
    }

    public String getNotifyTitle() {
        return notifyTitle;
    }

    public String getNotifyContent() {
        return notifyContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIsRead() {
        return isRead;
    }

    public String getUrl() {
        return url;
    }
}
