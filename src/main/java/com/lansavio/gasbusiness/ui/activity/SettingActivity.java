/*
 * Settings screen that shows or hides its rows based on the logged-in user held in GasApplication
 * and the last selected company kept in preferences, then updates the suggestion row from a server
 * lookup of that company. Click handlers bound through ButterKnife lead to login, feedback,
 * password change, an about page or an upgrade check, and users without a session are sent to
 * login first. Logging out clears the shared user, blanks the stored login id, broadcasts the
 * change and closes this screen.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.bugly.beta.Beta;
import com.lansavio.frameworkbase.future.core.AgnettyResult;
import com.lansavio.frameworkbase.utils.UtilString;
import com.lansavio.frameworkui.base.BaseTopActivity;
import com.lansavio.gasbusiness.R;
import com.lansavio.gasbusiness.application.BroadcastManager;
import com.lansavio.gasbusiness.application.GasApplication;
import com.lansavio.gasbusiness.application.IntentManager;
import com.lansavio.gasbusiness.constant.CstGasUrl;
import com.lansavio.gasbusiness.data.bean.Company;
import com.lansavio.gasbusiness.future.base.GasYgpFutureListener;

public class SettingActivity extends BaseTopActivity {

    @BindView(R.id.activity_settings_logout_container)
    public RelativeLayout mRlLogoutCon;
    @BindView(R.id.activity_settings_new_version)
    public TextView mTvNewVersion;
    @BindView(R.id.activity_settings_suggest_layout)
    public RelativeLayout mRlSuggest;
    @BindView(R.id.activity_settings_modify_layout)
    public RelativeLayout mRlModifyPsw;


    @Override
    protected void init(Bundle bundle) {
    }

    @Override
    protected void initSystemBar() {
    }

    @Override
    protected void initTop() {
        showTitle("设置");
    }

    @Override
    protected void initLayout() {
        setContent(R.layout.activity_setting);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // With no session, both the logout and password rows are hidden. A logged-in user always
        // sees logout, but sees password change only when the account's registration channel
        // equals "PHONE"; any other channel hides it.
        if (GasApplication.mUser == null) {
            mRlLogoutCon.setVisibility(View.GONE);
            mRlModifyPsw.setVisibility(View.GONE);
        } else {
            mRlLogoutCon.setVisibility(View.VISIBLE);

            if ("PHONE".equals(GasApplication.mUser.getRegChannel())) {
                mRlModifyPsw.setVisibility(View.VISIBLE);
            } else {
                mRlModifyPsw.setVisibility(View.GONE);
            }
        }

        // The cached company sets the suggestion row at once, so the row is right before the
        // network answers. With no cached company, the row keeps its layout default and no detail
        // request is sent.
        Company company = GasApplication.mGasPreferences.getLastSelectCompany();

        if (company != null) {
            if (company.getRoles().contains("BUSINESS_APPOINT")) {
                mRlSuggest.setVisibility(View.VISIBLE);
            } else {
                mRlSuggest.setVisibility(View.GONE);
            }
            getCompanyDetail(company.getCompanyCode());
        }

    }

    /**
     * 获取企业详情
     *
     * @param companyCode
     */
    private void getCompanyDetail(String companyCode) {
        // The fresh company replaces the cached decision: the row shows only if its roles contain
        // "BUSINESS_APPOINT". A null attachment leaves the earlier visibility unchanged. The other
        // overrides only defer to GasYgpFutureListener.
        attachDestroyFutures(GasApplication.mGasYgpFuture.getCompanyDetail(companyCode, new GasYgpFutureListener(this) {
            @Override
            public void onStart(AgnettyResult agnettyResult) {
                super.onStart(agnettyResult);
            }

            @Override
            public void onComplete(AgnettyResult agnettyResult) {
                super.onComplete(agnettyResult);

                Company newCompany = (Company) agnettyResult.getAttach();

                if (newCompany != null) {
                    if (newCompany.getRoles().contains("BUSINESS_APPOINT")) {
                        mRlSuggest.setVisibility(View.VISIBLE);
                    } else {
                        mRlSuggest.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onException(AgnettyResult agnettyResult) {
                super.onException(agnettyResult);
            }

            @Override
            public void onNetUnavaiable(AgnettyResult agnettyResult) {
                super.onNetUnavaiable(agnettyResult);
            }
        }));
    }

    @OnClick(R.id.activity_settings_suggest_layout)
    public void onClickSuggest() {
        if (GasApplication.mUser == null) {
            IntentManager.goLoginActivity(SettingActivity.this);
        } else {
            IntentManager.goFeedBackActivity(SettingActivity.this);
        }
    }

    @OnClick(R.id.activity_settings_modify_layout)
    public void onClickMOdifyPsw() {
        if (GasApplication.mUser == null) {
            IntentManager.goLoginActivity(SettingActivity.this);
        } else {

            IntentManager.goModifyPswActivity(SettingActivity.this);
        }
    }


    @OnClick(R.id.activity_settings_about_layout)
    public void onClickAbout() {

        if (GasApplication.mUser == null) {
            IntentManager.goLoginActivity(SettingActivity.this);
        } else {
            // A user without a company code goes to city selection instead. Otherwise the URL
            // carries the company code and the app version code as query parameters, e.g.
            // "?companyCode=X&version=12".
            if (UtilString.isBlank(GasApplication.mUser.getCompanyCode())) {
                IntentManager.goCitiesActivity(SettingActivity.this);
            } else {
                String aboutUrl = CstGasUrl.ABOUT_US_H5 + "?companyCode=" + GasApplication.mUser.getCompanyCode() + "&version=" + GasApplication.mAppInfo.getVersionCode();
                IntentManager.goWebActivity(SettingActivity.this, aboutUrl, "关于我们");
            }
        }
    }

    @OnClick(R.id.activity_settings_logout)
    public void onClickLogOut() {

        // The user is cleared and the stored login id set to "" before the broadcast, so receivers
        // already see no session. finish() then ends this screen once login is opened.
        GasApplication.mUser = null;
        GasApplication.mGasPreferences.setLoginUserId("");

        BroadcastManager.sendLoginOutBroadcast(SettingActivity.this);
        IntentManager.goLoginActivity(SettingActivity.this);
        finish();
    }

    @OnClick(R.id.activity_update_layout)
    public void onClickUpdate() {
        // Delegates the update check to Bugly's Beta module; no result is handled here.
        Beta.checkUpgrade();
    }
}
