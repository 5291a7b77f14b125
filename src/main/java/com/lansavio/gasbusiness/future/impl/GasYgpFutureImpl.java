/*
 * Builds the client calls for a gas-account service. Each public HTTP method fills one request
 * bean from its arguments and posts it through the inherited execHttpPostYgpFuture. That call
 * names the endpoint from CstGasUrl and the handler class that will parse the reply. The returned
 * AgnettyFuture comes straight from that helper, and the caller's listener is passed through
 * untouched. Two methods wrap the base class's local futures instead of HTTP, and appDownload
 * builds a DownloadFuture with the Context kept at construction; apart from that Context the
 * methods share no state and this class enforces no call order.
 */
package com.lansavio.gasbusiness.future.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.lansavio.frameworkbase.future.core.AgnettyFuture;
import com.lansavio.frameworkbase.future.core.AgnettyFutureListener;
import com.lansavio.frameworkbase.future.download.DownloadFuture;
import com.lansavio.frameworkbase.utils.UtilMD5;
import com.lansavio.gasbusiness.constant.CstGasUrl;
import com.lansavio.gasbusiness.data.bean.BleCardLog;
import com.lansavio.gasbusiness.future.base.AbsGasFuture;
import com.lansavio.gasbusiness.future.base.GasYgpFutureListener;
import com.lansavio.gasbusiness.future.base.SampleHttpHandler;
import com.lansavio.gasbusiness.future.handler.CalculatePriceHandler;
import com.lansavio.gasbusiness.future.handler.CheckUpgradeHandler;
import com.lansavio.gasbusiness.future.handler.GetAlipayInfoHandler;
import com.lansavio.gasbusiness.future.handler.GetBindedAccountHandler;
import com.lansavio.gasbusiness.future.handler.GetCCBInfoHandler;
import com.lansavio.gasbusiness.future.handler.GetCitiesHandler;
import com.lansavio.gasbusiness.future.handler.GetCompaniesHandler;
import com.lansavio.gasbusiness.future.handler.GetCompanyDetailHandler;
import com.lansavio.gasbusiness.future.handler.GetICBCInfoHandler;
import com.lansavio.gasbusiness.future.handler.GetMessagesHandler;
import com.lansavio.gasbusiness.future.handler.GetPayMethodHandler;
import com.lansavio.gasbusiness.future.handler.GetRecordDetailHandler;
import com.lansavio.gasbusiness.future.handler.GetSessionKeyHandler;
import com.lansavio.gasbusiness.future.handler.GetWechatInfoHandler;
import com.lansavio.gasbusiness.future.handler.HttpYgpDefaultHandler;
import com.lansavio.gasbusiness.future.handler.LoginHandler;
import com.lansavio.gasbusiness.future.handler.ValidChargeHandler;
import com.lansavio.gasbusiness.future.handler.ValidWriteHandler;
import com.lansavio.gasbusiness.future.req.BaseYgpReq;
import com.lansavio.gasbusiness.future.req.BindUserReq;
import com.lansavio.gasbusiness.future.req.CalculatePriceReq;
import com.lansavio.gasbusiness.future.req.CheckUpgradeReq;
import com.lansavio.gasbusiness.future.req.DeleteMessageReq;
import com.lansavio.gasbusiness.future.req.ForgetPswReq;
import com.lansavio.gasbusiness.future.req.GetCompanyDetailReq;
import com.lansavio.gasbusiness.future.req.GetCompanyReq;
import com.lansavio.gasbusiness.future.req.GetMessagesReq;
import com.lansavio.gasbusiness.future.req.LoginReq;
import com.lansavio.gasbusiness.future.req.ModifyPswReq;
import com.lansavio.gasbusiness.future.req.NotifyByCcbReq;
import com.lansavio.gasbusiness.future.req.ReadMessageReq;
import com.lansavio.gasbusiness.future.req.RegisterReq;
import com.lansavio.gasbusiness.future.req.SaveRechargePaymentReq;
import com.lansavio.gasbusiness.future.req.SmsCodeReq;
import com.lansavio.gasbusiness.future.req.SuggestReq;
import com.lansavio.gasbusiness.future.req.UnBindReq;
import com.lansavio.gasbusiness.future.req.UpdateWriteStatusReq;
import com.lansavio.gasbusiness.future.req.ValidChargeReq;
import com.lansavio.gasbusiness.future.req.ValidWriteReq;

