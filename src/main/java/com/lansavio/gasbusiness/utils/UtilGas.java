/*
 * Static helpers for an Android app. They read package, process and task data from system
 * services, and collect hardware, OS and network details into DeviceInfo or AppInfo beans. They
 * also format money amounts and timestamps, append URL query parameters, show toasts and hide the
 * soft keyboard. Most lookups catch their failures and return a fallback such as "unknown", 0 or
 * an empty string instead of throwing. getDeviceInfo and getAppInfo both draw on getVersionCode,
 * getVersionName and getAppChannel, which reads manifest meta-data through getMetaValue;
 * getDeviceInfo also keeps a static cached bean shared by all callers.
 */
package com.lansavio.gasbusiness.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.lansavio.frameworkbase.bean.DeviceInfo;
import com.lansavio.frameworkbase.utils.UtilDate;
import com.lansavio.frameworkbase.utils.UtilDevice;
import com.lansavio.frameworkbase.utils.UtilLog;
import com.lansavio.frameworkbase.utils.UtilNetwork;
import com.lansavio.frameworkbase.utils.UtilString;
import com.lansavio.gasbusiness.data.bean.AppInfo;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 项目相关工具类
 * 
 */
public class UtilGas {
    /**
     * Durations in milliseconds, each built from the one before, e.g. DAY is 1000*60*60*24 =
     * 86,400,000 and WEEK is 604,800,000, well within a long.
     */
    public static final long SECOND = 1000;
    public static final long MINUTE = SECOND * 60;
    public static final long HOUR = MINUTE * 60;
    public static final long DAY = HOUR * 24;
    public static final long WEEK = DAY * 7;

    /**
     * Fallback written into the device and app beans when a build field, identifier or version
     * name is blank or cannot be read.
     */
    private static final String UNKNOWN = "unknown";
    /** 设备信息 */
    private static DeviceInfo mDeviceInfo;

