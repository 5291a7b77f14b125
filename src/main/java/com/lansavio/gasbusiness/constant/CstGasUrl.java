/*
 * Builds the server endpoint URLs by appending a path to CstGas.API_URL. API_URL is a non-final
 * static, so none of these concatenations is a compile-time constant. Each URL is therefore
 * computed once, when this class is first initialized, and stays fixed after that. Most paths sit
 * under /app. The rest are grouped under /user, /paymentRecord, /company, /transfer and
 * /mobileOperLog, plus two static HTML pages under /views.
 */
package com.lansavio.gasbusiness.constant;

/**
 * Paths are used verbatim. Some end in .do: third-party login, phone login, SMS code, register,
 * forgot and modify password, session key, and version check. The rest have no suffix, so a new
 * entry must copy the server's exact form. For example, LOGIN_PHONE becomes the current API_URL
 * base followed by /app/userLogin.do. If CstGas.API_URL is switched to another base such as
 * API_ONLINE_URL, the switch must happen before anything reads a field of this class; otherwise
 * these constants keep the earlier base. Because the fields are not compile-time constants,
 * callers read them at run time instead of having them inlined.
 */
public class CstGasUrl {

    /**
     * 第三方登录
     */
    public static final String LOGIN = CstGas.API_URL + "/user/userLoginByOtherType.do";
    /**
     * 手机号登录
     */
    public static final String LOGIN_PHONE = CstGas.API_URL + "/app/userLogin.do";
    /**
     * 获取短信验证码
     */
    public static final String GET_SMS_CODE = CstGas.API_URL + "/app/getAuthCode.do";

    /**
     * 注册
     */
    public static final String REGISTER = CstGas.API_URL + "/app/userRegister.do";

    /**
     * 忘记密码
     */
    public static final String FORGET_PASSWORD = CstGas.API_URL + "/app/forgetUserPassword.do";
    /**
     * 修改密码
     */
    public static final String MODIFY_PASSWORD = CstGas.API_URL + "/app/modUserPassword.do";

    /**
     * 获取消息中心信息列表
     */
    public static final String GET_MESSAES = CstGas.API_URL + "/app/getNotifyList";
    /**
     * 获取绑定的燃气账号列表
     */
    public static final String GET_BINDED_ACCOUNT = CstGas.API_URL + "/app/getBindedGasUserList";

    /**
     * 添加燃气账号
     */
    public static final String BINDED_ACCOUNT = CstGas.API_URL + "/app/bindGasUser";

    /**
     * 解绑账户
     */
    public static final String UNBIND_ACCOUNT = CstGas.API_URL + "/app/unbundledGasUser";

    /**
     * 查询用户信息
     */
    public static final String GET_USER_INFO = CstGas.API_URL + "/app/getUserInfoByUserNo";

    /**
     * 查询交易记录
     */
    public static final String GET_PAYMENT_RECORD = CstGas.API_URL + "/paymentRecord/getPaymentRecords";

    /**
     * 查询账单详情
     */
    public static final String GET_BILL_DETAIL = CstGas.API_URL + "/app/getBillDetailBybillCode";

    /**
     * 申请预约
     */
    public static final String SUBMIT_RESERVATION = CstGas.API_URL + "/app/saveBusinessApply";
    /**
     * 燃气报修
     */
    public static final String SUBMIT_GAS_REPAIR = CstGas.API_URL + "/app/saveFaultService";
    /**
     * 查询申请预约列表
     */
    public static final String GET_APPLIES = CstGas.API_URL + "/app/getBusinessApplyList";
    /**
     * 查询燃气报修列表
     */
    public static final String GET_REPAIRS = CstGas.API_URL + "/app/getFaultServiceList";
    /**
     * 申请预约详情
     */
    public static final String GET_APPLY_DETAIL = CstGas.API_URL + "/app/getBusinessApplyByApplyNo";
    /**
     * 燃气报修详情
     */
    public static final String GET_REPAIR_DETAIL = CstGas.API_URL + "/app/getFaultServiceByApplyNo";
    /**
     * 缴费账单详情
     */
    public static final String GET_RECORD_DETAIL = CstGas.API_URL + "/paymentRecord/getPaymentDetail";

