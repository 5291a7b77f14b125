/*
 * Lets the signed-in user change their password using an SMS code, with the mobile number from
 * GasApplication.mUser shown on screen and sent with both requests. Each request method returns
 * early when no user is set. A successful code request starts a countdown that keeps the get-code
 * text disabled until it runs out. A valid form is sent through modifyPassword, and the screen
 * closes on success. Each request shows a progress dialog from onStart and cancels it on
 * completion, exception or lost network.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansavio.frameworkbase.future.core.AgnettyResult;
import com.lansavio.frameworkbase.utils.UtilString;
import com.lansavio.frameworkui.base.BaseTopActivity;
import com.lansavio.gasbusiness.R;
import com.lansavio.gasbusiness.application.GasApplication;
import com.lansavio.gasbusiness.future.base.GasYgpFutureListener;
import com.lansavio.gasbusiness.utils.UtilGas;

public class ModifyPswActivity extends BaseTopActivity {

    @BindView(R.id.activity_retrieve_password_finish_new_password)
    public EditText mEtPassword;
    @BindView(R.id.activity_retrieve_password_code)
    public EditText mEtCode;
    @BindView(R.id.activity_retrieve_password_get_code)
    public TextView mTvGetCode;
    @BindView(R.id.activity_retrieve_password_finish_new_password_repeat)
    public EditText mEtConfirmPassword;

    @BindView(R.id.tv_mobile)
    public TextView mTvMobile;

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initTop() {
        showTitle("修改密码");
    }

    @Override
    protected void initLayout() {
        setContent(R.layout.activity_modify_psw);
    }

    @Override
    protected void initSystemBar() {

    }

    @Override
    protected void initViews() {
        super.initViews();
        // Without a user the mobile view keeps whatever text the layout gives it.
        if(GasApplication.mUser != null){
            mTvMobile.setText(GasApplication.mUser.getMobile());
        }
    }


    @OnClick(R.id.activity_retrieve_password_get_code)
    public void onClickGetCode() {
        if(GasApplication.mUser == null) {
            return;
        }
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在获取短信验证码...");

        // The countdown starts only in onComplete, so a failed or offline request leaves the
        // get-code text enabled for another try.
        attachDestroyFutures(GasApplication.mGasYgpFuture.getSmsCode(GasApplication.mUser.getMobile(), "2", new GasYgpFutureListener(this){
            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
                dialog.show();
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                dialog.cancel();

                UtilGas.toast(mContext, "短信验证码已发送");
                startTimer();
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

    /**
     * The checks run in this order and stop at the first failure with a toast: code present,
     * password present, password length, confirmation present, its length, then equality.
     */
    @OnClick(R.id.activity_retrieve_password_submit)
    public void onClickOnSubmit() {
        if(GasApplication.mUser == null) {
            return;
        }
        String code = mEtCode.getText().toString();
        if(UtilString.isBlank(code)) {
            UtilGas.toast(this, "请输入验证码");
            return;
        }
        final String password = mEtPassword.getText().toString();
        if(UtilString.isBlank(password)) {
            UtilGas.toast(this, "请输入密码");
            return;
        }
        // Only lengths below 6 fail. For example, "abc123" (6 characters) passes and "abc12" is
        // rejected.
        if(password.length() < 6) {
            UtilGas.toast(this, "密码必须大于6位");
            return;
        }
        String confirm = mEtConfirmPassword.getText().toString();
        if(UtilString.isBlank(confirm)) {
            UtilGas.toast(this, "请输入密码");
            return;
        }
        if(confirm.length() < 6) {
            UtilGas.toast(this, "密码必须大于6位");
            return;
        }
        if(!password.equals(confirm)) {
            UtilGas.toast(this, "密码不一致");
            return;
        }
		
		final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在修改密码...");
		
		// The password field's value is sent, which equals the confirmation at this point. On
		// failure the dialog closes but the entered values stay for a retry.
		attachDestroyFutures(GasApplication.mGasYgpFuture.modifyPassword(GasApplication.mUser.getMobile(), password, code, new GasYgpFutureListener(this){
            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
                dialog.show();
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                dialog.cancel();
                UtilGas.toast(mContext, "修改成功！");
                finish();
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

    /**
     * Seconds left in the countdown. It is reset to 120 when it reaches zero, so the next code
     * request starts a full run.
     */
    private int maxTime = 120;
    /**
     * Each message with what == 1 is one tick. Starting from 120, the first tick shows "120s" and
     * leaves 119. After the tick that shows "1s", maxTime is 0, so the next tick restores the
     * label, re-enables the view and resets the count. Removing callbacks before postDelayed keeps
     * at most one runnable pending.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (maxTime == 0) {
                    mTvGetCode.setText("获取验证码");
                    mTvGetCode.setEnabled(true);
                    maxTime = 120;
                } else {
                    mTvGetCode.setText(maxTime + "s");
                    maxTime--;
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, UtilGas.SECOND);
                }
            }
        }
    };

    /**
     * Only forwards a tick to the handler. msg.obj carries maxTime, but handleMessage reads the
     * field directly.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.obj = maxTime;
            handler.sendMessage(msg);
        }
    };

    /**
     * Disables the view before the first tick so it cannot start a second countdown. That tick is
     * posted at once, not after a second.
     */
    private void startTimer() {
        mTvGetCode.setEnabled(false);
        handler.post(runnable);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending runnable so no further ticks are scheduled once the activity is
        // destroyed.
        handler.removeCallbacks(runnable);
    }
}
