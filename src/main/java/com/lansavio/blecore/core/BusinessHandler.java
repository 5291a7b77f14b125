package com.lansavio.blecore.core;

import com.lansavio.blecore.req.BaseRequest;
import com.lansavio.blecore.resp.BaseResponse;

/**
 * <p>描述：业务处理器</p>
 */
public abstract class BusinessHandler {

    /***
     * 保存已经发送的数据
     */
    public abstract void saveRequest2File(BaseRequest request);

    /**
     * 保存收到的数据
     */
    public abstract void saveResponse2File(BaseResponse response);
}
