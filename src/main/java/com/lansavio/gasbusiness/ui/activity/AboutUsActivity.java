/*
 * Shows a page titled 关于我们 that displays the app version, read through UtilGas.getVersionName, in
 * mTvVersion.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.lansavio.frameworkui.base.BaseTopActivity;
import com.lansavio.gasbusiness.R;
import com.lansavio.gasbusiness.utils.UtilGas;

public class AboutUsActivity extends BaseTopActivity {

    @BindView(R.id.about_us_id_version)
    public TextView mTvVersion;

    @Override
    protected void initTop() {
        showTitle("关于我们");
    }

    @Override
    protected void initLayout() {
        setContent(R.layout.activity_about_us);
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        super.initViews();
        // The version gets a V prefix, so 1.2.0 is shown as V1.2.0.
        mTvVersion.setText("V" + UtilGas.getVersionName(this));
    }

    @Override
    protected void initSystemBar() {

    }
}
