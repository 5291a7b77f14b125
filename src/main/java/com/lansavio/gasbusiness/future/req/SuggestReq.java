/*
 * Wraps the text of a suggestion and passes it to add from BaseYgpReq under the key suggestContent
 * when set.
 */
package com.lansavio.gasbusiness.future.req;

/**
 * 提交意见请求参数
 */
public class SuggestReq extends BaseYgpReq {

    private String suggestContent;

    public String getSuggestContent() {
        return suggestContent;
    }

    public void setSuggestContent(String suggestContent) {
        this.suggestContent = suggestContent;
        this.add("suggestContent", this.suggestContent);
    }
}
