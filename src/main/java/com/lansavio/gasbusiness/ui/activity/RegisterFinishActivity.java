/*
 * Second step of sign-up. It takes the mobile and code passed in the intent extras and checks that
 * the password and its confirmation are non-blank, at least six characters long, and equal. It
 * then sends mobile, password and code through mGasYgpFuture.register, with a progress dialog
 * shown for the length of the request. On success it saves the mobile as the last login mobile and
 * sends a register-success broadcast. Like the first step, it finishes on
 * REGISTER_BROADCAST_ACTION.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansavio.frameworkbase.future.core.AgnettyResult;
import com.lansavio.frameworkbase.utils.UtilString;
import com.lansavio.frameworkui.base.BaseTopActivity;
import com.lansavio.gasbusiness.R;
import com.lansavio.gasbusiness.application.BroadcastManager;
import com.lansavio.gasbusiness.application.GasApplication;
import com.lansavio.gasbusiness.application.IntentManager;
import com.lansavio.gasbusiness.future.base.GasYgpFutureListener;
import com.lansavio.gasbusiness.utils.UtilGas;

/**
 * 注册
 */
public class RegisterFinishActivity extends BaseTopActivity {

    @BindView(R.id.activity_register_finish_password)
    public EditText mEtPassword;

    @BindView(R.id.activity_register_finish_confirm_password)
    public EditText mEtConfirmPassword;

    private String mMobile;
    private String mCode;

    @Override
    protected void initTop() {
        showTitle("注册");
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        // getStringExtra returns null when an extra is absent; in that case the null is what
        // register receives.
        mMobile = getIntent().getStringExtra("mobile");
        mCode = getIntent().getStringExtra("code");
    }

    @Override
    protected void initSystemBar() {

    }

    @Override
    protected void initLayout() {
        setContent(R.layout.activity_register_finish);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Uses the same action string as RegisterActivity, so one broadcast of it closes both
        // sign-up screens.
        registerAction("REGISTER_BROADCAST_ACTION");

    }

    @Override
    protected void onReceive(Intent intent) {
        super.onReceive(intent);

        if ("REGISTER_BROADCAST_ACTION".equals(intent.getAction())) {
            finish();
        }
    }

    /**
     * 用户协议
     */
    @OnClick(R.id.activity_register_finish_agreement)
    public void onClickAgreement() {
        // Opens a page bundled in the app's assets folder, not a remote address.
        IntentManager.goWebActivity(this,"file:///android_asset/gas.html","用户协议");
    }

    /**
     * 完成注册
     */
    @OnClick(R.id.activity_register_finish_finish)
    public void onClickOnSubmit() {

        String password = mEtPassword.getText().toString();
        if (UtilString.isBlank(password)){
            UtilGas.toast(this,"请输入密码");
            return;
        }

        // length counts every character, spaces included, so "12345" is rejected and "123456"
        // passes.
        if (password.length()<6){
            UtilGas.toast(this,"密码长度必须大于等于6位");
            return;
        }

        String confirmPassword = mEtConfirmPassword.getText().toString();

        if (UtilString.isBlank(confirmPassword)){
            UtilGas.toast(this,"请输入密码");
            return;
        }

        // Repeats the blank and length checks on the confirmation with the same messages; the
        // equality check runs only when both values pass.
        if (confirmPassword.length()<6){
            UtilGas.toast(this,"密码长度必须大于等于6位");
            return;
        }

        if (!password.equals(confirmPassword)){
            UtilGas.toast(this,"密码不一致");
            return;
        }

        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在注册中...");
        attachDestroyFutures(GasApplication.mGasYgpFuture.register(mMobile, password, mCode, new GasYgpFutureListener(this) {

            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
                dialog.show();
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                dialog.cancel();
                UtilGas.toast(mContext,"注册成功！");
                // The mobile is stored before the success broadcast goes out; this callback does
                // not call finish itself.
                GasApplication.mGasPreferences.setLastLoginMobile(mMobile);
                BroadcastManager.sendRegisterSuccessBroadcast(mContext);


            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);
                dialog.cancel();
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
                dialog.cancel();
            }

        }));
    }
}
