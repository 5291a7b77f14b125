/*
 * A menu screen whose four entries each open the web activity on a different HTML page bundled in
 * the app's assets, with a title for that page. The matching view binding wires taps to these
 * @OnClick methods.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.os.Bundle;

import butterknife.OnClick;

import com.lansavio.frameworkui.base.BaseTopActivity;
import com.lansavio.gasbusiness.R;
import com.lansavio.gasbusiness.application.IntentManager;

public class SafeGasActivity extends BaseTopActivity{
    @Override
    protected void initTop() {
        showTitle("便民信息");
    }

    @Override
    protected void initLayout() {
        setContent(R.layout.activity_safe_gas);
    }

    @Override
    protected void initSystemBar() {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }

    @OnClick(R.id.ll_gas)
    public void onClickGas(){
        IntentManager.goWebActivity(this,"file:///android_asset/gas.html","燃气知识");
    }

    @OnClick(R.id.ll_safe)
    public void onClickSafe(){
        IntentManager.goWebActivity(this,"file:///android_asset/safe.html","安全用气");
    }

    @OnClick(R.id.ll_service)
    public void onClickService(){
        IntentManager.goWebActivity(this,"file:///android_asset/service.html","服务内容");
    }

    @OnClick(R.id.ll_notice)
    public void onClickNotice(){
        IntentManager.goWebActivity(this,"file:///android_asset/notice.html","用气须知");
    }
}
