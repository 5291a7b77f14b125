/*
 * Classifies the device's current connection for callers that pass a Context. Every classifier
 * first goes through getActiveInfo, so a network that exists but is not connected counts as none.
 * getNetworkType and getApnType then branch on the connectivity type, and getApnType also reads
 * the mobile APN name. getIpAddress does not use the connectivity service; it walks the network
 * interfaces instead.
 */
package com.lansavio.frameworkbase.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class UtilNetwork {

    /**
     * Result of getNetworkType; value gives each constant a lowercase text form, and OTHER stands
     * for any connected type that is neither Wi-Fi nor mobile.
     */
    public enum NetworkType {
        NONE("none"), WIFI("wifi"), MOBILE("mobile"), OTHER("other");

        private final String value;

        NetworkType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** Access point kind: mobile APNs whose name holds "wap" are WAP, other mobile ones NET. */
    public enum ApnType {
        NONE("none"), WIFI("wifi"), NET("net"), WAP("wap");

        private final String value;

        ApnType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Returns the active network only when it reports connected; a missing ConnectivityManager, no
     * active network or a disconnected one all give null.
     */
    private static NetworkInfo getActiveInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info : null;
    }

    /** True when there is a connected active network. */
    public static boolean isNetAvailable(Context context) {
        return getActiveInfo(context) != null;
    }

    public static NetworkType getNetworkType(Context context) {
        NetworkInfo info = getActiveInfo(context);
        if (info == null) {
            return NetworkType.NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.MOBILE;
            default:
                return NetworkType.OTHER;
        }
    }

    public static ApnType getApnType(Context context) {
        NetworkInfo info = getActiveInfo(context);
        if (info == null) {
            return ApnType.NONE;
        }
        // Any connection that is not mobile, Ethernet included, is reported as WIFI.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return ApnType.WIFI;
        }
        // On mobile the extra info carries the APN name; a null name counts as NET, and the check
        // ignores case, so "3GWAP" becomes WAP.
        String apn = info.getExtraInfo();
        return apn != null && apn.toLowerCase().contains("wap") ? ApnType.WAP : ApnType.NET;
    }

    /** First IPv4 address of an up, non-loopback interface, or null. */
    public static String getIpAddress(Context context) {
        try {
            // Interfaces are checked in the order the system lists them, and IPv6 addresses are
            // passed over; any exception, including a null interface list reaching
            // Collections.list, is logged and gives null.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            UtilLog.e("getIpAddress: " + e.getMessage());
        }
        return null;
    }
}
