/*
 * Holds the reply timeout and resend limit for Bluetooth exchanges, plus optional handlers for
 * requests, replies and exceptions.
 */
package com.lansavio.blecore.core;

/**
 * <p>描述：蓝牙业务配置信息</p>
 * <p>应答超时时间、最大重发次数，以及可选的请求/应答与异常记录处理器</p>
 */
public class BlueConfig {
    private long outTime = 5000;//等待应答的超时时间（毫秒）
    private int maxTryTime = 3;//最大重发次数
    /**
     * Starts as null, as does exceptionHandler; check before use.
     */
    private BusinessHandler businessHandler;
    private ExceptionHandler exceptionHandler;

    public long getOutTime() {
        return outTime;
    }

    public int getMaxTryTime() {
        return maxTryTime;
    }

    public BusinessHandler getBusinessHandler() {
        return businessHandler;
    }

    public ExceptionHandler getExceptionHandler() {
        return exceptionHandler;
    }
}
