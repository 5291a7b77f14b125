/*
 * Builds and launches POST requests to the SGP side of the gas service. Each public method creates
 * a request bean, copies its arguments into it, and hands it to the inherited
 * execHttpPostSgpFuture together with a CstGasUrl constant, a handler class and the caller's
 * listener, returning the resulting AgnettyFuture. The handler class decides how the reply is
 * parsed and what object completes the future. Submissions and deletions share
 * HttpSgpDefaultHandler, which completes with the plain base response. No method reads or changes
 * a field, so calls need no particular order.
 */
package com.lansavio.gasbusiness.future.impl;

import android.content.Context;

import com.lansavio.frameworkbase.future.core.AgnettyFuture;
import com.lansavio.gasbusiness.constant.CstGasUrl;
import com.lansavio.gasbusiness.future.base.AbsGasFuture;
import com.lansavio.gasbusiness.future.base.GasSgpFutureListener;
import com.lansavio.gasbusiness.future.handler.GetAppliesHandler;
import com.lansavio.gasbusiness.future.handler.GetApplyDetailHandler;
import com.lansavio.gasbusiness.future.handler.GetBillDetailHandler;
import com.lansavio.gasbusiness.future.handler.GetBillHandler;
import com.lansavio.gasbusiness.future.handler.GetPaymentRecordsHandler;
import com.lansavio.gasbusiness.future.handler.GetRecordDetailHandler;
import com.lansavio.gasbusiness.future.handler.GetRepairDetailHandler;
import com.lansavio.gasbusiness.future.handler.GetRepairsHandler;
import com.lansavio.gasbusiness.future.handler.GetUsageHandler;
import com.lansavio.gasbusiness.future.handler.GetUserInfoByIccardNoHandler;
import com.lansavio.gasbusiness.future.handler.GetUserInfoHandler;
import com.lansavio.gasbusiness.future.handler.HttpSgpDefaultHandler;
import com.lansavio.gasbusiness.future.handler.LadderGasHandler;
import com.lansavio.gasbusiness.future.req.DeleteApplyReq;
import com.lansavio.gasbusiness.future.req.GetApplyDetailReq;
import com.lansavio.gasbusiness.future.req.GetApplyReq;
import com.lansavio.gasbusiness.future.req.GetBillDetailReq;
import com.lansavio.gasbusiness.future.req.GetBillReq;
import com.lansavio.gasbusiness.future.req.GetPaymentRecordsReq;
import com.lansavio.gasbusiness.future.req.GetRecordDetailReq;
import com.lansavio.gasbusiness.future.req.GetRepairDetailReq;
import com.lansavio.gasbusiness.future.req.GetRepairReq;
import com.lansavio.gasbusiness.future.req.GetUserInfoByICCardReq;
import com.lansavio.gasbusiness.future.req.GetUserInfoReq;
import com.lansavio.gasbusiness.future.req.LadderGasReq;
import com.lansavio.gasbusiness.future.req.SubmitGasRepairReq;
import com.lansavio.gasbusiness.future.req.SubmitReservationReq;
import com.lansavio.gasbusiness.future.req.UseGasReq;

/**
 * Extends AbsGasFuture, whose execHttpPostSgpFuture performs the request; the methods below only
 * map each business call to a request bean, an endpoint constant and a handler.
 */
public class GasSgpFutureImpl extends AbsGasFuture {

    private Context mContext;

    /**
     * The context is kept here as well as passed to the base class; isDebug, project and isCookie
     * are only forwarded.
     */
    public GasSgpFutureImpl(Context context, boolean isDebug, String project, boolean isCookie) {
        super(context, isDebug, project, isCookie);
        this.mContext = context;
    }


    /**
     * 获取用户信息
     *
     * @param userCode
     * @param listener
     * @return
     */
    public AgnettyFuture getUserInfoByUserCode(String userCode, GasSgpFutureListener listener) {
        // Only the user code is set on the request; GetUserInfoHandler decides what the listener
        // receives from the reply.
        GetUserInfoReq req = new GetUserInfoReq();
        req.setUserCode(userCode);
        // Every call in this class passes the same URL constant as both its first and third
        // argument; change both together when pointing a call at another endpoint.
        return execHttpPostSgpFuture(CstGasUrl.GET_USER_INFO, GetUserInfoHandler.class, CstGasUrl.GET_USER_INFO, req, listener);
    }

    /**
     * 获取用户信息
     *
     * @param iccardNo
     * @param listener
     * @return
     */
    public AgnettyFuture getUserInfoByIccardNo(String iccardNo, GasSgpFutureListener listener) {
        GetUserInfoByICCardReq req = new GetUserInfoByICCardReq();
        req.setIccardNo(iccardNo);
        // Same kind of lookup as getUserInfoByUserCode, but keyed by IC card number, with its own
        // request class, endpoint and handler.
        return execHttpPostSgpFuture(CstGasUrl.GET_USER_INFO_BY_ICCARD, GetUserInfoByIccardNoHandler.class, CstGasUrl.GET_USER_INFO_BY_ICCARD, req, listener);
    }