import java.util.List;

/**
 * Holds no sending logic of its own: sending lives in AbsGasFuture's exec helpers, so a new
 * endpoint here means one more method following the same build-then-post pattern.
 */
public class GasYgpFutureImpl extends AbsGasFuture
{
    // local
    private Context mContext = null;
    
    public GasYgpFutureImpl(Context context, boolean isDebug, String project, boolean isCookie)
    {
        // The base class receives the debug flag, project name and cookie flag; this class never
        // reads them again.
        super(context, isDebug, project, isCookie);
        
        // Kept only for appDownload, whose DownloadFuture.Builder needs a Context; the HTTP
        // methods rely on what the base class received.
        mContext = context;
    }
    
    public AgnettyFuture schedule(int initialDelay, int period, int count, AgnettyFutureListener listener)
    {
        // Passes null in the slot between count and listener, so no extra data goes with the
        // schedule; initialDelay, period and count are forwarded unchecked, so a zero or negative
        // value reaches the base unchanged.
        return execLocalScheduleFuture(initialDelay, period, count, null, listener);
    }
    
    public AgnettyFuture delay(int delayMillis, AgnettyFutureListener listener)
    {
        // One-shot counterpart of schedule on the local-future path: both middle arguments are
        // null and only the delay and listener are supplied.
        return execLocalFuture(delayMillis, null, null, listener);
    }

    /**
     * 其他方式登录请求参数.
     * 
     * @param uid             用户标识
     * @param nickName        微信登录时, 微信昵称
     * @param avatarUrl       微信登录时, 用户头像
     * @param loginType       登录类型
     * @param regChannel      注册渠道
     * @param listener        future listener
     */
    public AgnettyFuture loginByOtherType(String uid, String nickName, String avatarUrl, String loginType, String regChannel, AgnettyFutureListener listener )
    {
        // Every field comes from the caller, including loginType, and no password is set or
        // digested on this path.
        LoginReq req = new LoginReq();
        req.setUid(uid);
        req.setNickName(nickName);
        req.setAvatarUrl(avatarUrl);
        req.setLoginType(loginType);
        req.setRegChannel(regChannel);

        // The query is whatever LoginReq.toString yields after the setters above, so adding a
        // field to LoginReq changes the URL; the same string is built twice for the first and
        // third arguments. This is the only method here that takes a plain AgnettyFutureListener
        // instead of a GasYgpFutureListener.
        return execHttpPostYgpFuture(CstGasUrl.LOGIN + "?" + req.toString(), LoginHandler.class, CstGasUrl.LOGIN + "?" + req.toString(), req, listener);
    }

    /**
     * <h1>手机号密码登录</h1>
     * <p/>
     *
     * @param mobile   手机号
     * @param password 密码
     * @param listener future listener
     */
    public AgnettyFuture loginByPassword(String mobile, String password, GasYgpFutureListener listener)
    {
        LoginReq req = new LoginReq();
        req.setMobile(mobile);
        // The password is digested with UtilMD5 before it enters the request, so the raw text
        // never reaches the body or query; modifyPassword, forgetPassword and register do the
        // same, so the server only ever sees digests.
        req.setPassword(UtilMD5.getStringMD5(password));
        // Login type is fixed on this path, whereas loginByOtherType lets the caller choose it.
        req.setLoginType("ANDROID");
        
        // Posts to LOGIN_PHONE rather than LOGIN but parses the reply with the same LoginHandler
        // as loginByOtherType.
        return execHttpPostYgpFuture(CstGasUrl.LOGIN_PHONE + "?" + req.toString(), LoginHandler.class, CstGasUrl.LOGIN_PHONE + "?" + req.toString(), req, listener);
    }
    
    /**
     * <h1>修改密码</h1>
     * <p/>
     *
     * @param mobile   手机号
     * @param password 密码
     * @param authCode 验证码
     * @param listener future listener
     */
    public AgnettyFuture modifyPassword(String mobile, String password, String authCode, GasYgpFutureListener listener)
    {
        ModifyPswReq req = new ModifyPswReq();
        req.setMobile(mobile);
        req.setPassword(UtilMD5.getStringMD5(password));
        req.setAuthCode(authCode);
        
        // No query suffix here: the fields travel only in the request bean, and the reply goes to
        // the generic HttpYgpDefaultHandler.
        return execHttpPostYgpFuture(CstGasUrl.MODIFY_PASSWORD, HttpYgpDefaultHandler.class, CstGasUrl.MODIFY_PASSWORD, req, listener);
    }
    
