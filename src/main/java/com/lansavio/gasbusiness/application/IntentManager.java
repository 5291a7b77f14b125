/*
 * Opens the app's screens, each through one static method that takes a caller's Context, or an
 * Activity or Fragment, and starts the target with an explicit Intent. Each method returns quietly
 * when the context is null, builds an Intent naming the target activity class, copies its
 * arguments into extras under literal string keys, and starts it. The class keeps no state, so the
 * methods can be called in any order from any screen. A receiving screen must read each extra
 * under exactly the key spelled here, because a key that doesn't match returns no value.
 */
package com.lansavio.gasbusiness.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.lansavio.gasbusiness.data.bean.Account;
import com.lansavio.gasbusiness.future.resp.CalculatePriceVo;
import com.lansavio.gasbusiness.future.resp.ClientPayDetailVO;
import com.lansavio.gasbusiness.future.resp.MeterInfo;
import com.lansavio.gasbusiness.ui.activity.AboutUsActivity;
import com.lansavio.gasbusiness.ui.activity.AccountDetailActivity;
import com.lansavio.gasbusiness.ui.activity.AccountListActivity;
import com.lansavio.gasbusiness.ui.activity.AnalysisActivity;
import com.lansavio.gasbusiness.ui.activity.ApplyDetailActivity;
import com.lansavio.gasbusiness.ui.activity.BillDetailActivity;
import com.lansavio.gasbusiness.ui.activity.BindAccountActivity;
import com.lansavio.gasbusiness.ui.activity.BleICCardMoneyPayActivity;
import com.lansavio.gasbusiness.ui.activity.BleICCardMoneyPaySuccessActivity;
import com.lansavio.gasbusiness.ui.activity.BleICCardPayActivity;
import com.lansavio.gasbusiness.ui.activity.BleICCardPaySuccessActivity;
import com.lansavio.gasbusiness.ui.activity.BleICCardSelectGasActivity;
import com.lansavio.gasbusiness.ui.activity.BleICCardSelectMoneyActivity;
import com.lansavio.gasbusiness.ui.activity.BleMeterPayActivity;
import com.lansavio.gasbusiness.ui.activity.BleMeterPaySuccessActivity;
import com.lansavio.gasbusiness.ui.activity.BleMeterSelectGasActivity;
import com.lansavio.gasbusiness.ui.activity.ChargeActivity;
import com.lansavio.gasbusiness.ui.activity.CitiesActivity;
import com.lansavio.gasbusiness.ui.activity.ComICCardPayActivity;
import com.lansavio.gasbusiness.ui.activity.ComICCardPaySuccessActivity;
import com.lansavio.gasbusiness.ui.activity.FeedBackActivity;
import com.lansavio.gasbusiness.ui.activity.ForgetPswActivity;
import com.lansavio.gasbusiness.ui.activity.GasRepairActivity;
import com.lansavio.gasbusiness.ui.activity.HelpCenterActivity;
import com.lansavio.gasbusiness.ui.activity.HistoryBillActivity;
import com.lansavio.gasbusiness.ui.activity.LadderAnalysisActivity;
import com.lansavio.gasbusiness.ui.activity.LoginActivity;
import com.lansavio.gasbusiness.ui.activity.MainActivity;
import com.lansavio.gasbusiness.ui.activity.ModifyPswActivity;
import com.lansavio.gasbusiness.ui.activity.MyApplyActivity;
import com.lansavio.gasbusiness.ui.activity.NoPayBillActivity;
import com.lansavio.gasbusiness.ui.activity.PayRecordDetailActivity;
import com.lansavio.gasbusiness.ui.activity.PaySuccessActivity;
import com.lansavio.gasbusiness.ui.activity.PaymentRecordsActivity;
import com.lansavio.gasbusiness.ui.activity.RegisterActivity;
import com.lansavio.gasbusiness.ui.activity.RegisterFinishActivity;
import com.lansavio.gasbusiness.ui.activity.RepairDetailActivity;
import com.lansavio.gasbusiness.ui.activity.ReservationActivity;
import com.lansavio.gasbusiness.ui.activity.SafeGasActivity;
import com.lansavio.gasbusiness.ui.activity.SettingActivity;
import com.lansavio.gasbusiness.ui.activity.SwitchAccountActivity;
import com.lansavio.gasbusiness.ui.activity.SystemMessageActivity;
import com.lansavio.gasbusiness.ui.activity.TestActivity;
import com.lansavio.gasbusiness.ui.activity.WebActivity;

/**
 * Stateless holder of static launch helpers; every method follows the same guard, build, put
 * extras, start sequence, so a new screen is added by copying one method and changing the class
 * and keys.
 */
