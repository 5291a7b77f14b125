package com.lansavio.gasbusiness.data.bean;

/**
 * The usage record of GetUsageResp: the same fields as future.resp.Usage.
 */
public class Usage extends com.lansavio.gasbusiness.future.resp.Usage {
}