    /**
     * <h1>忘记密码</h1>
     * <p/>
     *
     * @param mobile   手机号
     * @param password 密码
     * @param authCode 验证码
     * @param listener future listener
     */
    public AgnettyFuture forgetPassword(String mobile, String password, String authCode, GasYgpFutureListener listener)
    {
        ForgetPswReq req = new ForgetPswReq();
        req.setMobile(mobile);
        req.setPassword(UtilMD5.getStringMD5(password));
        req.setAuthCode(authCode);
        
        // The query from ForgetPswReq.toString is appended to the first argument only; the third
        // is the bare FORGET_PASSWORD constant, while register and the login calls put the suffix
        // on both.
        return execHttpPostYgpFuture(CstGasUrl.FORGET_PASSWORD + "?" + req.toString(), HttpYgpDefaultHandler.class, CstGasUrl.FORGET_PASSWORD, req, listener);
    }

    /**
     * <h1>注册</h1>
     * <p/>
     *
     * @param mobile   手机号
     * @param password 密码
     * @param authCode 验证码
     * @param listener future listener
     */
    public AgnettyFuture register(String mobile, String password, String authCode, GasYgpFutureListener listener)
    {
        RegisterReq req = new RegisterReq();
        req.setMobile(mobile);
        req.setPassword(UtilMD5.getStringMD5(password));
        req.setAuthCode(authCode);
        // Registration channel is fixed here, whereas loginByOtherType takes regChannel from the
        // caller.
        req.setRegChannel("PHONE");
        
        return execHttpPostYgpFuture(CstGasUrl.REGISTER + "?" + req.toString(), HttpYgpDefaultHandler.class, CstGasUrl.REGISTER + "?" + req.toString(), req, listener);
    }

    /**
     * <h1>获取消息列表</h1>
     * <p/>
     *
     * @param notifyType 消息类型
     * @param listener   future listener
     */
    public AgnettyFuture getMessages(String notifyType, GasYgpFutureListener listener)
    {
        GetMessagesReq req = new GetMessagesReq();
        // notifyType is the only field set and is forwarded as given, null included.
        req.setNotifyType(notifyType);

        return execHttpPostYgpFuture(CstGasUrl.GET_MESSAES, GetMessagesHandler.class, CstGasUrl.GET_MESSAES, req, listener);
    }

    /**
     * <h1>获取账户列表</h1>
     * <p/>
     *
     * @param listener future listener
     */
    public AgnettyFuture getBindedAccounts(GasYgpFutureListener listener)
    {
        // A bare BaseYgpReq with no setter called carries only what a new instance holds by
        // itself; getNewPay, getPayMethod and getSupportCities use the same pattern.
        BaseYgpReq req = new BaseYgpReq();

        return execHttpPostYgpFuture(CstGasUrl.GET_BINDED_ACCOUNT, GetBindedAccountHandler.class, CstGasUrl.GET_BINDED_ACCOUNT, req, listener);
    }

    /**
     * <h1>获取最新交费信息</h1>
     * <p/>
     *
     * @param listener future listener
     */
    public AgnettyFuture getNewPay(GasYgpFutureListener listener)
    {
        BaseYgpReq req = new BaseYgpReq();

        // The newest payment is parsed by GetRecordDetailHandler rather than a handler of its own,
        // so changes to that handler affect this call too.
        return execHttpPostYgpFuture(CstGasUrl.GET_NEW_PAY, GetRecordDetailHandler.class, CstGasUrl.GET_NEW_PAY, req, listener);
    }

    /**
     * <h1>获取公司信息</h1>
     * <p/>
     *
     * @param companyCode 公司代码
     * @param listener    future listener
     */
    public AgnettyFuture getCompanyDetail(String companyCode, GasYgpFutureListener listener)
    {
        GetCompanyDetailReq req = new GetCompanyDetailReq();
        req.setCompanyCode(companyCode);

        return execHttpPostYgpFuture(CstGasUrl.GET_COMPANY_DETAIL, GetCompanyDetailHandler.class, CstGasUrl.GET_COMPANY_DETAIL, req, listener);
    }