    /**
     * 获取缴费记录
     *
     * @param userCode
     * @param listener
     * @return
     */
    public AgnettyFuture getPaymentRecords(String userCode, String beginDate, String endDate, GasSgpFutureListener listener) {
        GetPaymentRecordsReq req = new GetPaymentRecordsReq();
        req.setUserCode(userCode);
        req.setBeginDate(beginDate);
        req.setEndDate(endDate);
        // The status filter is fixed here, so callers can only ask for paid-successful records.
        // For example, any begin and end date pair is still sent with PAID_SUCCESS.
        req.setPaymentStatus("PAID_SUCCESS");
        return execHttpPostSgpFuture(CstGasUrl.GET_PAYMENT_RECORD, GetPaymentRecordsHandler.class, CstGasUrl.GET_PAYMENT_RECORD, req, listener);
    }

    /**
     * 获取账单详情
     *
     * @param billCode
     * @param userCode
     * @param listener
     * @return
     */
    public AgnettyFuture getBillDetail(String billCode, String userCode, GasSgpFutureListener listener) {
        GetBillDetailReq req = new GetBillDetailReq();
        req.setBillCode(billCode);
        // Arguments are copied as given with no checks in this method, so null values reach the
        // request bean unchanged.
        req.setUserCode(userCode);
        return execHttpPostSgpFuture(CstGasUrl.GET_BILL_DETAIL, GetBillDetailHandler.class, CstGasUrl.GET_BILL_DETAIL, req, listener);
    }

    /**
     * 提交预约
     *
     * @param reqNo
     * @param userNo
     * @param userName
     * @param businessTypeId
     * @param reqTime
     * @param contactPerson
     * @param contactMobile
     * @param addr
     * @param reqContent
     * @param listener
     * @return
     */
    public AgnettyFuture submitReservation(String reqNo, String userNo, String userName, String businessTypeId, String reqTime, String contactPerson, String contactMobile, String addr, String reqContent, GasSgpFutureListener listener) {
        SubmitReservationReq req = new SubmitReservationReq();
        req.setReqNo(reqNo);
        req.setUserNo(userNo);
        req.setUserName(userName);
        req.setBusinessTypeId(businessTypeId);
        req.setReqTime(reqTime);
        req.setContactPerson(contactPerson);
        req.setContactMobile(contactMobile);
        req.setAddr(addr);
        req.setReqContent(reqContent);
        // HttpSgpDefaultHandler parses the reply as BaseYgpResp and completes only when success is
        // positive, so the future completes with just that base response and no
        // reservation-specific data.
        return execHttpPostSgpFuture(CstGasUrl.SUBMIT_RESERVATION, HttpSgpDefaultHandler.class, CstGasUrl.SUBMIT_RESERVATION, req, listener);
    }


    /**
     * 燃气检修
     *
     * @param reqNo
     * @param userNo
     * @param userName
     * @param businessTypeId
     * @param reqTime
     * @param contactPerson
     * @param contactMobile
     * @param addr
     * @param reqContent
     * @param listener
     * @return
     */
    public AgnettyFuture submitGasRepair(String reqNo, String userNo, String userName, String businessTypeId, String reqTime, String contactPerson, String contactMobile, String addr, String reqContent, GasSgpFutureListener listener) {
        SubmitGasRepairReq req = new SubmitGasRepairReq();
        req.setReqNo(reqNo);
        req.setUserNo(userNo);
        req.setUserName(userName);
        req.setBusinessTypeId(businessTypeId);
        req.setReqTime(reqTime);
        req.setContactPerson(contactPerson);
        req.setContactMobile(contactMobile);
        req.setAddr(addr);
        req.setReqContent(reqContent);
        // Same argument list and field copying as submitReservation; only the request class and
        // the SUBMIT_GAS_REPAIR endpoint differ, so keep the two methods in step when form fields
        // change.
        return execHttpPostSgpFuture(CstGasUrl.SUBMIT_GAS_REPAIR, HttpSgpDefaultHandler.class, CstGasUrl.SUBMIT_GAS_REPAIR, req, listener);
    }

    /**
     * 获取预约记录
     *
     * @param userCode
     * @param listener
     * @return
     */
    public AgnettyFuture getApplies(String userCode, GasSgpFutureListener listener) {
        GetApplyReq req = new GetApplyReq();
        return execHttpPostSgpFuture(CstGasUrl.GET_APPLIES, GetAppliesHandler.class, CstGasUrl.GET_APPLIES, req, listener);
    }


    /**
     * 获取维修记录
     *
     * @param userCode
     * @param listener
     * @return
     */
    public AgnettyFuture getRepairs(String userCode, GasSgpFutureListener listener) {
        GetRepairReq req = new GetRepairReq();
        return execHttpPostSgpFuture(CstGasUrl.GET_REPAIRS, GetRepairsHandler.class, CstGasUrl.GET_REPAIRS, req, listener);
    }

