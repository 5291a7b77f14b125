package com.lansavio.blecore.core;

/**
 * <p>描述：处理异常</p>
 */
public abstract class ExceptionHandler {
    /***
     * 将异常写入文件
     */
    public abstract void saveException2File(Exception e);
}