    /**
     * <h1>获取验证码</h1>
     * <p/>
     *
     * @param mobile       手机号
     * @param authCodeType 验证码类型
     * @param listener     future listener
     */
    public AgnettyFuture getSmsCode(String mobile, String authCodeType, GasYgpFutureListener listener)
    {
        SmsCodeReq req = new SmsCodeReq();
        req.setMobile(mobile);
        // One endpoint serves every authCodeType; the type is forwarded unchanged and the reply is
        // parsed by the generic handler.
        req.setAuthCodeType(authCodeType);

        return execHttpPostYgpFuture(CstGasUrl.GET_SMS_CODE, HttpYgpDefaultHandler.class, CstGasUrl.GET_SMS_CODE, req, listener);
    }

    /**
     * <h1>删除消息</h1>
     * <p/>
     *
     * @param notifyIds 通知消息ID列表
     * @param listener  future listener
     */
    public AgnettyFuture deleteMessage(List<Integer> notifyIds, GasYgpFutureListener listener)
    {
        DeleteMessageReq req = new DeleteMessageReq();
        // The id list is stored as given; an empty or null list is not rejected here and is posted
        // as set.
        req.setNotifyIds(notifyIds);

        return execHttpPostYgpFuture(CstGasUrl.DELETE_MESSAGE, HttpYgpDefaultHandler.class, CstGasUrl.DELETE_MESSAGE, req, listener);
    }

    /**
     * <h1>通知消息已读</h1>
     * <p/>
     *
     * @param notifyIds 通知消息ID列表
     * @param listener  future listener
     */
    public AgnettyFuture readMessage(List<Integer> notifyIds, GasYgpFutureListener listener)
    {
        ReadMessageReq req = new ReadMessageReq();
        // Same shape as deleteMessage, differing only in bean class and endpoint.
        req.setNotifyIds(notifyIds);

        return execHttpPostYgpFuture(CstGasUrl.READ_MESSAGE, HttpYgpDefaultHandler.class, CstGasUrl.READ_MESSAGE, req, listener);
    }

    /**
     * <h1>绑定账户</h1>
     * <p/>
     *
     * @param userCode    燃气账户号
     * @param userName    账户名称
     * @param userAddr    用户地址
     * @param userLabel   用户标签
     * @param paymentType 账户类型
     * @param listener    future listener
     */
    public AgnettyFuture bindUser(String userCode, String userName, String userAddr, String userLabel, String paymentType, GasYgpFutureListener listener)
    {
        // All five account fields are set without checks, and the reply is parsed only by the
        // generic HttpYgpDefaultHandler.
        BindUserReq req = new BindUserReq();
        req.setUserCode(userCode);
        req.setUserName(userName);
        req.setUserAddr(userAddr);
        req.setUserLabel(userLabel);
        req.setPaymentType(paymentType);

        return execHttpPostYgpFuture(CstGasUrl.BINDED_ACCOUNT, HttpYgpDefaultHandler.class, CstGasUrl.BINDED_ACCOUNT, req, listener);
    }

    /**
     * <h1>解除绑定</h1>
     * <p/>
     *
     * @param userCode 燃气账户号
     * @param listener future listener
     */
    public AgnettyFuture unBindUser(String userCode, GasYgpFutureListener listener)
    {
        UnBindReq req = new UnBindReq();
        // The account number alone identifies what to unbind.
        req.setUserCode(userCode);

        return execHttpPostYgpFuture(CstGasUrl.UNBIND_ACCOUNT, HttpYgpDefaultHandler.class, CstGasUrl.UNBIND_ACCOUNT, req, listener);
    }

    /**
     * <h1>获取SessionKey</h1>
     * <p/>
     *
     * @param listener future listener
     */
    public AgnettyFuture getSessionKey(GasYgpFutureListener listener)
    {
        BaseYgpReq req = new BaseYgpReq();
        // Unlike the toString-based queries elsewhere, this one is assembled by hand from five
        // getters of a new BaseYgpReq in fixed order mobile, timestamp, token, userId, version;
        // nothing is URL-encoded, and a null getter result becomes the literal text null, e.g. a
        // missing token yields token=null.
        String query = "?mobile=" + req.getMobile() + "&timestamp=" + req.getTimestamp() + "&token=" + req.getToken() + "&userId=" + req.getUserId() + "&version=" + req.getVersion();

        // The hand-built query goes on both the first and third arguments, and
        // GetSessionKeyHandler parses the reply.
        return execHttpPostYgpFuture(CstGasUrl.GET_SESSION_KEY + query, GetSessionKeyHandler.class, CstGasUrl.GET_SESSION_KEY + query, req, listener);
    }

