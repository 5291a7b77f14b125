/*
 * Builds and starts network and local jobs through the Agnetty future framework, configured once
 * in the constructor with the project name, debug and cookie switches and a shared set of JSON
 * headers. Each exec method checks the context, then chains a builder and calls execute, returning
 * the started future. The two POST methods for session-keyed requests first compare the user's
 * stored session key expiry with the current time. When the key has expired, they ask
 * GasApplication.mGasYgpFuture for a new key and send the original request only from that
 * callback, so the caller receives null instead of a future.
 */
package com.lansavio.gasbusiness.future.base;

import android.content.Context;

import com.lansavio.frameworkbase.bean.BaseRequest;
import com.lansavio.frameworkbase.future.core.AgnettyFuture;
import com.lansavio.frameworkbase.future.core.AgnettyFutureListener;
import com.lansavio.frameworkbase.future.core.AgnettyHandler;
import com.lansavio.frameworkbase.future.core.AgnettyManager;
import com.lansavio.frameworkbase.future.core.AgnettyResult;
import com.lansavio.frameworkbase.future.download.DownloadFuture;
import com.lansavio.frameworkbase.future.http.HttpFuture;
import com.lansavio.frameworkbase.future.local.LocalFuture;
import com.lansavio.frameworkbase.future.upload.form.FormUploadFile;
import com.lansavio.frameworkbase.future.upload.form.FormUploadFuture;
import com.lansavio.frameworkbase.utils.UtilString;
import com.lansavio.gasbusiness.application.GasApplication;
import com.lansavio.gasbusiness.constant.CstSmsCodeType;
import com.lansavio.gasbusiness.future.req.BaseSgpReq;
import com.lansavio.gasbusiness.future.req.BaseYgpReq;
import com.lansavio.gasbusiness.future.req.SmsCodeReq;
import com.lansavio.gasbusiness.utils.UtilGas;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Gas框架请求基类
 */
public class AbsGasFuture {
    /**
     * Holds the JSON content type, JSON accept and the current locale as Accept-Language. These
     * headers are handed through setProperties to every HTTP and form upload future built here,
     * but not to local or download futures.
     */
    protected Map<String, String> mProperties;
    public AgnettyManager mAgnettyManager;
    private Context mContext;
    private final static String CALL_EXCEPTION_MSG = "OuerFuture not init !!!";

    /**
     * A null context or blank project name throws RuntimeException at once, so a constructed
     * instance always holds a non-null context.
     */
    public AbsGasFuture(Context context, boolean isDebug, String project, boolean isCookie)
    {
        if (context == null || UtilString.isBlank(project)) {
            throw new RuntimeException("OuerFuture init() params error!!!");
        }
        mContext = context;
        // Applies the project name, debug flag and cookie flag to the manager returned by
        // getInstance before any future is built.
        mAgnettyManager = AgnettyManager.getInstance(context);
        mAgnettyManager.setProject(project);
        mAgnettyManager.setDebugEnable(isDebug);
        mAgnettyManager.setCookieEnable(isCookie);

        // 请求公共头信息
        mProperties = new HashMap<>();
        mProperties.put("Content-Type", "application/json");
        mProperties.put("Accept", "application/json");
        mProperties.put("Accept-Language", UtilGas.getLocale());
    }

    public void clearCookie() {
        AgnettyManager.getInstance(mContext).clearCookie();
    }

    /**
     * The delay is passed to setDelay, the delay of the local future.
     */
    public AgnettyFuture execLocalFuture(int delay, Object data, Class<? extends AgnettyHandler> handlerClass,
                                         AgnettyFutureListener listener) {

        if (mContext == null) {
            throw new RuntimeException(CALL_EXCEPTION_MSG);
        }

        return new LocalFuture.Builder(mContext).setData(data)
                .setHandler(handlerClass).setDelay(delay).setListener(listener)
                .execute();
    }

    /**
     * Unlike execLocalFuture, no data is attached; the handler runs on the schedule given by
     * delay, period and count.
     */
    public AgnettyFuture execLocalScheduleFuture(int delay, int period, int count,
                                                 Class<? extends AgnettyHandler> handlerClass, AgnettyFutureListener listener) {

        if (mContext == null) {
            throw new RuntimeException(CALL_EXCEPTION_MSG);
        }

        return new LocalFuture.Builder(mContext).setHandler(handlerClass)
                .setSchedule(delay, period, count).setListener(listener)
                .execute();
    }

