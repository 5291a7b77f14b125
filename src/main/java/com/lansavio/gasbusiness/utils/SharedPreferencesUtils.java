/*
 * A single process-wide wrapper around one private preferences file that stores and reads strings
 * by key. getInstance creates it on first use and returns that same object afterwards.
 */
package com.lansavio.gasbusiness.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 支付过程中需要跨页面保存的数据（如建行微信支付信息）
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "share_data";
    private static SharedPreferencesUtils mInstance;
    private SharedPreferences mPreferences;

    private SharedPreferencesUtils(Context context) {
        // The file is opened through the application context, so the singleton keeps no reference
        // to the caller's Activity.
        mPreferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesUtils getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SharedPreferencesUtils(context);
        }
        return mInstance;
    }

    public void put(String key, String value) {
        // apply writes to disk in the background, but a later get in the same process already sees
        // the new value.
        mPreferences.edit().putString(key, value).apply();
    }

    public String get(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }
}