    /**
     * <h1>获取支付方式</h1>
     * <p/>
     *
     * @param listener future listener
     */
    public AgnettyFuture getPayMethod(GasYgpFutureListener listener)
    {
        BaseYgpReq req = new BaseYgpReq();

        return execHttpPostYgpFuture(CstGasUrl.GET_PAY_METHOD, GetPayMethodHandler.class, CstGasUrl.GET_PAY_METHOD, req, listener);
    }

    /**
     * <h1>获取支付信息</h1>
     * <p/>
     * - ALIPAY:支付宝   WECHAT:微信支付    ICBCPAY:工行钱包   POLYMERIZE:建行便捷支付<br>
     * - 其他付款方式返回null<br>
     * <p/>
     *
     * @param billCode         账单号
     * @param paymentBizType   业务类型
     * @param userCode         燃气账号
     * @param userName         户名
     * @param userAddr         地址
     * @param meterCode        表编码
     * @param paymentAmount    付款金额
     * @param paymentMethod    付款方式
     * @param paymentChannel   付款渠道
     * @param iccardNo         卡号
     * @param gasDetails       燃气信息
     * @param rechargeVolumn   补气量
     * @param icCountType      卡类型
     * @param listener         future listener
     */
    public AgnettyFuture saveRechargePayment(String billCode, String paymentBizType, String userCode, String userName, String userAddr, String meterCode, String paymentAmount,
                                             String paymentMethod, String paymentChannel, String iccardNo,String gasDetails,String rechargeVolumn,String icCountType,GasYgpFutureListener listener)
    {
        // All thirteen fields are copied into one bean before the method is examined, so every
        // branch below posts the identical body to the same SAVE_RECHARGE_PAYMENT endpoint.
        SaveRechargePaymentReq req = new SaveRechargePaymentReq();
        req.setBillCode(billCode);
        req.setPaymentBizType(paymentBizType);
        req.setUserCode(userCode);
        req.setUserName(userName);
        req.setUserAddr(userAddr);
        req.setMeterCode(meterCode);
        req.setPaymentAmount(paymentAmount);
        req.setPaymentMethod(paymentMethod);
        req.setPaymentChannel(paymentChannel);
        req.setIccardNo(iccardNo);
        req.setGasDetails(gasDetails);
        req.setRechargeVolumn(rechargeVolumn);
        req.setIcCountType(icCountType);

        // Only the handler class varies with paymentMethod: ALIPAY picks GetAlipayInfoHandler,
        // WECHAT GetWechatInfoHandler, POLYMERIZE GetCCBInfoHandler, ICBCPAY GetICBCInfoHandler.
        // The constant is on the left of equals, so a null paymentMethod falls through without an
        // exception.
        if ("ALIPAY".equals(paymentMethod))
        {
            return execHttpPostYgpFuture(CstGasUrl.SAVE_RECHARGE_PAYMENT, GetAlipayInfoHandler.class, CstGasUrl.SAVE_RECHARGE_PAYMENT, req, listener);

        }
        else if ("WECHAT".equals(paymentMethod))
        {
            return execHttpPostYgpFuture(CstGasUrl.SAVE_RECHARGE_PAYMENT, GetWechatInfoHandler.class, CstGasUrl.SAVE_RECHARGE_PAYMENT, req, listener);
        }
        else if ("POLYMERIZE".equals(paymentMethod))
        {
            return execHttpPostYgpFuture(CstGasUrl.SAVE_RECHARGE_PAYMENT, GetCCBInfoHandler.class, CstGasUrl.SAVE_RECHARGE_PAYMENT, req, listener);
        }
        else if ("ICBCPAY".equals(paymentMethod))
        {
            return execHttpPostYgpFuture(CstGasUrl.SAVE_RECHARGE_PAYMENT, GetICBCInfoHandler.class, CstGasUrl.SAVE_RECHARGE_PAYMENT, req, listener);
        }
      // Any other value, including null or a different case such as alipay, sends nothing and
      // returns null, so callers must check the result before using it.
      return null;

    }

