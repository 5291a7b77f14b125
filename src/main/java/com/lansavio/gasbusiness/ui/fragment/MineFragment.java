/*
 * Shows the personal-center screen: the user's nickname and avatar, and an apply row that is
 * visible only when the chosen company's roles contain SAFE_CHECK or BUSINESS_APPOINT. initViews
 * fills the screen from GasApplication.mUser and from the company last saved in preferences, then
 * asks the server for company details. The server result overrides that role-based visibility.
 * onReceive repeats these steps on login, logout and company-selection broadcasts. Most menu
 * clicks open the login screen when no user is set, and the target screen otherwise.
 */
package com.lansavio.gasbusiness.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansavio.frameworkbase.future.core.AgnettyResult;
import com.lansavio.frameworkbase.utils.UtilString;
import com.lansavio.frameworkui.base.BaseTopFragment;
import com.lansavio.gasbusiness.R;
import com.lansavio.gasbusiness.application.GasApplication;
import com.lansavio.gasbusiness.application.IntentManager;
import com.lansavio.gasbusiness.constant.CstGasUrl;
import com.lansavio.gasbusiness.data.bean.Company;
import com.lansavio.gasbusiness.future.base.GasYgpFutureListener;
import com.lansavio.gasbusiness.utils.UtilGas;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment extends BaseTopFragment {

    /**
     * Visibility is driven only by the company's roles, first from preferences and then from the
     * server.
     */
    @BindView(R.id.fragment_user_apply)
    public LinearLayout mLlApply;
    /**
     * Holds the user's nickname, and is cleared on logout.
     */
    @BindView(R.id.fragment_user_mobile)
    public TextView mTvMobile;
    @BindView(R.id.fragment_user_head)
    public CircleImageView mCivAvatar;

    @Override
    protected void initTop() {
        hideLeft();
        hideRight();
        showTitle("个人中心");
    }

    @Override
    protected void initLayout() {
        setContent(R.layout.fragment_mine);
    }

    @Override
    protected void initViews() {
        // With no user, the nickname and avatar keep their layout defaults.
        if (GasApplication.mUser != null) {
            mTvMobile.setText(GasApplication.mUser.getNickName());
            GasApplication.mImageLoader.displayImage(GasApplication.mUser.getAvatarUrl(), mCivAvatar, GasApplication.mImageDefaultOptions);
        }

        registerAction("LOGIN_BROADCAST_ACTION");
        registerAction("LOGIN_OUT_BROADCAST_ACTION");
        registerAction("SELECT_COMPANY_BROADCAST_ACTION");

        Company company = GasApplication.mGasPreferences.getLastSelectCompany();

        if (company != null) {
            // A blank roles string leaves the row as the layout sets it. contains() is a substring
            // test, so "SAFE_CHECK,OTHER" matches.
            if (UtilString.isNotBlank(company.getRoles())) {
                if ((company.getRoles().contains("SAFE_CHECK")) || (company.getRoles().contains("BUSINESS_APPOINT"))) {
                    mLlApply.setVisibility(View.VISIBLE);
                } else {
                    mLlApply.setVisibility(View.GONE);
                }
            }
            // Requested even when roles were blank, so the server's answer can still decide the
            // row.
            getCompanyDetail(company.getCompanyCode());

        }
    }

    /**
     * Only onComplete acts. The other callbacks just defer to the base listener, so a failed
     * request leaves the row's visibility unchanged.
     */
    private void getCompanyDetail(String companyCode) {
        attachDestroyFutures(GasApplication.mGasYgpFuture.getCompanyDetail(companyCode, new GasYgpFutureListener(getActivity()) {
            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                Company company = (Company) result.getAttach();
                // Unlike initViews, null roles here hide the row, and so do empty roles, because
                // contains() finds nothing.
                if (company.getRoles() != null && (company.getRoles().contains("SAFE_CHECK") || company.getRoles().contains("BUSINESS_APPOINT"))) {
                    mLlApply.setVisibility(View.VISIBLE);
                } else {
                    mLlApply.setVisibility(View.GONE);
                }
            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
            }
        }));
    }

    @Override
    protected void onReceive(Intent intent) {
        super.onReceive(intent);
        if ("LOGIN_BROADCAST_ACTION".equals(intent.getAction())) {
            if (GasApplication.mUser != null) {
                mTvMobile.setText(GasApplication.mUser.getNickName());
                GasApplication.mImageLoader.displayImage(GasApplication.mUser.getAvatarUrl(), mCivAvatar, GasApplication.mImageDefaultOptions);
            }
        }

        if ("LOGIN_OUT_BROADCAST_ACTION".equals(intent.getAction())) {
            // Logout clears the nickname and asks the image loader for an empty address, so the
            // avatar falls back to the default options.
            mTvMobile.setText("");
            GasApplication.mImageLoader.displayImage("", mCivAvatar, GasApplication.mImageDefaultOptions);
        }

        if ("SELECT_COMPANY_BROADCAST_ACTION".equals(intent.getAction())) {
            // Uses the logged-in user's company code first, then the saved company. With neither,
            // nothing is requested.
            if (GasApplication.mUser != null) {
                getCompanyDetail(GasApplication.mUser.getCompanyCode());
            } else {
                Company company = GasApplication.mGasPreferences.getLastSelectCompany();
                if (company != null) {
                    getCompanyDetail(company.getCompanyCode());
                }
            }
        }

    }

    @OnClick(R.id.fragment_user_see_layout)
    public void onClickBindUsers() {
        if (GasApplication.mUser == null) {
            IntentManager.goLoginActivity(getActivity());
        } else {
            IntentManager.goAccountListActivity(getActivity());
        }
    }

    @OnClick(R.id.fragment_user_settings_layout)
    public void onClickSetting() {
        IntentManager.goSettingActivity(getActivity());
    }

    @OnClick(R.id.fragment_user_help_layout)
    public void onClickHelp() {
        if (GasApplication.mUser == null) {
            IntentManager.goLoginActivity(getActivity());
        } else {
            // A user without a company code is sent to pick a city first. Otherwise the help page
            // opens with the code as a query parameter.
            if (UtilString.isBlank(GasApplication.mUser.getCompanyCode())) {
                IntentManager.goCitiesActivity(getActivity());
            } else {
                IntentManager.goWebActivity(getActivity(), CstGasUrl.HELP_CENTER_H5 + "?companyCode=" + GasApplication.mUser.getCompanyCode(), "关于我们");
            }
        }
    }

    @OnClick(R.id.fragment_user_bind_layout)
    public void onClickBind() {
        if (GasApplication.mUser == null) {
            IntentManager.goLoginActivity(getActivity());
        } else {
            IntentManager.goBindAccountActivity(getActivity());

        }
    }


    @OnClick(R.id.fragment_user_apply_layout)
    public void onClickApply() {
        if (GasApplication.mUser == null) {
            IntentManager.goLoginActivity(getActivity());
        } else {
            // Users whose company code exactly equals this value get a toast instead of the apply
            // screen.
            if ("hz01".equals(GasApplication.mUser.getCompanyCode())) {
                UtilGas.toast(getActivity(), "该燃气公司暂不支持此功能！");
            } else {
                IntentManager.goMyApplyActivity(getActivity());
            }
        }
    }
}
