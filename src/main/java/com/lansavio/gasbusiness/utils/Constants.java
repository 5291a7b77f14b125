/*
 * Holds shared key strings; TOKEN is the key name "token".
 */
package com.lansavio.gasbusiness.utils;

public class Constants {

    /**
     * token
     */
    public static final String TOKEN = "token";
}