    /**
     * <h1>建行确认支付结果</h1>
     * <p/>
     * PaymentOrderNo: 主订单号<br>
     */
    public AgnettyFuture notifyByCcb(String paymentOrderNo, GasYgpFutureListener listener)
    {
        NotifyByCcbReq req = new NotifyByCcbReq();
        req.setPaymentOrderNo(paymentOrderNo);

        // This confirmation reply is parsed by SampleHttpHandler rather than the
        // HttpYgpDefaultHandler used by the other status-only calls.
        return execHttpPostYgpFuture(CstGasUrl.NOTIFYBY_CCB, SampleHttpHandler.class, CstGasUrl.NOTIFYBY_CCB, req, listener);
    }

    /**
     * <h1>提交意见</h1>
     * <p/>
     *
     * @param userId          用户ID
     * @param suggestContent  建议内容
     * @param listener        future listener
     */
    public AgnettyFuture submitSuggest(String userId, String suggestContent, GasYgpFutureListener listener)
    {
        SuggestReq req = new SuggestReq();
        // The only method here that sets userId explicitly from its argument; getSessionKey merely
        // reads it.
        req.setUserId(userId);
        req.setSuggestContent(suggestContent);

        return execHttpPostYgpFuture(CstGasUrl.SUBMIT_SUGGEST, HttpYgpDefaultHandler.class, CstGasUrl.SUBMIT_SUGGEST, req, listener);

    }

    /**
     * <h1>获取支持的城市</h1>
     * <p/>
     *
     * @param listener future listener
     */
    public AgnettyFuture getSupportCities(GasYgpFutureListener listener)
    {
        BaseYgpReq req = new BaseYgpReq();

        return execHttpPostYgpFuture(CstGasUrl.GET_SUPPORT_CITIES, GetCitiesHandler.class, CstGasUrl.GET_SUPPORT_CITIES, req, listener);
    }

    /**
     * <h1>获取公司列表</h1>
     * <p/>
     *
     * @param cityCode        城市代码
     * @param cityName        城市名称
     * @param listener        future listener
     */
    public AgnettyFuture getCompanyByCityCodeOrName(String cityCode, String cityName, GasYgpFutureListener listener)
    {
        GetCompanyReq req = new GetCompanyReq();
        // Both city code and city name are set and neither is required by this code, so either may
        // arrive null.
        req.setCityCode(cityCode);
        req.setCityName(cityName);

        return execHttpPostYgpFuture(CstGasUrl.GET_COMPANYIES, GetCompaniesHandler.class, CstGasUrl.GET_COMPANYIES, req, listener);
    }

    /**
     * <h1>APP验证IC卡</h1>
     * <p/>
     *
     * @param userCode         燃气账号
     * @param iccardNo         卡号
     * @param writeRandNo      随机数
     * @param listener         future listener
     */
    public AgnettyFuture validCharge(String userCode, String iccardNo, String writeRandNo, GasYgpFutureListener listener)
    {
        ValidChargeReq req = new ValidChargeReq();
        req.setUserCode(userCode);
        req.setIccardNo(iccardNo);
        // The random number is passed through as a string without checks; ValidChargeHandler
        // parses the reply.
        req.setWriteRandNo(writeRandNo);

        return execHttpPostYgpFuture(CstGasUrl.VALID_CHARGE, ValidChargeHandler.class, CstGasUrl.VALID_CHARGE, req, listener);
    }

    /**
     * <h1>APP写入随机数</h1>
     * <p/>
     * <p/>
     *
     * @param userCode         燃气账号
     * @param iccardNo         卡号
     * @param paymentOrderNo   主订单号
     * @param randomNo         随机数
     * @param content          写卡内容
     * @param listener         future listener
     */
    public AgnettyFuture validwrite(String userCode, String iccardNo, String paymentOrderNo, String randomNo, String content, GasYgpFutureListener listener)
    {
        ValidWriteReq req = new ValidWriteReq();
        req.setUserCode(userCode);
        req.setIccardNo(iccardNo);
        req.setPaymentOrderNo(paymentOrderNo);
        req.setRandomNo(randomNo);
        req.setContent(content);

        // All five card-write fields, including the write content, travel in one bean, and
        // ValidWriteHandler parses the reply.
        return execHttpPostYgpFuture(CstGasUrl.VALID_WRITE, ValidWriteHandler.class, CstGasUrl.VALID_WRITE, req, listener);
    }

