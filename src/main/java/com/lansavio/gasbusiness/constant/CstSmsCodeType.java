package com.lansavio.gasbusiness.constant;

/**
 * The codes are the strings "0" to "3", not ints, so compare them with equals.
 */
public class CstSmsCodeType {
    /**注册获取验证码*/
    public static final String REGISTER_CODE = "0";
    /**忘记密码获取验证码*/
    public static final String FORGET_PSW_CODE = "1";
    /***修改密码获取验证码*/
    public static final String MODIFY_PASSWORD_CODE = "2";
    /**手机号登录获取验证码*/
    public static final String LOGIN_CODE= "3";
}
