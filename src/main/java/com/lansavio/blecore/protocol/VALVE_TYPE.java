package com.lansavio.blecore.protocol;

/**
 * 阀门状态/操作类型
 */
public enum VALVE_TYPE {
    VALVE_ERROR,//异常
    VALVE_OPEN_QZ,//阀门强开
    VALVE_CLOSE_QZ,//阀门强关
    VALVE_EXIT//退出强制
}
