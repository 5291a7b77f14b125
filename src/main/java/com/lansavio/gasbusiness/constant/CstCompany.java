/*
 * Holds two company code strings under named constants for exact string comparison.
 */
package com.lansavio.gasbusiness.constant;

public class CstCompany {
    public static final String SGP_COMPANY = "hz02";
    public static final String EMBC_COMPANY = "hz01";

}
