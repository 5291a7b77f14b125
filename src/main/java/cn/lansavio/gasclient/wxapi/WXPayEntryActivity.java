/*
 * Receives the WeChat Pay result, reports it to the user and opens the matching payment-success
 * screen. onCreate hands the launching intent to the WeChat SDK, which calls back onResp. Only
 * pay-type responses are acted on, and the activity finishes after any response. On success the
 * pay-success broadcast is sent. A stored "ccbWechatPayInfo" JSON record then chooses the screen
 * and is cleared; when no record is stored, the JSON in the response's extData chooses it. Cancel
 * and failure only show a toast and clear the stored record. The orientation overrides keep
 * Android 8.0 from rejecting a fixed orientation on a translucent or floating theme.
 */
package cn.lansavio.gasclient.wxapi;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lansavio.gasbusiness.application.BroadcastManager;
import com.lansavio.gasbusiness.application.IntentManager;
import com.lansavio.gasbusiness.future.resp.GetCCBInfoResp;
import com.lansavio.gasbusiness.future.resp.GetWechatPayResp;
import com.lansavio.gasbusiness.utils.SharedPreferencesUtils;
import com.lansavio.gasbusiness.utils.UtilGas;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 微信支付回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * SDK handle created in onCreate; handleIntent uses it to deliver the launching intent's
     * result to onReq or onResp on this activity.
     */
    private IWXAPI msgApi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only on API 26, and only for a translucent or floating theme, the manifest orientation
        // is reset before super.onCreate checks it. The logged result is false when the reflective
        // write failed.
        if (Build.VERSION.SDK_INT == 26 && isTranslucentOrFloating()) {
            Log.i("AbsActivity", "onCreate fixOrientation when Oreo, result = " + fixOrientation());
        }
        super.onCreate(savedInstanceState);
        // Created with a null app id; it is used here only to decode the result intent that WeChat
        // sent back.
        msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.handleIntent(getIntent(), this);

    }

    //在8.0系统上将透明Activity的方向重置为未指定
    private boolean fixOrientation() {
        try {
            // Reads Activity's private mActivityInfo through reflection and sets its orientation
            // to unspecified in place. Any reflection failure is printed and reported as false
            // instead of being thrown.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26 an orientation request from a translucent or floating activity is dropped with
        // a log line. On every other version, and for opaque themes, it is passed through
        // unchanged.
        if (Build.VERSION.SDK_INT == 26) {
            if (isTranslucentOrFloating()) {
                Log.i("AbsActivity", "avoid calling setRequestedOrientation when Oreo.");
                return;
            }
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            // Looks up the internal Window styleable array, resolves it against this activity's
            // theme, and calls the hidden static ActivityInfo.isTranslucentOrFloating on it. Any
            // failure along the way leaves the result false, so the activity is treated as opaque.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            ta.recycle();
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;

    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

        // Responses of any other type skip all handling and go straight to finish().
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

            final PayResp payResp = (PayResp) baseResp;
            // errCode 0 means paid; -2 is WeChat's user-cancel code; any other value is reported
            // as a failure.
            if (baseResp.errCode == 0) {
                UtilGas.toast(this, "支付成功");
                //支付成功后发送广播
                BroadcastManager.sendPaySuccessBroadcast(this);

                try {
                    // A non-empty stored record takes precedence over extData, so a leftover
                    // record from an earlier payment would steer this one. That is why every exit
                    // path clears it.
                    String ccbInfoStr = SharedPreferencesUtils.getInstance(WXPayEntryActivity.this).get("ccbWechatPayInfo", "");
                    if (ccbInfoStr.length() > 0) {
                        Gson gson = new Gson();
                        GetCCBInfoResp getCCBInfoResp = gson.fromJson(ccbInfoStr, GetCCBInfoResp.class);
                        // An IC card type other than the two handled here, including null, falls
                        // through to the generic success screen.
                        if ("TOLERANCE_ICCARD".equals(getCCBInfoResp.getIcCountType())) {
                            //容差性IC卡缴费成功回调
                            IntentManager.goBleICCardPaySuccessActivity(WXPayEntryActivity.this, getCCBInfoResp.getUserCode(), getCCBInfoResp.getPaymentOrderNo());
                        } else if ("MONEY_ICCARD".equals(getCCBInfoResp.getIcCountType())) {
                            //金额型IC卡缴费成功回调
                            IntentManager.goBleICCardMoneyPaySuccessActivity(WXPayEntryActivity.this, getCCBInfoResp.getUserCode(), getCCBInfoResp.getPaymentOrderNo());
                        } else {
                            //默认进入普通缴费
                            IntentManager.goPaySuccessActivity(WXPayEntryActivity.this, "");
                        }
                        // Cleared only after a screen is chosen, so the next payment starts
                        // without a stored record.
                        SharedPreferencesUtils.getInstance(WXPayEntryActivity.this).put("ccbWechatPayInfo", "");
                    } else {
                        // extData is expected to hold GetWechatPayResp JSON. Gson returns null for
                        // null input, which lands in the generic success branch below.
                        GetWechatPayResp resp = new Gson().fromJson(payResp.extData, GetWechatPayResp.class);
                        if (resp != null) {
                            if ("COMM_ICCARD_BUY_GAS".equals(resp.getPaymentBizType())) {
                                //普通IC卡购气，支付成功
                                IntentManager.goComICCardPaySuccessActivity(this, resp.getPaymentOrderNo());
                            } else if ("BLT_ICCARD_BUY_GAS".equals(resp.getPaymentBizType())) {
                                //蓝牙IC卡购气，支付成功
                                if ("TOLERANCE_ICCARD".equals(resp.getIcCountType())) {
                                    //容差性IC卡缴费成功回调
                                    IntentManager.goBleICCardPaySuccessActivity(WXPayEntryActivity.this, resp.getUserCode(), resp.getPaymentOrderNo());
                                } else if ("MONEY_ICCARD".equals(resp.getIcCountType())) {
                                    //金额型IC卡缴费成功回调
                                    IntentManager.goBleICCardMoneyPaySuccessActivity(WXPayEntryActivity.this, resp.getUserCode(), resp.getPaymentOrderNo());
                                }
                            } else if ("BLT_METER_BUY_GAS".equals(resp.getPaymentBizType())) {
                                //蓝牙表购气，支付成功
                                IntentManager.goBleMeterPaySuccessActivity(this, resp.getUserCode(), resp.getPaymentOrderNo());
                            } else {
                                //默认进入普通缴费
                                IntentManager.goPaySuccessActivity(WXPayEntryActivity.this, "");
                            }
                        } else {
                            //默认进入普通缴费
                            IntentManager.goPaySuccessActivity(WXPayEntryActivity.this, "");
                        }
                    }
                } catch (Exception e) {
                    //默认进入普通缴费
                    IntentManager.goPaySuccessActivity(WXPayEntryActivity.this, "");
                    // Malformed JSON or a null field access ends here: the generic success screen
                    // still opens and the stored record is dropped.
                    SharedPreferencesUtils.getInstance(WXPayEntryActivity.this).put("ccbWechatPayInfo", "");
                }


            } else if (baseResp.errCode == -2) {
                UtilGas.toast(this, "支付已取消");
                // Cancelled payments discard the stored record so it cannot route a later success.
                SharedPreferencesUtils.getInstance(WXPayEntryActivity.this).put("ccbWechatPayInfo", "");
            } else {
                UtilGas.toast(this, "支付失败");
                SharedPreferencesUtils.getInstance(WXPayEntryActivity.this).put("ccbWechatPayInfo", "");
            }
        }
        // Runs for every response, so this activity never stays on screen after the callback.
        finish();

    }
}