    /**
     * 获取application的name
     * 
     * @param context
     * @return
     */
    public static String getAppName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // loadLabel resolves the application label, which may be a string resource, into its
        // displayed text.
        return context.getApplicationInfo().loadLabel(packageManager).toString();
    }

    /**
     * 获取当前进程名
     * 
     * @param context
     * @return
     */
    public static String getProcessName(Context context) {

        // The pid of this process is matched against the running-process list; when no entry
        // carries that pid the method returns null.
        int pid = android.os.Process.myPid();

        ActivityManager mActivityManager = (ActivityManager) context
            .getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
            .getRunningAppProcesses()) {

            if (appProcess.pid == pid) {

                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * 最上层activity的包名
     * 
     * @param context
     * @return
     */
    public static String getTopPackageName(Context context) {

        ActivityManager mActivityManager = (ActivityManager) context
            .getSystemService(Context.ACTIVITY_SERVICE);

        // getRunningTasks(1) asks for at most one task, the most recent, so element 0 is the
        // foreground task and its top activity gives the package name.
        List<ActivityManager.RunningTaskInfo> rti = mActivityManager
            .getRunningTasks(1);

        return rti.get(0).topActivity.getPackageName();
    }

    /**
     * 获取顶部Activity
     * 
     * @param context
     * @return
     */
    public static String getTopActivity(Context context) {

        ActivityManager activityManager = (ActivityManager) context
            .getSystemService(Context.ACTIVITY_SERVICE);

        // Same lookup as getTopPackageName, but it returns the fully qualified class name of the
        // top activity.
        ActivityManager.RunningTaskInfo runningTaskInfo = activityManager.getRunningTasks(1).get(0);

        ComponentName cName = runningTaskInfo.topActivity;

        return cName.getClassName();
    }

    /**
     * 获取meta-data配置值
     * 
     * @param context 上下文
     * @param key 获取的key
     * @return
     */
    public static String getMetaValue(Context context, String key) {
        String value;
        try {
            // GET_META_DATA is needed for ai.metaData to be filled from the manifest. If the
            // lookup fails or there is no meta-data bundle, the catch yields an empty string,
            // while a missing key yields null from getString.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                context.getPackageName(), PackageManager.GET_META_DATA);
            value = ai.metaData.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
            value = "";
        }
        return value;
    }

    /**
     * 获取应用渠道
     * 
     * @param context 上下文
     * @return
     */
    public static String getAppChannel(Context context) {
        // Reads the "project" meta-data entry, and a blank result falls back to "blepay".
        String value = getMetaValue(context, "project");
        if (UtilString.isBlank(value)) {
            value = "blepay";
        }
        return value;
    }

    /**
     * 获取UA 标识
     * 
     * @param context 上下文
     * @return
     */
    public static String getWebUA(Context context) {
        String ua = "";
        try {
            // A throwaway WebView is built only to read the default user agent and is destroyed at
            // once; any exception leaves the empty string.
            WebView webView = new WebView(context);
            ua = webView.getSettings().getUserAgentString();
            webView.destroy();
        } catch (Exception e) {
        }
        return ua;
    }

    /**
     * 获取地区 语言
     * 
     * @return
     */
    public static String getLocale() {
        Locale locale = Locale.getDefault();
        // Joins language and country with a hyphen, e.g. "zh-CN"; a locale with no country gives a
        // trailing hyphen such as "en-".
        return new StringBuilder(locale.getLanguage()).append("-")
            .append(locale.getCountry()).toString();
    }

    /**
     * 获取app的版本号
     * 
     * @return
     */
    public static int getVersionCode(Context context) {
        int version = 0;
        PackageManager manager;
        PackageInfo info = null;
        try {
            manager = context.getPackageManager();
            // Flags 0 fetch the basic PackageInfo. Any failure returns 0, so callers cannot tell a
            // failed lookup from a real version code of 0.
            info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            version = 0;
        }
        return version;
    }

    /**
     * 获取app的版本名称
     * 
     * @return
     */
    public static String getVersionName(Context context) {
        String version = UNKNOWN;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(),
                0);
            // versionName is returned as is; only a thrown exception produces "unknown".
            version = info.versionName;
        } catch (Exception e) {
            version = UNKNOWN;
        }
        return version;
    }

    /**
     * 获取设备信息
     * 
     * @param context
     * @return
     */
    public static DeviceInfo getDeviceInfo(Context context) {
        // The bean is built once and kept in a static field. Every later call returns the same
        // object with the first call's values, including network type, APN and IP address, even if
        // the connection has changed since.
        if (mDeviceInfo != null) {
            return mDeviceInfo;
        }

        mDeviceInfo = new DeviceInfo();

        if (UtilString.isBlank(Build.MANUFACTURER)) {
            mDeviceInfo.setManufacturer(UNKNOWN);
        } else {
            mDeviceInfo.setManufacturer(Build.MANUFACTURER);
        }

        if (UtilString.isBlank(Build.MODEL)) {
            mDeviceInfo.setModel(UNKNOWN);
        } else {
            mDeviceInfo.setModel(Build.MODEL);
        }

        mDeviceInfo.setSdk((short) Build.VERSION.SDK_INT);
        // Client is "Android" plus the release string, e.g. "Android9". Device is "pad" or "phone"
        // according to UtilDevice.isTablet.
        mDeviceInfo.setClient("Android" + Build.VERSION.RELEASE);
        mDeviceInfo.setDevice(UtilDevice.isTablet(context) ? "pad" : "phone");
        mDeviceInfo.setVersionCode(getVersionCode(context));
        mDeviceInfo.setVersionName(getVersionName(context));
        mDeviceInfo.setAppChannel(getAppChannel(context));

        // IMEI, Android ID and MAC each fall back to "unknown" separately when blank.
        String imei = UtilDevice.getImei(context);
        if (UtilString.isBlank(imei)) {
            imei = UNKNOWN;
        }
        mDeviceInfo.setImei(imei);

        String androidid = UtilDevice.getAndroidID(context);
        if (UtilString.isBlank(androidid)) {
            androidid = UNKNOWN;
        }
        mDeviceInfo.setOsId(androidid);

        String mac = UtilDevice.getMAC(context);
        if (UtilString.isBlank(mac)) {
            mac = UNKNOWN;
        }
        mDeviceInfo.setMac(mac);
        UtilDevice.Device device = UtilDevice.getDevice(context);
        // Screen size as width x height, e.g. "1080x1920".
        mDeviceInfo.setSize(device.getWidth() + "x" + device.getHeight());
        mDeviceInfo.setNetType(UtilNetwork.getNetworkType(context).getValue());
        mDeviceInfo.setApnType(UtilNetwork.getApnType(context).getValue());
        mDeviceInfo.setIpAddress(UtilNetwork.getIpAddress(context));
        UtilLog.d(mDeviceInfo.toString());
        return mDeviceInfo;

    }

    /**
     * 添加参数
     * 
     * @param url URL
     * @param paramName 参数名称
     * @param paramValue 参数值
     * @return
     */
    public static String addUrlParam(String url, String paramName,
        String paramValue) {
        String strReturn = url;
        if (UtilString.isBlank(url) || UtilString.isBlank(paramName)) {
            return strReturn;
        }

        Uri uri = Uri.parse(url);
        Set<String> params = uri.getQueryParameterNames();
        // 存在参数，不处理
        for (String item : params) {
            if (item.equals(paramName)) {
                return strReturn;
            }
        }
        try {
            // The separator choice checks the whole string, so any "?" selects "&".
            if (url.contains("?")) {
                strReturn = strReturn + "&" + paramName + "="
                    + URLEncoder.encode(paramValue, "UTF-8");
            } else {
                strReturn = strReturn + "?" + paramName + "="
                    + URLEncoder.encode(paramValue, "UTF-8");
            }
        } catch (Exception e) {
            UtilLog.e(e.getMessage());
        }
        return strReturn;

    }

    /**
     * 价格格式化：保留2位小数， 整数部分为0时， 在.data 前加0
     * 
     * @param orgData
     * @return
     */
    public static String formatPrice(BigDecimal orgData) {
        if (null != orgData) {
            double moneyData = orgData.doubleValue();
            // The cast truncates toward zero, so 0.75 and -0.75 both have integer part 0 and take
            // the "0.00" branch.
            int integerPart = (int) moneyData;
            if (integerPart != 0) {
                // "###.00" always prints two decimals but no leading zero, so it is used only when
                // the integer part is nonzero, e.g. 12.5 gives "12.50".
                return new DecimalFormat("###.00").format(moneyData);
            } else {
                // "0.00" keeps the leading zero, e.g. 0.5 gives "0.50" and -0.5 gives
                // "-0.50".
                return new DecimalFormat("0.00").format(moneyData);
            }
        }
        return "";
    }

    /**
     * 价格格式化：最多保留2位小数
     * 
     * @param orgData
     * @return
     */
    public static String formatPriceInt(BigDecimal orgData) {
        if (null != orgData) {
            // Same split as formatPrice, but the "#" patterns drop trailing zeros: 12.50 gives
            // "12.5", 12.00 gives "12" and 0.5 gives "0.5". A null amount gives "0" rather than an
            // empty string.
            double moneyData = orgData.doubleValue();
            int integerPart = (int) moneyData;
            if (integerPart != 0) {
                return new DecimalFormat("###.##").format(moneyData);
            } else {
                return new DecimalFormat("0.##").format(moneyData);
            }
        }
        return "0";
    }

    /**
     * 价格格式化：保留2位小数， 整数部分为0时， 在.data 前加0
     * 
     * @param orgData
     * @return
     */
    public static String formatPrice(double orgData) {
        // Overload of formatPrice for a double, using the same two patterns, e.g. 3.5 gives "3.50"
        // and 0.25 gives "0.25".
        int integerPart = (int) orgData;
        if (integerPart != 0) {
            return new DecimalFormat("###.00").format(orgData);
       } else {
            return new DecimalFormat("0.00").format(orgData);
    
       }
    }

    /**
     * 时间格式化
     * 
     * @param miliSeconds
     * @return
     */
    public static String formatDate(Long miliSeconds) {

        // A null timestamp gives null; otherwise the text is in the form "yyyy-MM-dd HH:mm:ss".
        if (null != miliSeconds) {
            return UtilDate.formatDate(miliSeconds, "yyyy-MM-dd HH:mm:ss");
        }
        return null;
    }

    /**隐藏软键盘
     * @param activity
     */
    public static void hideInputManager(Activity activity){
        // Hiding needs the window token of the focused view, so nothing happens when the input
        // method is not active or no view has focus.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
            Context.INPUT_METHOD_SERVICE);
        // 得到InputMethodManager的实例
        if (imm.isActive()) {
            // 如果开启
            View activityFoucseView = activity.getCurrentFocus();
            if (activityFoucseView != null) {
                // 关闭软键盘
                imm.hideSoftInputFromWindow(activityFoucseView.getWindowToken(),
                    0);
            }

        }
    }
    
    /**计算汉字长度
     * @param sStr
     * @return
     */
    public static int getChineseLength(String sStr){
        int count = 0;
        // Counts one UTF-16 char at a time: each char from U+0391 to U+FFE5 adds 2 and any other
        // char adds 1, e.g. "ab" followed by one char from that range gives 4.
        for(int i = 0;i < sStr.length();i++){
            String temp = sStr.substring(i, i + 1);
            if(temp.matches("[\u0391-\uFFE5]")){
                count = count +2;
            } else {
                count++;
            }
        }
        return count;
    }
    
    
    /**隐藏手机号
     * @param phone
     * @return
     */
    public static String phoneHide(String phone){
        // Keeps the first three and last four characters around four asterisks, e.g. "12345678901"
        // gives "123****8901"; an empty phone is returned unchanged.
        if(!UtilString.isEmpty(phone)){
        int length = phone.length();
        return phone.substring(0, 3) + "****" +  phone.substring(length-4, length) ;
        }else{
            return phone; 
        }
    }
    
    
    
    
    
    
    
    public static void toast(Context context,String msg){
        // Shows a short-duration toast; the overload below resolves a string resource first.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void toast(Context context,@StringRes int resId){
        Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT).show();
    }

    public static AppInfo getAppInfo(Context context) {
        // Unlike getDeviceInfo, this builds a new AppInfo on each call, so its values reflect the
        // moment of the call.
        AppInfo appInfo = new AppInfo();

        if (UtilString.isBlank(Build.MANUFACTURER)) {
            appInfo.setManufacturer(UNKNOWN);
        } else {
            appInfo.setManufacturer(Build.MANUFACTURER);
        }
        if (UtilString.isBlank(Build.MODEL)) {
            appInfo.setModel(UNKNOWN);
        } else {
            appInfo.setModel(Build.MODEL);
        }

        appInfo.setSdk((short) Build.VERSION.SDK_INT);

        String imei = UtilDevice.getImei(context);
        if(UtilString.isBlank(imei)){
            appInfo.setImei(UNKNOWN);
        }else{
            appInfo.setImei(imei);
        }
        // IMEI and IMSI fall back to "unknown" separately when blank.
        String imsi = UtilDevice.getImsi(context);
        if(UtilString.isBlank(imsi)){
            appInfo.setImsi(UNKNOWN);
        }else{
            appInfo.setImsi(imsi);
        }
        
        // Version holds "Android" plus the release, while osVersion holds the bare release, e.g.
        // "Android9" and "9".
        appInfo.setVersion("Android" + Build.VERSION.RELEASE);
        appInfo.setOsVersion(Build.VERSION.RELEASE);
        appInfo.setVersionCode(getVersionCode(context));
        appInfo.setVersionName(getVersionName(context));
        appInfo.setAppChannel(getAppChannel(context));
        // The MAC comes from the Wi-Fi connection info here, not from UtilDevice.getMAC as in
        // getDeviceInfo.
        appInfo.setMac(getWifiMac(context));
        appInfo.setLocal(getLocale());
        UtilLog.d(appInfo.toString());
        return appInfo;
        
    }


    public static String getWifiMac(Context context) {
        // The result stays "unknown" when the connection info is null or an exception is thrown,
        // which is logged. Otherwise it is whatever getMacAddress returns.
        String mac = UNKNOWN;
        try {
            WifiManager m = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = m.getConnectionInfo();
            if (wifiInfo != null) {
                mac = wifiInfo.getMacAddress();
            }
        } catch (Exception e) {
            UtilLog.e(" getWifiMAC Exception:" + e.getMessage());
        }
        return mac;
    }

}