    /**
     * 获取预约表单详情
     *
     * @param applyNo
     * @param listener
     * @return
     */
    public AgnettyFuture getApplyDetail(String applyNo, GasSgpFutureListener listener) {
        GetApplyDetailReq req = new GetApplyDetailReq();
        req.setApplyNo(applyNo);
        // getApplyDetail and getRepairDetail both key on an apply number but use different request
        // classes, endpoints and handlers.
        return execHttpPostSgpFuture(CstGasUrl.GET_APPLY_DETAIL, GetApplyDetailHandler.class, CstGasUrl.GET_APPLY_DETAIL, req, listener);
    }

    /**
     * 获取维修表单详情
     *
     * @param applyNo
     * @param listener
     * @return
     */
    public AgnettyFuture getRepairDetail(String applyNo, GasSgpFutureListener listener) {
        GetRepairDetailReq req = new GetRepairDetailReq();
        req.setApplyNo(applyNo);
        return execHttpPostSgpFuture(CstGasUrl.GET_REPAIR_DETAIL, GetRepairDetailHandler.class, CstGasUrl.GET_REPAIR_DETAIL, req, listener);
    }

    /**
     * 获取缴费记录详情
     *
     * @param paymentOrderNo
     * @param tradeNo
     * @param listener
     * @return
     */
    public AgnettyFuture getRecordDetail(String paymentOrderNo, String tradeNo, GasSgpFutureListener listener) {
        GetRecordDetailReq req = new GetRecordDetailReq();
        req.setPaymentOrderNo(paymentOrderNo);
        req.setTradeNo(tradeNo);
        // A payment record is looked up by both the payment order number and the trade number,
        // which are sent together in one request.
        return execHttpPostSgpFuture(CstGasUrl.GET_RECORD_DETAIL, GetRecordDetailHandler.class, CstGasUrl.GET_RECORD_DETAIL, req, listener);
    }

    /**
     * 根据userno获取缴费账单
     * @param userCode
     * @param billStatus
     * @param beginDate
     * @param endDate
     * @param listener
     * @return
     */
    public AgnettyFuture getBillByUserNo(String userCode, String billStatus, String beginDate, String endDate, GasSgpFutureListener listener ){
        GetBillReq req = new GetBillReq();
        req.setUserCode(userCode);
        req.setBillStatus(billStatus);
        req.setBeginDate(beginDate);
        req.setEndDate(endDate);
        // billStatus and both date bounds are passed through as plain strings without conversion,
        // so callers must supply them in the form the GET_BILL endpoint expects.
        return execHttpPostSgpFuture(CstGasUrl.GET_BILL, GetBillHandler.class, CstGasUrl.GET_BILL, req, listener);
    }

    /**
     * 删除某预约表单
     * @param applyNo
     * @param listener
     * @return
     */
    public AgnettyFuture deleteApply(String applyNo,GasSgpFutureListener listener ){
        DeleteApplyReq req = new DeleteApplyReq();
        req.setApplyNo(applyNo);
        // Completes through HttpSgpDefaultHandler, so a successful delete yields only the base
        // response.
        return execHttpPostSgpFuture(CstGasUrl.DELETE_APPLY, HttpSgpDefaultHandler.class, CstGasUrl.DELETE_APPLY, req, listener);
    }

    /**
     * 删除某维修表单
     * @param applyNo
     * @param listener
     * @return
     */
    public AgnettyFuture deleteRepair(String applyNo,GasSgpFutureListener listener ){
        DeleteApplyReq req = new DeleteApplyReq();
        req.setApplyNo(applyNo);
        // Reuses DeleteApplyReq with the same apply number field as deleteApply; only the
        // DELETE_REPAIR endpoint differs.
        return execHttpPostSgpFuture(CstGasUrl.DELETE_REPAIR, HttpSgpDefaultHandler.class, CstGasUrl.DELETE_REPAIR, req, listener);
    }

    /**
     * 用气量查询
     * @param userCode
     * @param numberOfNearMonth
     * @return
     */
    public AgnettyFuture userGas(String userCode,int numberOfNearMonth,GasSgpFutureListener listener ){
        UseGasReq req = new UseGasReq();
        req.setUserCode(userCode);
        // The month count is turned into text by string concatenation, so 6 is sent as "6"; zero
        // or negative counts are passed through unchanged.
        req.setBillNum(numberOfNearMonth+"");
        return execHttpPostSgpFuture(CstGasUrl.USE_GAS,GetUsageHandler.class,CstGasUrl.USE_GAS,req,listener);
    }
    /**
     * 阶梯燃气
     * @param userCode
     * @return
     */
    public AgnettyFuture ladderGas(String userCode,GasSgpFutureListener listener ){
        LadderGasReq req = new LadderGasReq();
        req.setUserCode(userCode);
        // LadderGasHandler parses the reply as ClientLadderUsageVO and commits that whole object
        // only when its success value is positive.
        return execHttpPostSgpFuture(CstGasUrl.LADDER_GAS,LadderGasHandler.class,CstGasUrl.LADDER_GAS,req,listener);
    }


}
