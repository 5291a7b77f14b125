/*
 * Build-wide settings: a debug flag, the service base URL, and the local database file name and
 * version.
 */
package com.lansavio.gasbusiness.constant;

import com.lansavio.frameworkbase.constant.CstBase;

public class CstGas {

    public static boolean DEBUG = false;


    // 正式环境
    public static String API_DEBUG_URL = "https://service.example/MobileBusinessHallServiceForEmbc";
    public static String API_ONLINE_URL = "https://service.example/MobileBusinessHallServiceForEmbc";

    /**
     * API_URL is a non-final static, and CstGasUrl copies it into its URL constants when that
     * class initializes. Reassigning it later leaves those URLs on the old base.
     */
    public static String API_URL = API_DEBUG_URL;


    public static final int DB_VERSION = 9;
    public static final String DB_NAME = CstBase.PROJECT + ".db";

}