public class IntentManager {
    /**
     * Starts MainActivity with no flags, so a new instance is placed on top of the current task
     * each time this is called, even if one already exists below.
     */
    public static void goMainActivity(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_REORDER_TO_FRONT makes Android move an existing LoginActivity in the task to
     * the top instead of creating a second one; only when none exists is a new instance started.
     */
    public static void goLoginActivity(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    /**
     * Passes the mobile number and code under the keys "mobile" and "code"; a null argument is
     * still stored, and reading it back with getStringExtra yields null rather than failing.
     */
    public static void goRegisterFinishActivity(Context context, String mobile, String code) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, RegisterFinishActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }

    /**
     * Plain launch with no extras, so the forgotten-password screen starts with no data from the
     * caller.
     */
    public static void goForgetPswActivity(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ForgetPswActivity.class);
        context.startActivity(intent);
    }

    /**
     * Plain launch with no extras; RegisterFinishActivity is the variant that carries "mobile" and
     * "code".
     */
    public static void goRegisterActivity(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    /**
     * Plain launch of TestActivity; it follows the same null guard as every other method here.
     */
    public static void goTestActivity(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, TestActivity.class);
        context.startActivity(intent);
    }

    /**
     * Plain launch of ChargeActivity with no extras and no flags.
     */
    public static void goChargeActivity(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ChargeActivity.class);
        context.startActivity(intent);
    }
    /**
     * Uses Activity.startActivityForResult, so the result comes back to the calling activity's
     * onActivityResult tagged with requestCode; the parameter is typed Activity because a plain
     * Context has no such method.
     */
    public static void goSwitchAccountActivity(Activity context,int requestCode){
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SwitchAccountActivity.class);
        context.startActivityForResult(intent,requestCode);
    }
    /**
     * The Intent is built from the activity, but the launch goes through the fragment, so the
     * result reaches the fragment's onActivityResult with requestCode. The null check covers only
     * the activity argument.
     */
    public static void goSwitchAccountActivity(Activity context, Fragment fragment, int requestCode){
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SwitchAccountActivity.class);
        fragment.startActivityForResult(intent,requestCode);
    }
    /**
     * The paid amount travels as a String under the key "mount", not as a number, so the receiver
     * gets the caller's text unchanged.
     */
    public static void goPaySuccessActivity(Context context, String mount){
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, PaySuccessActivity.class);
        intent.putExtra("mount",mount);
        context.startActivity(intent);
    }
    /**
     * Plain launch with no extras; the message screen starts with no data from the caller.
     */
    public static void goSystemMessageActivity(Context context){
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SystemMessageActivity.class);
        context.startActivity(intent);
    }
    /**
     * Plain launch of ReservationActivity with no extras.
     */
    public static void goReservationActivity(Context context){
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ReservationActivity.class);
        context.startActivity(intent);
    }
    /**
     * Plain launch of GasRepairActivity; RepairDetailActivity is the one that takes an "applyNo".
     */
    public static void goGasRepairActivity(Context context){
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, GasRepairActivity.class);
        context.startActivity(intent);
    }
    /**
     * Plain launch of FeedBackActivity with no extras.
     */
    public static void goFeedBackActivity(Context context){
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }
    /**
     * Plain launch of ModifyPswActivity with no extras.
     */
    public static void goModifyPswActivity(Context context){
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ModifyPswActivity.class);
        context.startActivity(intent);
    }
    /**
     * Plain launch of AboutUsActivity with no extras.
     */
    public static void goAboutUsActivity(Context context){
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AboutUsActivity.class);
        context.startActivity(intent);
    }
    /**
     * Plain launch of SettingActivity with no extras.
     */
    public static void goSettingActivity(Context context){
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }
    /**
     * Hands both the page address and the heading text to WebActivity as strings under "url" and
     * "title"; either may be null, and the Intent stores it as given.
     */
    public static void goWebActivity(Context context, String url,String title){
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }
    /**
     * Plain launch of SafeGasActivity with no extras.
     */
    public static void goSafeGasActivity(Context context){
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SafeGasActivity.class);
        context.startActivity(intent);
    }
    /**
     * Passes the application number under "applyNo"; RepairDetailActivity uses the same key for
     * its own number.
     */
    public static void goApplyDetailActivity(Context context,String applyNo){
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ApplyDetailActivity.class);
        intent.putExtra("applyNo",applyNo);
        context.startActivity(intent);
    }
    /**
     * Same key "applyNo" as the apply detail screen, but a different target class, so the caller
     * picks the screen by calling this method instead.
     */
    public static void goRepairDetailActivity(Context context,String applyNo){
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, RepairDetailActivity.class);
        intent.putExtra("applyNo",applyNo);
        context.startActivity(intent);
    }
    /**
     * Plain launch of PaymentRecordsActivity with no extras.
     */
    public static void goPaymentRecordsActivity(Context context){
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, PaymentRecordsActivity.class);
        context.startActivity(intent);
    }
    /**
     * Overload with no user code: the "userCode" extra is absent, so a getStringExtra("userCode")
     * read on the started screen returns null.
     */
    public static void goBindAccountActivity(Context context){
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, BindAccountActivity.class);
        context.startActivity(intent);
    }
    /**
     * Overload that adds "userCode", so the bind screen can start with a known account code;
     * otherwise identical to the plain overload.
     */
    public static void goBindAccountActivity(Context context,String userCode){
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, BindAccountActivity.class);
        intent.putExtra("userCode", userCode);
        context.startActivity(intent);
    }
    /**
     * Plain launch of NoPayBillActivity with no extras.
     */
    public static void goNoPayBillActivity(Context context){
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, NoPayBillActivity.class);
        context.startActivity(intent);
    }
    /**
     * Plain launch of AnalysisActivity; the ladder variant below also carries an Account.
     */
    public static void goAnalysisActivity(Context context){
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AnalysisActivity.class);
        context.startActivity(intent);
    }
    /**
     * Putting an Account into the Intent compiles only because Account is Serializable or
     * Parcelable, and the value is stored under "account".
     */
    public static void goLadderAnalysisActivity(Context context, Account account){
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LadderAnalysisActivity.class);
        intent.putExtra("account",account);
        context.startActivity(intent);
    }
    /**
     * Carries a bill code under "code" and the owning Account under "account".
     */
    public static void goBillDetailActivity(Context context,String code,Account account){
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, BillDetailActivity.class);
        intent.putExtra("code",code);
        intent.putExtra("account",account);
        context.startActivity(intent);
    }
    /**
     * Plain launch of AccountListActivity with no extras.
     */
    public static void goAccountListActivity(Context context){
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AccountListActivity.class);
        context.startActivity(intent);
    }
    /**
     * Plain launch of MyApplyActivity with no extras.
     */
    public static void goMyApplyActivity(Context context){
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MyApplyActivity.class);
        context.startActivity(intent);
    }
    /**
     * Short overload: always sets "from" to the string "1" and puts no "detail" extra, so reading
     * "detail" on the started screen finds nothing.
     */
    public static void goPayRecordDetailActivity(Context context, String paymentOrderNo, String tradeNo){
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, PayRecordDetailActivity.class);
        intent.putExtra("paymentOrderNo",paymentOrderNo);
        intent.putExtra("tradeNo",tradeNo);
        intent.putExtra("from","1");
        context.startActivity(intent);
    }
    /**
     * Full overload: the caller chooses the "from" value and may pass a ClientPayDetailVO under
     * "detail"; the short overload is the same call with from "1" and no detail.
     */
    public static void goPayRecordDetailActivity(Context context, String paymentOrderNo, String tradeNo,String from,ClientPayDetailVO detail){
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, PayRecordDetailActivity.class);
        intent.putExtra("paymentOrderNo",paymentOrderNo);
        intent.putExtra("tradeNo",tradeNo);
        intent.putExtra("from",from);
        intent.putExtra("detail",detail);
        context.startActivity(intent);
    }
    /**
     * Passes the account code and its label under "userCode" and "label".
     */
    public static void goAccountDetailActivity(Context context,String userCode,String label){
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AccountDetailActivity.class);
        intent.putExtra("userCode",userCode);
        intent.putExtra("label",label);
        context.startActivity(intent);
    }
    /**
     * Plain launch of HelpCenterActivity with no extras.
     */
    public static void goHelpCenterActivity(Context context){
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, HelpCenterActivity.class);
        context.startActivity(intent);
    }
    /**
     * Plain launch of CitiesActivity with no extras.
     */
    public static void goCitiesActivity(Context context){
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CitiesActivity.class);
        context.startActivity(intent);
    }
    /**
     * Carries the gas amount, the price result, the account and the meter info, plus
     * "icCountType"; unlike the Bluetooth card variants it puts no "money" extra.
     */
    public static void goComICCardPayActivity(Context context,String gasAmount, String icCountType, CalculatePriceVo priceVo, Account account, MeterInfo meterDetailInfo){
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ComICCardPayActivity.class);
        intent.putExtra("gasAmount",gasAmount);
        intent.putExtra("account",account);
        intent.putExtra("priceVo",priceVo);
        intent.putExtra("meterInfo",meterDetailInfo);
        intent.putExtra("icCountType",icCountType);
        context.startActivity(intent);
    }
    /**
     * Puts the same five extras as the money variant below ("gasAmount", "account", "priceVo",
     * "money", "meterInfo"); the two differ only in the activity class they start.
     */
    public static void goBleICCardPayActivity(Context context,String gasAmount, String money, CalculatePriceVo priceVo, Account account, MeterInfo meterDetailInfo){
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, BleICCardPayActivity.class);
        intent.putExtra("gasAmount",gasAmount);
        intent.putExtra("account",account);
        intent.putExtra("priceVo",priceVo);
        intent.putExtra("money",money);
        intent.putExtra("meterInfo",meterDetailInfo);
        context.startActivity(intent);
    }
    /**
     * Same extras and keys as goBleICCardPayActivity; only the target class,
     * BleICCardMoneyPayActivity, differs.
     */
    public static void goBleICCardMoneyPayActivity(Context context,String gasAmount, String money, CalculatePriceVo priceVo, Account account, MeterInfo meterDetailInfo){
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, BleICCardMoneyPayActivity.class);
        intent.putExtra("gasAmount",gasAmount);
        intent.putExtra("account",account);
        intent.putExtra("priceVo",priceVo);
        intent.putExtra("money",money);
        intent.putExtra("meterInfo",meterDetailInfo);
        context.startActivity(intent);
    }
    /**
     * Bluetooth meter payment: gas amount, account, price result and meter info, with no "money"
     * or "icCountType" extra.
     */
    public static void goBleMeterPayActivity(Context context,String gasAmount, CalculatePriceVo priceVo, Account account, MeterInfo meterDetailInfo){
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, BleMeterPayActivity.class);
        intent.putExtra("gasAmount",gasAmount);
        intent.putExtra("account",account);
        intent.putExtra("priceVo",priceVo);
        intent.putExtra("meterInfo",meterDetailInfo);
        context.startActivity(intent);
    }
    /**
     * Carries only "paymentOrderNo"; the Bluetooth success screens also receive "userCode".
     */
    public static void goComICCardPaySuccessActivity(Context context,String paymentOrderNo){
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ComICCardPaySuccessActivity.class);
        intent.putExtra("paymentOrderNo",paymentOrderNo);
        context.startActivity(intent);
    }
    /**
     * Passes the account code and the payment order number under "userCode" and "paymentOrderNo".
     */
    public static void goBleICCardPaySuccessActivity(Context context,String userCode,String paymentOrderNo){
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, BleICCardPaySuccessActivity.class);
        intent.putExtra("userCode",userCode);
        intent.putExtra("paymentOrderNo",paymentOrderNo);
        context.startActivity(intent);
    }
    /**
     * Same two keys as the card success screen above, sent to the money variant's success
     * activity.
     */
    public static void goBleICCardMoneyPaySuccessActivity(Context context,String userCode,String paymentOrderNo){
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, BleICCardMoneyPaySuccessActivity.class);
        intent.putExtra("userCode",userCode);
        intent.putExtra("paymentOrderNo",paymentOrderNo);
        context.startActivity(intent);
    }
    /**
     * Same "userCode" and "paymentOrderNo" pair, sent to the meter payment success screen.
     */
    public static void goBleMeterPaySuccessActivity(Context context,String userCode,String paymentOrderNo){
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, BleMeterPaySuccessActivity.class);
        intent.putExtra("userCode",userCode);
        intent.putExtra("paymentOrderNo",paymentOrderNo);
        context.startActivity(intent);
    }
    /**
     * The volume travels under the key spelled "volumn"; a receiver reading a differently spelled
     * key would get null.
     */
    public static void goBleICCardSelectGasActivity(Context context,String icCardNo,String volumn){
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, BleICCardSelectGasActivity.class);
        intent.putExtra("icCardNo",icCardNo);
        intent.putExtra("volumn",volumn);
        context.startActivity(intent);
    }
    /**
     * Starts BleICCardSelectMoneyActivity and sends "money" where the gas variant sends "volumn";
     * "icCardNo" is shared by both.
     */
    public static void goMoneyBleICCardSelectGasActivity(Context context,String icCardNo,String money){
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, BleICCardSelectMoneyActivity.class);
        intent.putExtra("icCardNo",icCardNo);
        intent.putExtra("money",money);
        context.startActivity(intent);
    }
    /**
     * Same keys, "icCardNo" and "volumn", as the card gas selection, but it starts the meter
     * selection screen.
     */
    public static void goBleMeterSelectGasActivity(Context context,String icCardNo,String volumn){
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, BleMeterSelectGasActivity.class);
        intent.putExtra("icCardNo",icCardNo);
        intent.putExtra("volumn",volumn);
        context.startActivity(intent);
    }
    /**
     * Plain launch of HistoryBillActivity with no extras and no flags.
     */
    public static void goHistoryBillActivity(Context context){
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, HistoryBillActivity.class);
        context.startActivity(intent);
    }
}
