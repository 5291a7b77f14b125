package com.lansavio.frameworkbase.utils;

import android.util.Log;

import com.lansavio.frameworkbase.constant.CstBase;

/**
 * Logcat output under the project tag.
 */
public class UtilLog {

    private static final String TAG = CstBase.PROJECT;

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
