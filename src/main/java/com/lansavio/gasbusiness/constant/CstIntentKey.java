/*
 * String keys for storing and retrieving extras. A value put under one of these keys has to be
 * read back with the same constant.
 */
package com.lansavio.gasbusiness.constant;

public class CstIntentKey {

    public static final String CODE = "code";
    public static final String TITLE = "title";
    public static final String APPLY_NO = "applyNo";
    public static final String FROM = "from";
    public static final String USER_INFO = "userInfo";
    public static final String ACCOUNT = "account";
    /**
     * CHARGE_ITEM is the only key in snake_case; the others are camelCase or single words.
     */
    public static final String CHARGE_ITEM = "charge_item";
    public static final String DEVICE_NO = "deviceNo";
    public static final String TRADE_NO = "tradeNo";
    public static final String ORDER_NO = "orderNo";
    public static final String METER_INFO = "meterInfo";
    public static final String FEE = "fee";
    /**
     * The constant name and the key string differ here and at IC_CARD, whose key is icCardNo.
     * Lookups go by the string, so renaming a constant is harmless, but changing its value breaks
     * readers of extras stored earlier.
     */
    public static final String ICCOUNTTYPE = "icCountType";
    public static final String IC_CARD = "icCardNo";
    public static final String PAYMENT_ORDERNO = "paymentOrderNo";
    public static final String PRICE_VO = "priceVo";
    public static final String ORDER_INFO = "orderInfo";

    /**
     * Every key string in this class is distinct, so no two constants can overwrite each other's
     * value in the same extras.
     */
    public static final String MOBILE = "mobile";
    public static final String USER_CODE = "userCode";
    public static final String ITEM = "item";
    public static final String MONEY = "money";
    public static final String GAS_AMOUNT = "gasAmount";
    public static final String DETAIL = "detail";
    public static final String URL = "url";
    public static final String VOLUMN = "volumn";
    public static final String LABEL = "label";

}