    /**
     * The request object goes in as the event data. With the handlers in this package, a GET has
     * its body appended to the URL as query text rather than sent as a body.
     */
    public AgnettyFuture execHttpGetFuture(String url,
                                           Class<? extends AgnettyHandler> handlerClass, String tag,
                                           BaseRequest data, AgnettyFutureListener listener) {

        if (mContext == null) {
            throw new RuntimeException(CALL_EXCEPTION_MSG);
        }

        return new HttpFuture.Builder(mContext, "GET").setUrl(url).setTag(tag).setHandler(handlerClass)
                .setData(data).setListener(listener).setProperties(mProperties).execute();
    }

    /**
     * Same as execHttpGetFuture, but the start is postponed by delay through the builder's
     * setDelay.
     */
    public AgnettyFuture execHttpGetDelayFuture(String url,
                                                Class<? extends AgnettyHandler> handlerClass, String tag,
                                                BaseRequest data, int delay, AgnettyFutureListener listener) {

        if (mContext == null) {
            throw new RuntimeException(CALL_EXCEPTION_MSG);
        }

        return new HttpFuture.Builder(mContext, "GET").setUrl(url).setTag(tag).setHandler(handlerClass)
                .setData(data).setDelay(delay).setListener(listener).setProperties(mProperties).execute();
    }

    /**
     * Sends a POST whose query comes from req.toUrlString(), appended to both URL and tag so
     * requests with different parameters get different tags. The session key expiry is checked
     * before anything is sent.
     */
    public AgnettyFuture execHttpPostSgpFuture(final String url,
                                               final Class<? extends AgnettyHandler> handlerClass, final String tag,
                                               final BaseSgpReq req, final AgnettyFutureListener listener) {
        if (mContext == null) {
            throw new RuntimeException(CALL_EXCEPTION_MSG);
        }
        String sessionKeyExpireTime = GasApplication.mUser.getSessionKeyExpireTime();
        // The expiry is read as milliseconds since the epoch; a null or non-numeric stored value
        // makes Long.valueOf throw NumberFormatException before any request is made.
        Date expir = new Date(Long.valueOf(sessionKeyExpireTime).longValue());
        Date current = new Date();
        // Example: a stored value of 5000 means 5 seconds after the epoch, which is earlier than
        // now, so the key counts as expired and a refresh is started.
        if (current.after(expir)) {
            // 会话密钥已过期，先重新获取再发起请求
            GasApplication.mGasYgpFuture.getSessionKey(new GasYgpFutureListener(listener.getActivityContext()) {
                @Override
                public void onException(AgnettyResult result) {
                    listener.onException(result);
                }

                @Override
                public void onComplete(AgnettyResult result) {
                    // super.onComplete runs first. The original request is then built and started
                    // with the same URL, tag, handler, data and headers as the direct path, and
                    // the future it returns is not handed back to the caller.
                    super.onComplete(result);
                    new HttpFuture.Builder(mContext, "POST").setUrl(url + req.toUrlString()).setTag(tag + req.toUrlString()).setHandler(handlerClass)
                            .setData(req).setListener(listener).setProperties(AbsGasFuture.this.mProperties).execute();
                }
            });
            // The request has not been sent yet, so there is no future to return; callers must
            // accept null here.
            return null;
        } else {
            // Key still valid: the request is started at once and its future returned.
            return new HttpFuture.Builder(mContext, "POST").setUrl(url + req.toUrlString()).setTag(tag + req.toUrlString()).setHandler(handlerClass)
                    .setData(req).setListener(listener).setProperties(mProperties).execute();
        }

    }

