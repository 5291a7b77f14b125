/*
 * Reply beans extend this to share the error field, null until setErrCode runs.
 */
package com.lansavio.blecore.protocol.resp;

/**
 * 表具应答的公共部分：出错时的错误信息，成功时为空。
 */
public class BaseBeanResp {

    private String errCode;

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }
}
