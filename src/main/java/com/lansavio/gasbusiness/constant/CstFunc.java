/*
 * Function-code strings; callers match them as exact strings, so each value has to stay spelled as
 * given.
 */
package com.lansavio.gasbusiness.constant;

public class CstFunc {

    /** 安检功能码 */
    public static final String SAFE_CHECK = "SAFE_CHECK";

    /** 业务预约功能码 */
    public static final String BUSINESS_APPOINT = "BUSINESS_APPOINT";

    /** 服务申报 */
    public static final String APP_SUGGEST = "BUSINESS_APPOINT";

    /** 充值交费的功能码*/
    public static final String CHONG_ZHI = "CHONG_ZHI";
    public static final String JIAO_FEI = "JIAO_FEI";

    /**
     * These three codes are declared final static instead of static final, which means the same in
     * Java.
     */
    public final static String BLT_METER_CHONG_QI = "BLT_METER_CHONG_QI";

    public final static String BLT_CARD_CHONGQI = "BLT_CARD_CHONGQI";

    public final static String IC_CARD_CHONGQI = "IC_CARD_CHONGQI";

}