    /**
     * Like execHttpPostSgpFuture, but some endpoints skip the session key check, matched by
     * substring anywhere in the URL. Example: any URL containing userLogin goes out directly with
     * no query appended.
     */
    public AgnettyFuture execHttpPostYgpFuture(final String url,
                                               final Class<? extends AgnettyHandler> handlerClass, final String tag,
                                               final BaseYgpReq req, final AgnettyFutureListener listener) {
        if (mContext == null) {
            throw new RuntimeException(CALL_EXCEPTION_MSG);
        }
        // 这些接口不需要会话密钥
        if (url.contains("getSessionKey") || url.contains("userLogin") || url.contains("userRegister")
                || url.contains("forgetUserPassword") || url.contains("checkVersion") ||
                url.contains("/company/support/city") || url.contains("/company/getCompanyByCityCode") || url.contains("/company/detail")
                || url.contains("saveBatchOperLogs")) {
            // Endpoints that work without a session key are sent as given, with neither
            // req.toUrlString() nor any query added to URL or tag.
            return new HttpFuture.Builder(mContext, "POST").setUrl(url).setTag(tag).setHandler(handlerClass)
                    .setData(req).setListener(listener).setProperties(mProperties).execute();
        } else if (url.contains("getAuthCode") && !CstSmsCodeType.MODIFY_PASSWORD_CODE.equals(((SmsCodeReq) req).getAuthCodeType())) {
            // A getAuthCode request for any code type but modify password is also sent without the
            // key check, with req.toString() as the query after '?'. Because of the cast, a
            // getAuthCode URL must be paired with an SmsCodeReq, or a ClassCastException is
            // thrown.
            return new HttpFuture.Builder(mContext, "POST").setUrl(url + "?" + req.toString()).setTag(tag).setHandler(handlerClass)
                    .setData(req).setListener(listener).setProperties(mProperties).execute();
        }
        String sessionKeyExpireTime = GasApplication.mUser.getSessionKeyExpireTime();
        // Uses the same epoch-millisecond parse and expiry test as execHttpPostSgpFuture.
        Date expir = new Date(Long.valueOf(sessionKeyExpireTime).longValue());
        Date current = new Date();
        if (current.after(expir)) {
            // 会话密钥已过期，先重新获取再发起请求
            GasApplication.mGasYgpFuture.getSessionKey(new GasYgpFutureListener(listener.getActivityContext()) {
                @Override
                public void onException(AgnettyResult result) {
                    listener.onException(result);
                }

                @Override
                public void onComplete(AgnettyResult result) {
                    super.onComplete(result);
                    new HttpFuture.Builder(mContext, "POST").setUrl(url + req.toUrlString()).setTag(tag + req.toUrlString()).setHandler(handlerClass)
                            .setData(req).setListener(listener).setProperties(AbsGasFuture.this.mProperties).execute();
                }
            });
            return null;
        } else {
            // Key still valid. A getAuthCode URL that reaches this point already has the modify
            // password type, because the earlier branch returned for every other type.
            if (url.contains("getAuthCode")) {
                if (CstSmsCodeType.MODIFY_PASSWORD_CODE.equals(((SmsCodeReq) req).getAuthCodeType())) {
                    new HttpFuture.Builder(mContext, "POST").setUrl(url + req.toUrlString()).setTag(tag + req.toUrlString()).setHandler(handlerClass)
                            .setData(req).setListener(listener).setProperties(mProperties).execute();
                }
            } else {
                // Every other endpoint is sent with req.toUrlString() appended to URL and tag.
                new HttpFuture.Builder(mContext, "POST").setUrl(url + req.toUrlString()).setTag(tag + req.toUrlString()).setHandler(handlerClass)
                        .setData(req).setListener(listener).setProperties(mProperties).execute();
            }
        }
        // Unlike the Sgp variant, this method returns null on the valid-key path too; the started
        // future is not kept.
        return null;
    }

    /**
     * POST counterpart of execHttpGetDelayFuture. With the handlers in this package, the request
     * data becomes a UTF-8 body instead of URL text.
     */
    public AgnettyFuture execHttpPostDelayFuture(String url,
                                                 Class<? extends AgnettyHandler> handlerClass, String tag,
                                                 BaseRequest data, Type type, int delay, AgnettyFutureListener listener) {

        if (mContext == null) {
            throw new RuntimeException(CALL_EXCEPTION_MSG);
        }

        return new HttpFuture.Builder(mContext, "POST").setUrl(url).setTag(tag).setHandler(handlerClass)
                .setData(data).setDelay(delay).setListener(listener).setProperties(mProperties).execute();
    }

    /**
     * Multipart upload: the given text fields and files are sent along with the request data and
     * the shared headers.
     */
    protected AgnettyFuture execFormUploadFuture(String url,
                                                 Class<? extends AgnettyHandler> handlerClass, String tag,
                                                 BaseRequest data, AgnettyFutureListener listener,
                                                 HashMap<String, String> uploadFields, FormUploadFile... uploadFiles) {

        if (mContext == null) {
            throw new RuntimeException(CALL_EXCEPTION_MSG);
        }

        return new FormUploadFuture.Builder(mContext).setUrl(url).setTag(tag).setHandler(handlerClass)
                .setData(data).setUploadFiles(uploadFiles).setUploadFields(uploadFields)
                .setListener(listener).setProperties(mProperties).execute();
    }

    /**
     * Has no context check and no shared headers; the file at url is written to path and the
     * outcome goes to the listener.
     */
    public AgnettyFuture execDownloadFuture(String url, String path, AgnettyFutureListener listener) {
        return new DownloadFuture.Builder(mContext).setUrl(url).setDownloadMode(1)
                .setPath(path).setListener(listener).execute();

    }


}
