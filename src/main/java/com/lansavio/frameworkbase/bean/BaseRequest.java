package com.lansavio.frameworkbase.bean;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * HTTP request bean. Subclass setters add their parameters with add(); the JSON body is built from
 * those parameters in the order they were added (null values are left out).
 */
public class BaseRequest {

    protected transient Gson mGson = new Gson();

    private transient Map<String, Object> mParams = new LinkedHashMap<>();

    /** A prebuilt body that handlers send instead of the parameters, null by default. */
    private transient String mBodyStr;

    public void add(String key, Object value) {
        mParams.put(key, value);
    }

    public String toJsonString() {
        return mGson.toJson(mParams);
    }

    public String getBodyStr() {
        return mBodyStr;
    }

    public void setBodyStr(String bodyStr) {
        mBodyStr = bodyStr;
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}
