/*
 * Screen that edits the test server address. The title bar's save action writes the trimmed text
 * into the app preferences and closes the screen, and the layout is built in code around one
 * EditText that starts with the saved address.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lansavio.frameworkui.base.BaseTopActivity;
import com.lansavio.gasbusiness.application.GasApplication;
import com.lansavio.gasbusiness.constant.CstGas;
import com.lansavio.gasbusiness.utils.UtilGas;

/**
 * 测试地址设置。保存的地址在应用下次启动时代替CstGas.API_URL，留空则使用默认地址。
 */
public class TestActivity extends BaseTopActivity {

    private EditText mEtUrl;

    @Override
    protected void initTop() {
        showTitle("测试地址");
        showRight("保存");
        setOnRightListener(new OnRightListener() {
            @Override
            public void onRight() {
                // Saves the text after trimming, so whitespace alone is stored as an empty
                // address.
                GasApplication.mGasPreferences.setTestUrl(mEtUrl.getText().toString().trim());
                // The new address is read only at the next start, so the toast tells the user to
                // restart.
                UtilGas.toast(TestActivity.this, "重启应用后生效");
                finish();
            }
        });
    }

    @Override
    protected void initLayout() {
        // The layout is built in code, so this screen needs no XML resource.
        LinearLayout layout = new LinearLayout(this);
        mEtUrl = new EditText(this);
        mEtUrl.setSingleLine(true);
        // 提示当前使用的地址
        mEtUrl.setHint(CstGas.API_URL);
        // Pre-fills the saved address; when it is empty the hint is shown instead.
        mEtUrl.setText(GasApplication.mGasPreferences.getTestUrl());
        layout.addView(mEtUrl, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setContent(layout);
    }

    /**
     * Left empty so that no system bar styling is applied.
     */
    @Override
    protected void initSystemBar() {

    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }
}
