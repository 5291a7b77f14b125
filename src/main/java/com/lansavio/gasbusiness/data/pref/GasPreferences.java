/*
 * Exposes typed getters and setters over the string storage of BasePreferences, one key per
 * setting. Most values are plain strings that default to null when absent. The selected company is
 * stored as JSON written by Gson and read back into a Company object.
 */
package com.lansavio.gasbusiness.data.pref;

import android.content.Context;

import com.google.gson.Gson;
import com.lansavio.frameworkbase.constant.CstBase;
import com.lansavio.gasbusiness.data.bean.Company;

public class GasPreferences extends BasePreferences {

    /**
     * Each key constant names one stored entry; changing a value here orphans data already saved
     * under the old key.
     */
    private static final String LAST_LOGIN_MOBILE = "last_login_mobile";
    private static final String LOGIN_USER_ID = "login_user_id";
    private static final String KEY_CHECK_UPGRADE = "checkUpgrade";
    private static final String KEY_LAST_SELECT_ACCOUNT = "lastSelectAccount";
    /**
     * 上次登录选中的公司
     */
    private static final String KEY_LAST_SELECT_COMPANY = "lastSelectCompany";
    private static final String KEY_TEST_URL = "testUrl";                   //测试网址地址
    private Gson mGson = new Gson();

    public GasPreferences(Context context, String name) {
        super(context, name);
    }

    /**
     * 使用默认文件名 CstBase.PROJECT
     */
    public GasPreferences(Context context) {
        super(context, CstBase.PROJECT);
    }


    public void setLastLoginMobile(String mobile) {
        putString(LAST_LOGIN_MOBILE, mobile);
    }

    public String getLastLoginMobile() {
        // 如果取不到则使用null作为默认值
        return getString(LAST_LOGIN_MOBILE, null);
    }

    public void setLoginUserId(String userId) {
        putString(LOGIN_USER_ID, userId);
    }

    public String getLoginUserId() {
        return getString(LOGIN_USER_ID, null);
    }

    /**
     * The day is stored exactly as given, in whatever text format the caller chooses; no date
     * parsing happens here.
     */
    public void setCheckUpgradeDay(String day) {
        putString(KEY_CHECK_UPGRADE, day);
    }

    public String getCheckUpgradeDay() {
        return getString(KEY_CHECK_UPGRADE, null);
    }

    /**
     * 保存最后选择/登陆用的账号
     */
    public void setLastSelectAccount(String account) {
        putString(KEY_LAST_SELECT_ACCOUNT, account);
    }


    /**
     * 获取最后选择/登陆用的账号
     */
    public String getLastSelectAccount() {
        return getString(KEY_LAST_SELECT_ACCOUNT, null);
    }


    public void setLastSelectCompany(Company company) {
        // Gson turns a null company into the text null, which reads back as a null Company.
        putString(KEY_LAST_SELECT_COMPANY, mGson.toJson(company));
    }

    public Company getLastSelectCompany() {
        // When nothing was saved, the null default passed to fromJson gives null instead of an
        // exception.
        return mGson.fromJson(getString(KEY_LAST_SELECT_COMPANY, null), Company.class);
    }

    public void setTestUrl(String url){
        putString(KEY_TEST_URL, url);
    }

    public String getTestUrl(){
        // Unlike the other getters, this one defaults to an empty string, so callers test for
        // emptiness rather than null.
        return getString(KEY_TEST_URL, "");
    }
}
