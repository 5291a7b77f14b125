package com.lansavio.frameworkbase.future.core;

import android.content.Context;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide settings of the futures and the thread pool they run their network work on.
 */
public class AgnettyManager {

    private static AgnettyManager sInstance;

    private final ExecutorService mExecutor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "agnetty-worker");
        thread.setDaemon(true);
        return thread;
    });
    private final CookieManager mCookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
    private String mProject;
    private boolean mDebug;

    private AgnettyManager() {
    }

    public static synchronized AgnettyManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AgnettyManager();
        }
        return sInstance;
    }

    public void setProject(String project) {
        mProject = project;
    }

    public String getProject() {
        return mProject;
    }

    /** When on, the futures log each request and response. */
    public void setDebugEnable(boolean debug) {
        mDebug = debug;
    }

    public boolean isDebugEnable() {
        return mDebug;
    }

    /** When on, HTTP cookies are kept across requests (HttpURLConnection reads the default CookieHandler). */
    public void setCookieEnable(boolean enable) {
        if (enable) {
            CookieHandler.setDefault(mCookieManager);
        } else if (CookieHandler.getDefault() == mCookieManager) {
            CookieHandler.setDefault(null);
        }
    }

    public void clearCookie() {
        mCookieManager.getCookieStore().removeAll();
    }

    public ExecutorService getExecutor() {
        return mExecutor;
    }
}
