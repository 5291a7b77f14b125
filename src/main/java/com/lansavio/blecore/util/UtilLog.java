/*
 * Sends debug lines under one fixed tag; String.valueOf turns a null message into "null".
 */
package com.lansavio.blecore.util;

import android.util.Log;

/**
 * blecore 的调试日志
 */
public class UtilLog {
    private static final String TAG = "blecore";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
