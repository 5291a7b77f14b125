/*
 * Wraps one SharedPreferences file, opened MODE_PRIVATE under the given name, with string get and
 * put only.
 */
package com.lansavio.gasbusiness.data.pref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences的封装，name为文件名
 */
public class BasePreferences {

    private SharedPreferences mPreferences;

    public BasePreferences(Context context, String name) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        // apply() updates the in-memory values at once, so a following getString sees the new
        // value, and writes to disk in the background without reporting failure.
        mPreferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }
}
