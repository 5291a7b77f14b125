package com.lansavio.frameworkbase.constant;

/**
 * Framework constants.
 */
public class CstBase {

    /** Project name: default preference file name and database name prefix. */
    public static final String PROJECT = "gasbusiness";

}