    /**
     * <h1>更新写卡状态</h1>
     * <p/>
     * <p/>
     *
     * @param userCode         燃气账号
     * @param iccardNo         卡号
     * @param paymentOrderNo   主订单号
     * @param transferStatus   写卡结果状态
     * @param listener         future listener
     */
    public AgnettyFuture updateWriteStatus(String userCode, String iccardNo, String paymentOrderNo, String transferStatus, GasYgpFutureListener listener)
    {
        UpdateWriteStatusReq req = new UpdateWriteStatusReq();
        req.setUserCode(userCode);
        req.setIccardNo(iccardNo);
        req.setPaymentOrderNo(paymentOrderNo);
        req.setTransferStatus(transferStatus);

        // transferStatus is forwarded unchecked, and only the generic handler reads the reply.
        return execHttpPostYgpFuture(CstGasUrl.UPDATE_WRITE_STATUS, HttpYgpDefaultHandler.class, CstGasUrl.UPDATE_WRITE_STATUS, req, listener);
    }

    /**
     * <h1>计算燃气费用</h1>
     * <p/>
     * @param iccardNo         卡号
     * @param rechargeVolumn   气量
     * @param payfee           费用
     * @param custName         户名
     * @param listener         future listener
     */
    public AgnettyFuture calculatePrice(String iccardNo, String rechargeVolumn,String payfee,String custName, GasYgpFutureListener listener)
    {
        CalculatePriceReq req = new CalculatePriceReq();
        req.setIccardNo(iccardNo);
        req.setRechargeVolumn(rechargeVolumn);
        req.setPayfee(payfee);
        req.setCustName(custName);

        // This code computes no price itself: volume and fee are sent as given strings and the
        // result comes back through CalculatePriceHandler.
        return execHttpPostYgpFuture(CstGasUrl.CALCULATE_PRICE, CalculatePriceHandler.class, CstGasUrl.CALCULATE_PRICE, req, listener);

    }


    /**
     * <h1>保存IC卡相关操作记录</h1>
     * <p/>
     * <p/>
     * @param listLogs     IC卡记录
     * @param listener     future listener
     */
    public AgnettyFuture saveOperLogs(List<BleCardLog> listLogs, GasYgpFutureListener listener)
    {
        BaseYgpReq req = new BaseYgpReq();
        // The logs travel as one JSON text in the body string rather than as bean fields; Gson
        // gives [] for an empty list and null for a null list, so both are still posted.
        req.setBodyStr(new Gson().toJson(listLogs));

        return execHttpPostYgpFuture(CstGasUrl.SAVE_OPER_LOGS, HttpYgpDefaultHandler.class, CstGasUrl.SAVE_OPER_LOGS, req, listener);

    }

    /**
     * <h1>检测app是否更新</h1>
     * <p/>
     */
    public AgnettyFuture checkUpgrade(String clientVersion, String osType, String channel, GasYgpFutureListener listener)

    {
        CheckUpgradeReq req = new CheckUpgradeReq();
        req.setClientVersion(clientVersion);
        req.setOsType(osType);
        req.setChannel(channel);

        // Same toString-to-query pattern as register: version, OS type and channel end up in the
        // URL used as both first and third argument.
        return execHttpPostYgpFuture(CstGasUrl.CHECK_UPGRADE + "?" + req.toString(), CheckUpgradeHandler.class, CstGasUrl.CHECK_UPGRADE + "?" + req.toString(), req, listener);
    }

    /**
     * <h1>下载app</h1>
     * <p/>
     */
    public AgnettyFuture appDownload(String url, String path, GasYgpFutureListener listener)

    {
        // Bypasses the HTTP helpers and builds a DownloadFuture directly from the stored Context,
        // with download mode fixed at 1 and url and path passed unchecked; the caller's
        // GasYgpFutureListener becomes the download listener, and execute returns the future.
        return new DownloadFuture.Builder(mContext)
                                 .setUrl(url)
                                 .setDownloadMode(1)
                                 .setPath(path)
                                 .setListener(listener)
                                 .execute();
    }

}