    /**
     * 缴费账单列表
     */
    public static final String GET_BILL = CstGas.API_URL + "/app/getUserBillByUserNo";

    /**
     * 删除预约
     * */
    public static final String DELETE_APPLY = CstGas.API_URL + "/app/deleteBusinessApply";

    /**
     * 删除报修
     * */
    public static final String DELETE_REPAIR = CstGas.API_URL + "/app/deleteFaultService";

    /**
     * 获取服务器签名
     * */
    public static final String GET_SESSION_KEY = CstGas.API_URL + "/app/getSessionKey.do";

    /**
     * app版本更新
     */
    public static final String CHECK_UPGRADE = CstGas.API_URL + "/app/checkVersion.do";

    /**
     * 燃气账单缴费保存
     */
    public static final String SAVE_BILL_PAYMENT = CstGas.API_URL + "/app/saveBillPayment";

    /**
     * 燃气充值保存
     */
    public static final String SAVE_RECHARGE_PAYMENT = CstGas.API_URL + "/app/saveRechargePayment";

    /**
     * 使用量分析
     */
    public static final String USE_GAS = CstGas.API_URL + "/app/getGasUsageAnalysisByUserNo";
    /**
     * 查询阶梯价格
     */
    public static final String LADDER_GAS = CstGas.API_URL + "/app/getLadderUsageByUserNo";
    /**
     * 服务留言
     */
    public static final String SUBMIT_SUGGEST = CstGas.API_URL + "/app/saveServiceProblem";
    /**
     * CCB 通知
     */
    public static final String NOTIFYBY_CCB = CstGas.API_URL + "/app/notifyByCcb";
    /**
     * 删除单条信息
     */
    public static final String DELETE_MESSAGE = CstGas.API_URL + "/app/removeNotify";
    /**
     * 标记已读
     */
    public static final String READ_MESSAGE = CstGas.API_URL + "/app/readNotify";
    /**
     * 获取最新的缴费信息
     */
    public static final String GET_NEW_PAY = CstGas.API_URL + "/paymentRecord/getLastPaymentRecord";

    /**
     * 获取支持的城市
     */
    public static final String GET_SUPPORT_CITIES = CstGas.API_URL + "/company/support/city";
    /**
     * 获取城市下的公司信息
     */
    public static final String GET_COMPANYIES = CstGas.API_URL + "/company/getCompanyByCityCode";

    /**
     * 判断远程充值是否可用
     */
    public static final String VALID_CHARGE = CstGas.API_URL + "/transfer/isCanRecharge";

    /**
     * 计算价格
     */
    public static final String CALCULATE_PRICE = CstGas.API_URL + "/transfer/calculatePrice";

    /**
     * 判定当前表具是否支持远程写表功能
     */
    public static final String VALID_WRITE = CstGas.API_URL + "/transfer/isCanWrite";
    /**
     * 更新写表状态
     */
    public static final String UPDATE_WRITE_STATUS = CstGas.API_URL + "/transfer/updateWriteStatus";

    /**
     * 更新或插入表具信息
     */
    public static final String SAVE_METER_INFO = CstGas.API_URL + "/transfer/saveMeterInfo";

    /**
     * 根据卡号查询用户信息
     */
    public static final String GET_USER_INFO_BY_ICCARD = CstGas.API_URL + "/user/getUserInfoByICCard";

    /**
     * 远程传送日志到远端
     */
    public static final String SAVE_OPER_LOGS = CstGas.API_URL+"/mobileOperLog/saveBatchOperLogs";

    /**
     * 根据公司代码查询公司数据
     */
    public static final String GET_COMPANY_DETAIL = CstGas.API_URL + "/company/detail";

    /**
     * 查询公司的支付方式
     */
    public static final String GET_PAY_METHOD = CstGas.API_URL + "/company/getPayMethod";


    /**
     * 关于我们
     */
    public static final String ABOUT_US_H5 = CstGas.API_URL + "/views/aboutUs.html";
    /**
     * 帮助中心
     */
    public static final String HELP_CENTER_H5 = CstGas.API_URL + "/views/helpCenter.html";

}
