/*
 * Shows a full-screen help page whose single ImageView is filled from a fixed remote image through
 * the application's shared image loader and its default display options.
 */
package com.lansavio.gasbusiness.ui.fragment;

import android.widget.ImageView;

import butterknife.BindView;

import com.lansavio.frameworkui.base.BaseFullFragment;
import com.lansavio.gasbusiness.R;
import com.lansavio.gasbusiness.application.GasApplication;

public class AccountHelpFragment extends BaseFullFragment {
    @BindView(R.id.account_help_1)
    public ImageView mIvHelp1;

    @Override
    protected void initLayout() {
        setContent(R.layout.fragment_account_help);
    }

    @Override
    protected void initViews() {
        // The address is fixed in code, so changing the picture requires a new build.
        GasApplication.mImageLoader.displayImage("http://xqproduct.xiangqu.com/FriXp_TD2X6klEqhM2oySHUxM0e9?imageView2/2/w/1080/q/90/format/jpg/1080x1920/", mIvHelp1, GasApplication.mImageDefaultOptions);
    }
}
